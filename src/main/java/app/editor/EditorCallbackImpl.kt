/*
 * Answers string-keyed messages that an editor plugin sends through IEditorCallback.callMethod,
 * either by reading the current edit state in configParams (screen, blur, deep switch, custom
 * paths) or by forwarding the event to KeyguardBridge, the event bus, shared preferences or
 * UnlockLayerManager. One process-wide instance holds the latest context, params and a map of
 * registered callbacks; getInstance refreshes the first two on every call, setCallback fills the
 * map, and onDestroy drops all three. Deep-state messages pass from callMethod to
 * handleDeepStateMsg, which checks them and hands them either to applyDeepState or straight to
 * EditThemeInfoAdjuster.
 */
package app.editor

import com.evmerel.theme.utils.CommonUtils2
import android.content.Context
import com.android.systemui.plugins.IEditorCallback
import com.evmerel.individualize.service.EditThemeService
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.eventBusBean.CustomTextChangeEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.PreviewEventMessage
import com.evmerel.theme.themeEditer.utils.EditThemeInfoAdjuster
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.themeEditer.utils.KeyguardBridge
import com.evmerel.theme.themeEditer.utils.MessageCache
import com.evmerel.theme.themeEditer.utils.PaperInfoUtils
import com.evmerel.theme.themeEditer.utils.PreviewTypeConverter
import com.evmerel.theme.themeEditer.utils.CenterRectHelper
import com.evmerel.theme.utils.DeviceInfo
import com.evmerel.theme.utils.JsonUtils2
import com.evmerel.theme.utils.PadPreviewUtils
import com.evmerel.theme.utils.SpUtils2
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.SharedPrefUtils
import com.evmerel.theme.utils.ThemeUtils
import app.anim.config.ThemeEditerLoaderConfig
import app.anim.config.ThemeEditerParams
import app.eventbus.EventBusHelper
import app.clock.export.ThemeExportHelper
import app.fold.FoldScreenUtils
import org.json.JSONException
import org.json.JSONObject
import app.service.RouteNavigator
import app.wallpaper2.EditerPaperManager
import app.wallpaper2.UnlockLayerManager

class EditorCallbackImpl private constructor(private var context: Context?, private var configParams: ThemeEditerParams) : IEditorCallback {
    private val tag = "EditerCallbackImpl"
    /**
     * Callbacks keyed by an integer id and merged in by setCallback; the only key read in this
     * file is 101, which receives the wallpaper change notifications. Cleared by onDestroy.
     */
    private val callbacks = HashMap<Int, IEditorCallback>()

    companion object{
        // Volatile so the unlocked first read in getInstance sees an instance fully published by
        // another thread.
        @Volatile private var instance: EditorCallbackImpl? = null

        /**
         * The held instance takes each caller's page and params; onDestroy clears the shared instance.
         */
        fun getInstance(context: Context, configParams: ThemeEditerParams): EditorCallbackImpl {
            // Double-checked locking: the outer null check skips the lock once an instance exists,
            // and the inner check stops two racing callers from each building one.
            return (instance ?: synchronized(this) {
                instance ?: EditorCallbackImpl(context, configParams).also { instance = it }
            }).also { it.context = context; it.configParams = configParams }
        }
    }

    /**
     * Dispatches on msgId. A null msgId, an unknown id, or a branch that does not return all end
     * in null, so notifications return null while queries return an Int, String or Boolean.
     */
    override fun callMethod(sender: Int, msgId: String?, msg: String?, args: Array<Any?>?): Any? {
        msgId ?: return null
        // Local alias for the bridge used by the two wallpaper change branches below.
        val manager = KeyguardBridge
        when (msgId) {
            "msg_getCurrentScreen" -> {
                // 1002 only on a foldable that is not on its inner screen, otherwise 1001; the
                // same rule supplies defaults in getDeepSwitchStatus and handleDeepStateMsg.
                val screen = if(CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()) 1002 else 1001
                ThemeLog.d(tag, "msg_getCurrentScreen, screenRange: $screen")
                return screen
            }
            "msg_getCurrentOrientation" -> {
                val orientation = EditerPaperManager.getCurrentOrientation()
                ThemeLog.d(tag, "msg_getCurrentOrientation, current screen orientation: $orientation")
                return orientation
            }
            "msg_getUserCustomParentPath" -> {
                try {
                    // A null msg becomes "", which JSONObject rejects with a JSONException; the
                    // catch below turns that into an empty path. Missing keys read as 0 through
                    // optInt.
                    val jsonObject = JSONObject(msg ?: "")
                    val previewType = jsonObject.optInt("previewType")
                    val followStatus = jsonObject.optInt("followStatus")
                    val screenRange = jsonObject.optInt("screenRange")
                    val screenOrientation = jsonObject.optInt("screenOrientation")
                    ThemeLog.d(tag, "msg_getUserCustomParentPath previewType=$previewType followStatus=$followStatus" +
                            " screenRange=$screenRange screenOrientation=$screenOrientation")
                    // -1 means no slot matched, and each branch then returns "" instead of a path.
                    // For example previewType LockScreen with followStatus 2 leaves -1 and yields
                    // "".
                    var slotIndex = -1
                    val type = PreviewTypeConverter.convertToPreviewType(previewType)
                    if(PreviewType.LockScreen == type){
                        if(followStatus == 0){
                            slotIndex = 1
                        }
                        if(-1 == slotIndex){
                            return ""
                        }
                        // Each matching branch resolves the screen type from preview type, range
                        // and orientation, looks up that screen's PaperInfo and builds the
                        // relative path with a fresh FileCacheManager.
                        val currentScreenType = PaperInfoUtils.getCurrentScreenType(type, screenRange, screenOrientation)
                        val paperInfo = ThemeEditerLoaderConfig.params.paperInfos.getPaperInfo(currentScreenType)
                        return FileCacheManager().getRelativeUserCustomParentPath(currentScreenType, paperInfo, slotIndex)
                    } else if(PreviewType.DESKTOP == type){
                        // Desktop accepts followStatus 1, 2 or 3 and uses the same number as the
                        // slot; 0 or any other value yields "".
                        if(followStatus == 2){
                            slotIndex = 2
                        } else if(followStatus == 3){
                            slotIndex = 3
                        } else if(followStatus == 1){
                            slotIndex = 1
                        }
                        if(-1 == slotIndex){
                            return ""
                        }
                        val currentScreenType = PaperInfoUtils.getCurrentScreenType(type, screenRange, screenOrientation)
                        val paperInfo = ThemeEditerLoaderConfig.params.paperInfos.getPaperInfo(currentScreenType)
                        return FileCacheManager().getRelativeUserCustomParentPath(currentScreenType, paperInfo, slotIndex)
                    } else if(PreviewType.AOD == type){
                        if(followStatus == 1){
                            slotIndex = 1
                        }
                        if(-1 == slotIndex){
                            ThemeLog.w(tag, "AOD slotIndex=-1")
                            return ""
                        }
                        val currentScreenType = PaperInfoUtils.getCurrentScreenType(type, screenRange, screenOrientation)
                        val paperInfo = ThemeEditerLoaderConfig.params.paperInfos.getPaperInfo(currentScreenType)
                        return FileCacheManager().getRelativeUserCustomParentPath(currentScreenType, paperInfo, slotIndex)
                    } else if(PreviewType.FULL_AOD == type){
                        // FULL_AOD ignores followStatus and always uses slot 1.
                        slotIndex = 1
                        val currentScreenType = PaperInfoUtils.getCurrentScreenType(type, screenRange, screenOrientation)
                        val paperInfo = ThemeEditerLoaderConfig.params.paperInfos.getPaperInfo(currentScreenType)
                        return FileCacheManager().getRelativeUserCustomParentPath(currentScreenType, paperInfo, slotIndex)
                    }else{
                        return ""
                    }
                } catch (e: Exception) {
                    ThemeLog.w(tag, "msg_getUserCustomParentPath error:", e)
                }
                return ""
            }
            "msg_SuckImgChanged" -> {
                ThemeLog.d(tag, "callMethod: sender=$sender,msgId=$msgId," +
                        "msg=$msg thread=${Thread.currentThread()}")
                // Templates for which isZalviDorTemplate() is true get no notification and return
                // null.
                if(configParams?.editThemeItem?.editItemInfo?.isZalviDorTemplate() == true){
                    return null
                }
                val paperInfo = configParams.editThemeItem.getCurScreenLockPaperInfo()
                // Takes the wallpaper info at index 1 of the current lock paper info, wraps its
                // JSON under "wallpaperInfo" and passes it with the caller's args to the callback
                // registered under 101; with no such callback the bridge receives null.
                val unlockLayerInfo = paperInfo?.getWallpaperInfo(1).also { ThemeLog.d(tag, "unlock info =${it},callback=${callbacks[101]}") }
                manager.onWallpaperChanged(callbacks[101], JSONObject().put("wallpaperInfo", JsonUtils2.bean2Json(unlockLayerInfo)).toString(), args as Array<Any>?)
            }
            "msg_RasterSuckImgChanged" -> {
                ThemeLog.d(tag, "callMethod: sender=$sender,msgId=$msgId," +
                        "msg=$msg thread=${Thread.currentThread()}")
                if(configParams?.editThemeItem?.editItemInfo?.isZalviDorTemplate() == true){
                    return null
                }
                val paperInfo = configParams.editThemeItem.getCurScreenLockPaperInfo()
                val unlockLayerInfo = paperInfo?.getWallpaperInfo(1)
                // Same payload and target as msg_SuckImgChanged, delivered through the raster
                // variant of the bridge call.
                manager.onRasterSuckImgChanged(callbacks[101], JSONObject().put("wallpaperInfo", JsonUtils2.bean2Json(unlockLayerInfo)).toString(), args as Array<Any>?)
            }
            "msg_previewRasterIsReady" -> {
                ThemeLog.i(tag, "msg_previewRasterIsReady")
                // Posts an empty PreviewEventMessage, so subscribers only learn that the raster
                // preview is ready.
                EventBusHelper.getDefault().post(PreviewEventMessage())
            }
            "getDeepSwitchStatus" -> {
                // Returns null when no edit info exists for the chosen range.
                return if(CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()){
                    configParams.editThemeItem.getEditThemeInfo(1002)?.isDeepSwitchState
                } else {
                    configParams.editThemeItem.getEditThemeInfo(1001)?.isDeepSwitchState
                }
            }
            "getBlurStatus" -> {
                // A null or empty msg skips this block and the method returns null, not false.
                if (!msg.isNullOrEmpty()) {
                    ThemeLog.d(tag, "query getBlurStatus: $msg")
                    val screenRange = JSONObject(msg).optInt("screenRange")
                    // When the message has no orientation, 2 is assumed on a pad in landscape and
                    // 1 otherwise.
                    val screenOrientation = JSONObject(msg).optInt("screenOrientation",
                        if(CommonUtils2.getInstance().isPad() && PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance()))
                            2 else 1)
                    // Range 1002 reads info 1002 whatever the orientation; any other range reads
                    // 1003 for orientation 2 and 1001 otherwise. The status is true only if that
                    // info exists and its isBlurOpen is 0, e.g.
                    // {"screenRange":1001,"screenOrientation":2} checks info 1003.
                    val status = if (screenRange == 1002) {
                        val fullInfo = configParams.editThemeItem.getEditThemeInfo(1002)
                        fullInfo?.isBlurOpen == 0
                    } else {
                        if (screenOrientation == 2) {
                            val landscapeInfo = configParams.editThemeItem.getEditThemeInfo(1003)
                            landscapeInfo?.isBlurOpen == 0
                        } else {
                            val innerInfo = configParams.editThemeItem.getEditThemeInfo(1001)
                            innerInfo?.isBlurOpen == 0
                        }
                    }
                    ThemeLog.d(tag, "result $msgId: $status")
                    return status
                }
            }
            "onDeepStateChanged" -> {
                if (!msg.isNullOrEmpty()) {
                    ThemeLog.d(tag, "$msgId: $msg")
                    // The false flag lets handleDeepStateMsg choose between applyDeepState and a
                    // direct adjustment; the multi variant below passes true and always reaches
                    // applyDeepState.
                    handleDeepStateMsg(msg, false)
                }
            }
            "OnMultiDeepStateChanged" -> {
                if (!msg.isNullOrEmpty()) {
                    ThemeLog.d(tag, "$msgId: $msg")
                    handleDeepStateMsg(msg, true)
                }
            }
            "onSubjectState" -> {
                if (!msg.isNullOrEmpty()) {
                    ThemeLog.d(tag, "$msgId: $msg")
                    // Hands the raw message and the current edit item to PaperInfoUtils, which
                    // updates the subject flag from the picture data.
                    PaperInfoUtils.updateHasSubjectByPicture(msg, configParams.editThemeItem)
                }
            }
            "getIsLayerEnable" -> {
                // True only when both texture view checks pass.
                return PreviewTypeConverter.supportTextureView() && ThemeUtils.tempSupportTextureView()
            }
            "getIsThemeExport" -> {
                return ThemeExportHelper.isNeedThemeExport()
            }
            "msg_getSupportWidgetDepth" -> {
                return ThemeUtils.isSupportWidgetDepth()
            }
            "onEditModePrepared"->{
                if (!msg.isNullOrEmpty()) {
                    ThemeLog.d(tag, "$msgId: $msg")
                    val jsonObject: JSONObject? = JSONObject(msg)
                    // Missing keys read as 0; the three values are sent with code 103 to
                    // UnlockLayerManager.
                    val screenRange = jsonObject!!.optInt("screenRange")
                    val screenOrientation = jsonObject.optInt("screenOrientation")
                    val type = jsonObject.optInt("editMode")
                    UnlockLayerManager.instance.notifySync(103, screenRange, screenOrientation, type)
                }
            }
            "msg_customTextChange"->{
                // The raw message is stored in preferences, cached in MessageCache under the msgId
                // and then posted, so it stays readable after the event has been delivered.
                SharedPrefUtils.putStringSPValue("customTextChangeMsg",msg)
                val eventMessage = CustomTextChangeEventMessage()
                ThemeLog.d(tag,"msg_customTextChange msg="+msg)
                eventMessage.setCustomTextChangeInfo(msg)
                MessageCache.saveMessage("msg_customTextChange", eventMessage)
                EventBusHelper.getDefault().post(eventMessage)
            }
        }

        return null
    }


    /**
     * Applies a deep-state change to the edit info of the screen named in msg. Range and
     * orientation default to the current device state as in callMethod, and messages whose
     * pageType is not 5 are logged and dropped. Any exception, including a JSONException thrown by
     * applyDeepState, is caught and logged here.
     */
    fun handleDeepStateMsg(msg: String?, isMultiPic: Boolean) {
        try {
            val editerRange = JSONObject(msg).optInt("screenRange",
                if (CommonUtils2.getInstance().isFold() && !FoldScreenUtils.isInnerScreen()) 1002 else 1001)
            val screenOrientation = JSONObject(msg).optInt("screenOrientation",
                if(CommonUtils2.getInstance().isPad() && PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance()))
                    2 else 1)
            val pageType = JSONObject(msg).optInt("pageType")
            if (pageType != 5) {
                ThemeLog.e(tag, "DeepStateChanged pageType error=$pageType")
                return
            }

            // Stops quietly when there is no edit item or no info for this range and orientation.
            val editThemeInfo = configParams.editThemeItem?.getEditThemeInfoByScreenRange(editerRange, screenOrientation) ?: return
            val picLockPaperInfo = configParams.editThemeItem.getCurScreenLockPaperInfo()
            val lockInfo = picLockPaperInfo?.getWallpaperInfo(1)

            // Multi-picture messages, and messages whose lock wallpaper and edit info pass
            // rasterDeepCheck, take the full applyDeepState path. Other messages only apply
            // data.deepState with deepType defaulting to 1, and a message without data is ignored.
            if(isMultiPic || CenterRectHelper.rasterDeepCheck(lockInfo, editThemeInfo)){
                applyDeepState(JSONObject(msg), editThemeInfo, editerRange, screenOrientation)
            } else {
                val data = JSONObject(msg).optJSONObject("data") ?: return
                val deepType = data.optInt("deepType", 1)
                val deepState = data.optInt("deepState")
                EditThemeInfoAdjuster.adjustDeepInfoWithPictureMsg(deepState, editThemeInfo, configParams.editThemeItem, deepType)
            }
        } catch (e: Exception) {
            ThemeLog.e(tag, "DeepStateChanged parse msg exception", e)
        }
    }

    /**
     * Applies the data object of a deep-state message to deepInfo. action 1 carries one integer
     * deepState, while every other action carries an array of per-image states. index comes from
     * EditThemeService and is -1 when the service is not available.
     */
    @Throws(JSONException::class)
    fun applyDeepState(args: JSONObject, deepInfo: EditThemeInfo, range: Int, orientation: Int) {
        val data = args.optJSONObject("data") ?: return
        val deepType = data.optInt("deepType", 1)
        val action = data.optInt("action", -1)
        val editThemeService = RouteNavigator.getService(EditThemeService::class.java)
        var index = editThemeService?.onConfChangeDeepState() ?: -1
        // Single-state action: adjust this screen's info first, then on a foldable copy the other
        // screen's own stored state at index into that screen's info.
        if(1 == action){
            EditThemeInfoAdjuster.adjustDeepInfoWithPictureMsg(
                data.optInt("deepState"), deepInfo, configParams.editThemeItem, deepType)

            if(CommonUtils2.getInstance().isFold()){
                // Any range other than 1001 maps to 1001, so the other screen of 1002 is 1001 and
                // the other screen of 1001 is 1002.
                val lastRange = (if(range == 1001) 1002 else 1001)
                val otherScreenInfo = configParams.editThemeItem?.getEditThemeInfoByScreenRange(lastRange, orientation)
                if (otherScreenInfo != null) {
                    val otherScreenState = otherScreenInfo.imageDeepState
                    // The other screen is adjusted only when its imageDeepState has an entry at
                    // index and that entry is not null.
                    if (otherScreenState != null && index < otherScreenState.size && otherScreenState[index] != null) {
                        EditThemeInfoAdjuster.adjustDeepInfoWithPictureMsg(
                            otherScreenState[index]!!, otherScreenInfo, configParams.editThemeItem, deepType)
                    }
                }
            }
        } else {
            // In this branch deepState is a JSON array; it is copied into stateList only to test
            // for zeros.
            val deepStateList = data.optJSONArray("deepState")
            val stateList = mutableListOf<Any>()
            for (i in 0 until deepStateList.length()) {
                stateList.add(deepStateList[i])
            }
            // The lock paper slot depends on range: 102 for 1001, 104 for every other range.
            val paperSlot = if (range == 1001) 102 else 104
            val paperInfo: PaperInfo? = ThemeEditerLoaderConfig.params.paperInfos.getPaperInfo(paperSlot)
            // Any 0 entry makes isRasterDeepOpened follow the deep switch (0 when on, 1 when off);
            // with no 0 entries it is 1. Example: [2,0] with the switch on gives 0.
            if(stateList.any{ it == 0 }){
                if(deepInfo.isDeepSwitchState){
                    deepInfo.isRasterDeepOpened = 0
                } else {
                    deepInfo.isRasterDeepOpened = 1
                }
            } else {
                deepInfo.isRasterDeepOpened = 1
            }
            when (action) {
                2 -> {
                    // Action 2 copies the raster flag into isDeepOpened and builds
                    // imageDepthObject, which is saved for both lock screen and desktop at the end
                    // of this branch.
                    deepInfo.isDeepOpened = deepInfo.isRasterDeepOpened
                    val imagePathsArray = data.optJSONArray("imagePaths")
                    val imageDepthObject = JSONObject().also {
                        it.put("imageDepthOpen", deepInfo.isDeepOpened)
                    }

                    // Maps each state: 0 becomes 0 with the deep switch on and 1 with it off, and
                    // any other value becomes 2. Example: [0,3] with the switch off gives [1,2].
                    // Entries must be integers for the cast, and an empty array keeps the previous
                    // imageDeepState.
                    val deepStateRes = ArrayList<Int?>()
                    for (i in 0 until deepStateList.length()) {
                        val state = deepStateList[i] as Int
                        if (state == 0) {
                            if(deepInfo.isDeepSwitchState){
                                deepStateRes.add(0)
                            } else {
                                deepStateRes.add(1)
                            }
                        } else {
                            deepStateRes.add(2)
                        }
                    }
                    if (deepStateRes.size > 0) {
                        deepInfo.imageDeepState = deepStateRes
                    }
                    imageDepthObject.put("imageDepthState", deepInfo.imageDeepState)

                    // Image paths default to the raster images of the lock paper's component 1 and
                    // are replaced by the message's imagePaths only if that array is present and
                    // non-empty.
                    val rasterImages = paperInfo?.getWallpaperEditerComp(1)?.rasterImages
                    if(rasterImages != null) deepInfo.imagePaths = rasterImages as ArrayList<String?>
                    val imagePaths = ArrayList<String?>()
                    imagePathsArray?.let {
                        for(i in 0 until it.length()){
                            imagePaths.add(it[i].toString())
                        }
                    }
                    if (imagePaths.size > 0) {
                        deepInfo.imagePaths = imagePaths
                    }
                    imageDepthObject.put("imagePaths", deepInfo.imagePaths)

                    // The same object is saved twice: for the lock screen with paper slot 102 or
                    // 104, then for the desktop with slot 101 or 103, both chosen by whether range
                    // is 1001.
                    CenterRectHelper.saveLvCustomInfo(context, PreviewType.LockScreen, paperInfo, range, orientation, imageDepthObject)

                    val lvInfoSlot = if (range == 1001) 101 else 103
                    val lvPaperInfo = ThemeEditerLoaderConfig.params.paperInfos.getPaperInfo(lvInfoSlot)
                    CenterRectHelper.saveLvCustomInfo(context, PreviewType.DESKTOP, lvPaperInfo, range, orientation, imageDepthObject)
                }
                else -> {  //多图模式
                    // Multi-image actions change nothing unless index is below the array length.
                    // The entry at index drives the adjustment, and imageDeepState is then rebuilt
                    // with the same 0/1/2 mapping as action 2.
                    if (index < deepStateList.length()) {
                        val state = deepStateList.optInt(index)
                        ThemeLog.i(tag, "handleMultiDeepState index=$index currentState=$state update deepState")
                        EditThemeInfoAdjuster.adjustDeepInfoWithPictureMsg(state, deepInfo, configParams.editThemeItem, deepType)
                        val deepState = ArrayList<Int?>()
                        for(i in 0 until deepStateList.length()){
                            val state = deepStateList[i] as Int
                            if (state == 0) {
                                if(deepInfo.isDeepSwitchState){
                                    deepState.add(0)
                                } else {
                                    deepState.add(1)
                                }
                            } else {
                                deepState.add(2)
                            }
                        }
                        if (deepState.size > 0) {
                            deepInfo.imageDeepState = deepState
                        }
                    }
                }
            }
        }
    }

    /**
     * Drops the context and the callbacks and clears the shared instance, so the next getInstance
     * call builds a new object.
     */
    fun onDestroy() {
        if (null != context) {
            context = null
        }
        if (null != instance){
            instance = null
        }
        if (null != callbacks) {
            callbacks.clear()
        }
    }

    /**
     * Merges into the existing map: equal keys are overwritten and other entries stay until
     * onDestroy.
     */
    fun setCallback(callbacks: HashMap<Int, IEditorCallback>) {
        this.callbacks.putAll(callbacks)
    }
}
