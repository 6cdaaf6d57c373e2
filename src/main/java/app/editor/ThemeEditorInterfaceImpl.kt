/*
 * Receives editor messages from the keyguard side through IEditorInterface.callMethod. The method
 * filters on the operation type, then switches on the action string. Each action either answers a
 * query (device config, view scale, live-wallpaper check, edit mode) or applies the message to the
 * current ThemeEditerParams and to the ThemeEditerActivity held as mContext, posting event-bus
 * messages and caching some of them in MessageCache. One instance is shared through the
 * companion's getInstance, and onDestroy drops the callbacks, the context and that shared
 * instance. Shift-up state is kept across calls in three fields, so each keyguard shift message
 * can be compared with the one before it.
 */
package app.editor

import android.content.Context
import android.content.res.Configuration
import android.text.TextUtils
import android.widget.FrameLayout
import app.anim.config.ThemeEditerLoaderConfig
import app.anim.config.ThemeEditerParams
import app.eventbus.EventBusHelper
import app.fold.FoldScreenUtils
import app.wallpaper2.DecorateDialogManager
import app.wallpaper2.EditerPaperManager
import app.wallpaper2.UnlockLayerManager
import app.wallpaper2.Wallpaper3DPreviewManager
import com.android.systemui.plugins.IEditorCallback
import com.android.systemui.plugins.IEditorInterface
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.entrance.ActivityTaskRunnable
import com.evmerel.theme.themeEditer.R
import com.evmerel.theme.themeEditer.bean.msg.BaseMessageBean
import com.evmerel.theme.themeEditer.bean.msg.CutOutImage
import com.evmerel.theme.themeEditer.bean.msg.LiveWallpaperShowLayerMessageBean
import com.evmerel.theme.themeEditer.eventBusBean.CustomContentChangeEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.EditModeChangeEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.EditerThemeTimeEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.KFRenderFinishEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.TextDepthLayoutEventMessage
import com.evmerel.theme.themeEditer.eventBusBean.TextStyleChangeMessage
import com.evmerel.theme.themeEditer.eventBusBean.TimeColorEventMessage
import com.evmerel.theme.themeEditer.utils.BottomMenuUtils
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.KeyguardBridge
import com.evmerel.theme.themeEditer.utils.MessageCache
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.themeEditer.view.ThemeEditerActivity
import com.evmerel.theme.themeEditer.view.preview.ThemeEditerUnlockCardView
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.MachineLevelUtils
import com.evmerel.theme.utils.PadAdapterHelper
import com.evmerel.theme.utils.SharedPrefUtils
import kotlin.jvm.internal.Ref
import org.json.JSONException
import org.json.JSONObject
import wallpaper2.MiscHelpers

/**
 * Handles the editor messages received through [IEditorInterface] and forwards them to the theme editor.
 */
class ThemeEditorInterfaceImpl private constructor(
    private var mContext: Context?,
    private var themeHolder: ThemeEditerParams
) : IEditorInterface {

    private val TAG = "EditerThemeInterfaceImpl"

    /**
     * Callbacks keyed by int id. They are filled only by setCallback and cleared only by
     * onDestroy, and they are read here only for key 101 when a wallpaper change is forwarded.
     */
    private val callbacks = HashMap<Int, IEditorCallback>()

    /**
     * Device type is read once, at construction; a reused instance keeps the values it was built
     * with.
     */
    private val isPad: Boolean = CommonUtils2.getInstance().isPad()
    private val isFold: Boolean = CommonUtils2.getInstance().isFold()

    /**
     * Last shift_up value seen, with -1 meaning none yet, so the first message with shift_up 0 or
     * 1 is never treated as a repeat.
     */
    private var lastShiftUpState = -1
    /**
     * Height from the last shift message, recorded before any substitution from savedShiftHeight.
     */
    private var lastShiftHeight = 0
    /**
     * Height from the most recent show (shift_up 1) message, reused when a hide arrives with
     * height 0.
     */
    private var savedShiftHeight = 0

    /**
     * Value of isShow in msg_show3Dbutton that turns on the 3D button and 3D support.
     */
    private val enabledValue = 1

    /**
     * Dispatches one message by action name. Query actions return an answer: a JSONObject for
     * getDeviceConfig, a scale from EditThemePaths for msg_getEditerThemeViewScale, a Boolean for
     * msg_IsLiveWallpaper, whatever requestEditMode yields, and Unit for onEditModePrepared. Every
     * other action, any unknown action and any filtered or empty message returns null. Most
     * payloads come in jsonStr; a few actions read args[0] instead.
     */
    override fun callMethod(
        operType: Int,
        action: String?,
        jsonStr: String?,
        args: Array<Any>?
    ): Any? {
        // Only operation types 100 and 102 are handled; any other type returns null before the
        // action is looked at.
        if (operType != 100
            && operType != 102
        ) {
            return null
        }
        if (action == null) {
            return null
        }
        when (action) {
            "doBlurStatusChanged" -> {
                // Accepted without any action
            }

            "getDeviceConfig" -> {
                LogUtils.d(TAG, "getDeviceConfig: " + MachineLevelUtils.isLowMachine())
                // The answer is a single-key object: adaptPannelAnimation is 1 on a low machine
                // and 0 otherwise.
                return JSONObject().put(
                    "adaptPannelAnimation",
                    if (MachineLevelUtils.isLowMachine()) 1 else 0
                )
            }

            "msg_dismissPanel" -> {
                // Panel-closed status 0 is sent before the payload is parsed, so it goes out for
                // every page type.
                MiscHelpers.logDebug("msg_dismissPanel: ", jsonStr, TAG)
                DecorateDialogManager.sendPanelOpenStatusMessage(0)
                val baseMessageBean = GsonUtil.json2Bean(
                    jsonStr,
                    BaseMessageBean::class.java
                )
                // Only page type 5 goes further, and only when slot 1 of the current lock paper
                // info has customSubType 8001 and id.innerId 13. In that case the raw payload is
                // wrapped as a custom content change.
                if (baseMessageBean.getPageType() == 5) {
                    val editThemeInfo =
                        themeHolder.editThemeItem.getCurScreenLockPaperInfo()
                    val wallpaperInfo = editThemeInfo?.getWallpaperInfo(1)
                    if (wallpaperInfo != null && wallpaperInfo.customConvertInfo != null
                        && wallpaperInfo.customConvertInfo.customSubType == 8001
                        && wallpaperInfo.id.innerId == 13
                    ) {
                        LogUtils.d(TAG, "trans custom text to aod from wallpaper, msg=$jsonStr")
                        val customContentChangeEventMessage = CustomContentChangeEventMessage()
                        customContentChangeEventMessage.setCustomContentChangeInfo(jsonStr)
                        // Cached under msg_cur_custom_text before posting, so the latest text can
                        // be read back from MessageCache by that key.
                        MessageCache.saveMessage("msg_cur_custom_text", customContentChangeEventMessage)
                        EventBusHelper.getDefault()
                            .post(customContentChangeEventMessage)
                    }
                }
            }

            "msg_getEditerThemeViewScale" -> {
                // When MiscHelpers.logAndCheckEmpty returns true, the message is dropped and null
                // is returned. The same guard fronts the other JSON-parsing actions below.
                if (MiscHelpers.logAndCheckEmpty(
                        "msg_getEditerThemeViewScale: ",
                        jsonStr,
                        TAG,
                        jsonStr
                    )
                ) return null
                val bean = JSONObject(jsonStr)
                val currentPageIndex = bean.optInt("screenRange")
                // A missing screenOrientation falls back to the orientation EditerPaperManager
                // reports at this moment.
                val screenOrientation = bean.optInt(
                    "screenOrientation",
                    EditerPaperManager.getCurrentOrientation()
                )
                // Scale is picked by device. A pad goes by orientation: landscape, with its own
                // value on the DPD2424 project, or portrait. A fold goes by screenRange, where
                // 1001 gets SCALE_FOLD_MAINSCREEN and, for example, 1002 gets SCALE_DEFAULT. Every
                // other device gets SCALE_DEFAULT. isPad is checked first, so a device reporting
                // both flags takes the pad path.
                return if (isPad) {
                    if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                        if (PadAdapterHelper.getInstance().isProjectDPD2424()) {
                            EditThemePaths.SCALE_PAD_LANDSCAPE_DPD2424
                        } else {
                            EditThemePaths.SCALE_PAD_LANDSCAPE
                        }
                    } else {
                        EditThemePaths.SCALE_PAD_PORTRAIT
                    }
                } else if (isFold) {
                    if (currentPageIndex == 1001) {
                        EditThemePaths.SCALE_FOLD_MAINSCREEN
                    } else {
                        EditThemePaths.SCALE_DEFAULT
                    }
                } else {
                    EditThemePaths.SCALE_DEFAULT
                }
            }

            "onOriginColorModeEditStateChanged" -> {
                MiscHelpers.logDebug("onOriginColorModeEditStateChanged: ", jsonStr, TAG)
                // doAnimation gets true only for the exact payload "true"; null, "false" or any
                // other text gives false.
                if (mContext is ThemeEditerActivity) {
                    (mContext as ThemeEditerActivity).doAnimation("true" == jsonStr)
                }
            }

            "notifyThemeConsumedEvent" -> {
                LogUtils.i(TAG, "notifyThemeConsumedEvent")
                val unlockCardView: ThemeEditerUnlockCardView? = UnlockLayerManager.instance.getThemeEditerUnlockCardView()
                // The flag is set only when UnlockLayerManager currently holds an unlock card
                // view; otherwise the event has no effect.
                unlockCardView?.isUnlockConsumeTouchEvent = true
            }

            "setViewpagerUserInputEnabled" -> {
                MiscHelpers.logDebug("setViewpagerUserInputEnabled: ", jsonStr, TAG)
                if (mContext is ThemeEditerActivity) {
                    // A null or empty payload leaves input unchanged. A payload without
                    // userInputEnabled reads as false through optBoolean, which turns user input
                    // off.
                    if (jsonStr != null && jsonStr.isNotEmpty()) {
                        val bean = JSONObject(jsonStr)
                        (mContext as ThemeEditerActivity).setViewpagerUserInputEnabled(
                            bean.optBoolean("userInputEnabled")
                        )
                    }
                }
            }

            "cutOutImage" -> {
                if (mContext is ThemeEditerActivity) {
                    val cutOutImage = GsonUtil.json2Bean(
                        jsonStr,
                        CutOutImage::class.java
                    )
                    // The parsed payload goes to pickPhoto on the activity with request code 1003.
                    BottomMenuUtils.pickPhoto(
                        (mContext as ThemeEditerActivity),
                        cutOutImage!!,
                        1003
                    )
                }
            }

            "msg_buttonChangeState" -> {
                if (MiscHelpers.logAndCheckEmpty(
                        "msg_buttonChangeState: ",
                        jsonStr,
                        TAG,
                        jsonStr
                    )
                ) return null
                val bean = JSONObject(jsonStr)
                val changeState = bean.optInt("state", 0)
                val errorCode = bean.optInt("errorCode", 0)
                // Only state 1 counts as success; a missing state defaults to 0, and so does a
                // missing errorCode.
                val showSuccessState = changeState == 1
                Wallpaper3DPreviewManager.notify3DButtonStateSuccess(showSuccessState, errorCode)
            }

            "msg_show3Dbutton" -> {
                if (MiscHelpers.logAndCheckEmpty(
                        "msg_show3Dbutton: ",
                        jsonStr,
                        TAG,
                        jsonStr
                    )
                ) return null
                // Flags are read as ints; canBeReplaced becomes true below for any positive value.
                val bean = JSONObject(jsonStr)
                val isShow = bean.optInt("isShow", 0)
                val packageName = bean.optString("packageName")
                val serviceName = bean.optString("wallPaper3DServiceName")
                val liveImplementInKeyguard = bean.optInt("live_implement_in_keyguard")
                val canBeReplaced = bean.optInt("wallpaper_can_be_replaced")
                // isSupportExpand is overwritten by every message. The expand ratio and image path
                // are updated only when it is true, so a false message leaves their previous
                // values in place.
                Wallpaper3DPreviewManager.isSupportExpand = bean.optBoolean("isSupportExpand")
                if (Wallpaper3DPreviewManager.isSupportExpand) {
                    Wallpaper3DPreviewManager.expandRation = bean.optDouble("expandImgParam", 0.0).toFloat()
                    Wallpaper3DPreviewManager.extendImgPath = bean.optString("expandImgPath")
                }
                val editThemeItem = ThemeEditerLoaderConfig.params?.editThemeItem
                if (editThemeItem != null) {
                    val curScreenEditThemeInfo = editThemeItem.getCurScreenEditThemeInfo()
                    // is3DSupport follows isShow on the current screen info even when isShow is
                    // not 1; the wallpaper fields below are written only when it is 1.
                    curScreenEditThemeInfo?.is3DSupport = (isShow == enabledValue)
                    if (isShow == enabledValue) {
                        // Each paper info picks its wallpaper entry by the current screen's
                        // lockFocusStatus, and any missing entry is skipped by the safe calls.
                        val lockInfo = editThemeItem.getPaperInfo(102)
                            ?.getWallpaperInfoExcludeSlotZalviDor(curScreenEditThemeInfo?.lockFocusStatus)
                        lockInfo?.wallpaper3DPackageName = packageName
                        lockInfo?.wallpaper3DServiceString = serviceName
                        lockInfo?.liveImplementInKeyguard = liveImplementInKeyguard
                        lockInfo?.wallpaperCanBeReplaced = canBeReplaced > 0

                        // Paper info 101 gets the package, service and replaceable flag, but not
                        // liveImplementInKeyguard.
                        val mainInfo = editThemeItem.getPaperInfo(101)
                            ?.getWallpaperInfoExcludeSlotZalviDor(curScreenEditThemeInfo?.lockFocusStatus)
                        mainInfo?.wallpaper3DPackageName = packageName
                        mainInfo?.wallpaper3DServiceString = serviceName
                        mainInfo?.wallpaperCanBeReplaced = canBeReplaced > 0

                        // Fold devices also update paper infos 104 and 103, and pads update 106
                        // and 105, each with all four fields.
                        if (isFold) {
                            val foldLockInfo = editThemeItem.getPaperInfo(104)
                                ?.getWallpaperInfoExcludeSlotZalviDor(curScreenEditThemeInfo?.lockFocusStatus)
                            foldLockInfo?.wallpaper3DPackageName = packageName
                            foldLockInfo?.wallpaper3DServiceString = serviceName
                            foldLockInfo?.liveImplementInKeyguard = liveImplementInKeyguard
                            foldLockInfo?.wallpaperCanBeReplaced = canBeReplaced > 0

                            val foldCoverInfo = editThemeItem.getPaperInfo(103)
                                ?.getWallpaperInfoExcludeSlotZalviDor(curScreenEditThemeInfo?.lockFocusStatus)
                            foldCoverInfo?.wallpaper3DPackageName = packageName
                            foldCoverInfo?.wallpaper3DServiceString = serviceName
                            foldCoverInfo?.liveImplementInKeyguard = liveImplementInKeyguard
                            foldCoverInfo?.wallpaperCanBeReplaced = canBeReplaced > 0
                        }
                        if (isPad) {
                            val padLockInfo = editThemeItem.getPaperInfo(106)
                                ?.getWallpaperInfoExcludeSlotZalviDor(curScreenEditThemeInfo?.lockFocusStatus)
                            padLockInfo?.wallpaper3DPackageName = packageName
                            padLockInfo?.wallpaper3DServiceString = serviceName
                            padLockInfo?.liveImplementInKeyguard = liveImplementInKeyguard
                            padLockInfo?.wallpaperCanBeReplaced = canBeReplaced > 0

                            val padCoverInfo = editThemeItem.getPaperInfo(105)
                                ?.getWallpaperInfoExcludeSlotZalviDor(curScreenEditThemeInfo?.lockFocusStatus)
                            padCoverInfo?.wallpaper3DPackageName = packageName
                            padCoverInfo?.wallpaper3DServiceString = serviceName
                            padCoverInfo?.liveImplementInKeyguard = liveImplementInKeyguard
                            padCoverInfo?.wallpaperCanBeReplaced = canBeReplaced > 0
                        }
                    }
                }
                // Button support is reported even when no editThemeItem is loaded.
                Wallpaper3DPreviewManager.notify3DButtonCanSupportState(isShow == enabledValue)
            }

            "onKeyguardShiftUpStateChanged" -> {
                if (MiscHelpers.logAndCheckEmpty(
                        "onKeyguardShiftUpStateChanged: ",
                        jsonStr,
                        TAG,
                        jsonStr
                    )
                ) return null
                val bean = JSONObject(jsonStr)
                val shift_up = bean.optInt("shift_up")
                // Height is held in an IntRef, so the runnable posted below receives the value
                // after the savedShiftHeight substitution.
                val height: Ref.IntRef = Ref.IntRef()
                // A missing height defaults to the theme_editor_fragment_margin_top_animation
                // dimension, read from mContext, or from the application when mContext is null.
                height.element = bean.optInt(
                    "height",
                    (mContext ?: ThemeApp.getInstance()).getResources().getDimensionPixelSize(R.dimen.theme_editor_fragment_margin_top_animation)
                )
                // A repeat of the same shift state with a new height skips the animation. For
                // example, shift_up 1 at height 300 followed by shift_up 1 at 420 gives
                // skipAnimation true. The same state at the same height, or a change from 1 to 0,
                // gives false.
                val skipAnimation = shift_up == lastShiftUpState && height.element != lastShiftHeight
                // State and height are recorded even when mContext is not the activity and nothing
                // is posted.
                lastShiftUpState = shift_up
                lastShiftHeight = height.element
                if (mContext is ThemeEditerActivity) {
                    val activity: ThemeEditerActivity = mContext as ThemeEditerActivity
                    val isShow = shift_up == 1

                    // A hide with height 0 reuses the last shown height: a show at 320 stores 320,
                    // and a later hide with 0 then posts 320. Each show overwrites the stored
                    // height.
                    if (!isShow && height.element == 0 && savedShiftHeight > 0) {
                        height.element = savedShiftHeight
                    } else if (isShow) {
                        savedShiftHeight = height.element
                    }

                    val unlockCardView: ThemeEditerUnlockCardView? =
                        UnlockLayerManager.instance.getThemeEditerUnlockCardView()
                    unlockCardView?.isUnlockBottomSheetDialogShow = isShow

                    val handler = ThemeApp.getInstance().getHandler()

                    // The activity work runs 50 ms later on the application handler; with no
                    // handler, nothing is posted.
                    handler?.postDelayed(
                        ActivityTaskRunnable(
                            activity,
                            isShow,
                            height,
                            skipAnimation
                        ),
                        50
                    )
                }
            }

            "onTimeColorChangedToAod" -> {
                MiscHelpers.logDebug("onTimeColorChangedToAod ", jsonStr, TAG)
                // Position stays 1 only when the payload fails to parse; a parsed payload without
                // position yields 0 from optInt.
                var position = 1
                try {
                    val bean = JSONObject(jsonStr)
                    position = bean.optInt("position")
                } catch (e: JSONException) {
                    LogUtils.d(TAG, "Error parsing JSON: $e")
                }
                val activity = mContext as? ThemeEditerActivity
                // Clock style is stored on the activity only when mContext is one; the message is
                // still cached and posted either way.
                activity?.mClockStyle = position

                val timeColorEventMessage = TimeColorEventMessage()
                timeColorEventMessage.setTimeColorInfo(jsonStr)
                MessageCache.saveMessage("onTimeColorChangedToAod", timeColorEventMessage)
                EventBusHelper.getDefault().post(timeColorEventMessage)
            }

            "msg_IsLiveWallpaper" -> {
                // The payload is a bare screen range number, not JSON.
                if (jsonStr == null) {
                    return null
                }
                try {
                    // A payload that is not an integer throws here and is caught below, so the
                    // action ends with null instead of a Boolean.
                    val screenRangeId = jsonStr.toInt()
                    val isMainScreen = screenRangeId == 1001
                    val currentPageEditThemeInfo =
                        themeHolder.editThemeItem?.getEditThemeInfoByScreenRange(
                            screenRangeId
                        )
                    val currentLockPaperInfo =
                        themeHolder.editThemeItem?.getLockPaperInfoByScreenRange(
                            screenRangeId
                        )

                    if (currentPageEditThemeInfo != null && currentLockPaperInfo != null) {
                        val wallpaperType =
                            currentLockPaperInfo.getWallpaperInfoExcludeSlotZalviDor(
                                currentPageEditThemeInfo.lockFocusStatus
                            ).type
                        // Wallpaper types 2 and 13 count as live; any other type, such as 1, gives
                        // false.
                        val isLiveWallpaper =
                            wallpaperType == 2 || wallpaperType == 13
                        LogUtils.d(
                            TAG,
                            "msg_IsLiveWallpaper, isMainScreen: $isMainScreen, isLiveWallpaper: $isLiveWallpaper"
                        )
                        return isLiveWallpaper
                    } else {
                        LogUtils.e(
                            TAG,
                            "msg_IsLiveWallpaper, getInfo error, editThemeInfo=$currentPageEditThemeInfo, unLockPaperInfo=$currentLockPaperInfo"
                        )
                        // Missing edit info or lock paper info for that screen range answers false
                        // rather than null.
                        return false
                    }
                } catch (e: Exception) {
                    LogUtils.d(TAG, "handle msg_IsLiveWallpaper error: $e")
                }
            }

            "requestEditMode" -> {
                if (MiscHelpers.logAndCheckEmpty(
                        "requestEditMode: ",
                        jsonStr,
                        TAG,
                        jsonStr
                    )
                ) return null
                val bean = JSONObject(jsonStr)
                // screenRange, screenOrientation and editMode each default to 0 when absent.
                val screenId = bean.optInt("screenRange")
                val rotation = bean.optInt("screenOrientation")
                val editMode = bean.optInt("editMode")

                // The edit-mode-doing message is posted before requestEditMode runs, and the value
                // that call returns is passed back to the caller unchanged.
                val editModeChangeEventMessage = EditModeChangeEventMessage()
                editModeChangeEventMessage.setEditModeDoing(true)
                EventBusHelper.getDefault()
                    .post(editModeChangeEventMessage)
                return UnlockLayerManager.instance
                    .requestEditMode(screenId, rotation, editMode)
            }

            "msg_doChooseImages" -> {
                LogUtils.d(TAG, "msg_doChooseImages: $jsonStr")
                val bean = JSONObject(jsonStr)
                // imageNum and maxLength default to 0 when absent.
                val currentImageCount = bean.optInt("imageNum")
                var pickableImageNum = bean.optInt("maxLength")

                val editType: Int
                // With no current images, the edit type is 2, the operate is 4 and the full
                // maxLength is allowed. Otherwise the edit type is 0, the operate is 1 and the
                // allowance drops by the images already present; for example, maxLength 9 with 3
                // images leaves 6.
                if (currentImageCount == 0) {
                    editType = 2
                    (mContext as ThemeEditerActivity).chooseImageOperate = 4
                } else {
                    editType = 0
                    pickableImageNum -= currentImageCount
                    (mContext as ThemeEditerActivity).chooseImageOperate = 1
                }
                // Request code 206 and the operate just stored on the activity are passed to
                // pickMultiPhoto.
                BottomMenuUtils.pickMultiPhoto(
                    (mContext as ThemeEditerActivity),
                    206,
                    editType,
                    pickableImageNum,
                    (mContext as ThemeEditerActivity).chooseImageOperate
                )
            }

            "msg_RasterResChanged" -> {
                LogUtils.d(TAG, "msg_RasterResChanged: $jsonStr")
                val bean = JSONObject(jsonStr)
                val resUpdateType = bean.optString("resUpdateType")
                val operate = bean.optInt("operate")
                val deleteIndex = bean.optInt("rmIndex")

                // Paper info 102 is the one edited here; paper info 101 receives only the video
                // thumbnail below.
                val currEditThemeInfo = themeHolder.editThemeItem.getPaperInfo(102)
                // The new mask list stays empty unless operate 2 or 3 fills it, and the fold and
                // pad branches below write it as it stands.
                val rasterImageMasks = ArrayList<String>()
                if ("image" == resUpdateType) {
                    // Operate 2 removes the mask at rmIndex, which defaults to 0 when absent.
                    // Masks [a, b, c] with rmIndex 1 become [a, c], and an index outside the list
                    // keeps all of them.
                    if (operate == 2) {
                        val originalMasks = currEditThemeInfo?.getPictureEditerComp(1)
                            ?.rasterImageMasks
                        LogUtils.i(TAG, "operate=$operate deleteIndex=$deleteIndex before delete rasterImageMasks=$originalMasks")
                        originalMasks?.let { masks ->
                            for (i in 0 until masks.size) {
                                if (i != deleteIndex) {
                                    rasterImageMasks.add(masks[i])
                                }
                            }
                        }
                        LogUtils.i(TAG, "operate=$operate deleteIndex=$deleteIndex after delete rasterImageMasks=$rasterImageMasks")
                        currEditThemeInfo?.getPictureEditerComp(1)
                            ?.rasterImageMasks = rasterImageMasks
                    } else if (operate == 3) {
                        val originalMasks = currEditThemeInfo?.getPictureEditerComp(1)
                            ?.rasterImageMasks
                        val array = bean.optJSONArray("imagePath")

                        // Reordering runs only when both lists exist and have the same length.
                        // Each image takes the first mask with the same lock name, and an image
                        // with no match adds nothing.
                        if (originalMasks != null && array != null && originalMasks.size == array.length()) {
                            val len = array.length()
                            for (i in 0 until len) {
                                val imageName = extractLockName(array[i].toString().substringAfterLast("/"))
                                for (maskPath in originalMasks) {
                                    val path = maskPath.substringAfterLast("/")
                                    if (imageName == extractLockName(path)) {
                                        rasterImageMasks.add(maskPath)
                                        break
                                    }
                                }
                            }
                        }

                        // The stored masks are replaced only when at least one image matched.
                        if (rasterImageMasks.size > 0) {
                            currEditThemeInfo?.getPictureEditerComp(1)
                                ?.rasterImageMasks = rasterImageMasks
                        }
                    }
                }

                // imagePath is copied into a list of strings that becomes the rasterImages of
                // paper info 102.
                val array = bean.optJSONArray("imagePath")
                val imagePathArray = ArrayList<String>()
                for (i in 0 until array.length()) {
                    imagePathArray.add(array.getString(i))
                }
                val mainEditThemeInfo =
                    themeHolder.editThemeItem.getPaperInfo(101)
                currEditThemeInfo?.getWallpaperEditerComp(1)
                    ?.rasterImages = imagePathArray
                // videoFirstFrame and videoPath read as empty strings when absent, and those empty
                // values are still written.
                val videoFrame = bean.optString("videoFirstFrame")
                currEditThemeInfo?.getWallpaperEditerComp(1)
                    ?.rasterVideoThumbPath = videoFrame
                mainEditThemeInfo?.getWallpaperEditerComp(1)
                    ?.rasterVideoThumbPath = videoFrame

                val videoPath = bean.optString("videoPath")
                currEditThemeInfo?.getWallpaperEditerComp(1)
                    ?.rasterVideoPath = videoPath

                LogUtils.i(
                    TAG,
                    "msg_RasterResChanged resUpdateType=" + resUpdateType + ", videoFrame=" + videoFrame + ", videoPath=" + videoPath + ", imagePath=" + GsonUtil.bean2Json(
                        imagePathArray
                    )
                )

                // Fold devices copy images, masks, thumbnail and video path into paper info 104,
                // and the thumbnail alone into 103; pads do the same with 106 and 105. These
                // lookups assert non-null with !!.
                if (isFold) {
                    val lockInfo =
                        ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(104)!!
                    val lockInfoCoverScreen =
                        ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(103)!!
                    lockInfo.getWallpaperEditerComp(1).rasterImages = imagePathArray

                    lockInfo.getPictureEditerComp(1).rasterImageMasks = rasterImageMasks
                    lockInfo.getWallpaperEditerComp(1).rasterVideoThumbPath = videoFrame
                    lockInfoCoverScreen.getWallpaperEditerComp(1).rasterVideoThumbPath = videoFrame

                    lockInfo.getWallpaperEditerComp(1).rasterVideoPath = videoPath
                }
                if (isPad) {
                    val lockInfo =
                        ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(106)!!
                    val lockInfoCoverScreen =
                        ThemeEditerLoaderConfig.params.editThemeItem.getPaperInfo(105)!!
                    lockInfo.getWallpaperEditerComp(1).rasterImages = imagePathArray

                    lockInfo.getPictureEditerComp(1).rasterImageMasks = rasterImageMasks
                    lockInfo.getWallpaperEditerComp(1).rasterVideoThumbPath = videoFrame
                    lockInfoCoverScreen.getWallpaperEditerComp(1).rasterVideoThumbPath = videoFrame

                    lockInfo.getWallpaperEditerComp(1).rasterVideoPath = videoPath
                }
                (mContext as ThemeEditerActivity).updateFootViewStatus(1)
            }

            "editFrameFinish" -> {
                LogUtils.d(TAG, "editFrameFinish: $jsonStr")
                val kfRenderFinishEventMessage: KFRenderFinishEventMessage =
                    KFRenderFinishEventMessage()
                // An empty KFRenderFinishEventMessage is posted; the payload is only logged.
                EventBusHelper.getDefault().post(
                    kfRenderFinishEventMessage
                )
            }

            "onEditModePrepared" -> {
                MiscHelpers.logDebug("onEditModePrepared: ", jsonStr, TAG)
                // Sync is sent for id 101 with the other three arguments set to -1.
                UnlockLayerManager.instance.notifySync(101, -1, -1, -1)
                // Unit is returned only here, so this action answers non-null while the other
                // side-effect actions answer null.
                return Unit
            }

            "msg_showLayer" -> {
                // The payload is parsed straight into LiveWallpaperShowLayerMessageBean and posted
                // unchanged.
                val bean = GsonUtil.json2Bean(
                    jsonStr,
                    LiveWallpaperShowLayerMessageBean::class.java
                )
                EventBusHelper.getDefault().post(bean)
            }

            "msg_onTextStyleChange" -> {
                if (MiscHelpers.logAndCheckEmpty(
                        "msg_onTextStyleChange: ",
                        jsonStr,
                        TAG,
                        jsonStr
                    )
                ) return null
                // The raw style payload is persisted under textStyleChangeMsg, cached under the
                // action name and then posted.
                SharedPrefUtils.putStringSPValue("textStyleChangeMsg", jsonStr)
                val textStyleChangeMessage = TextStyleChangeMessage()
                textStyleChangeMessage.setTextStyleChangeInfo(jsonStr)
                MessageCache.saveMessage("msg_onTextStyleChange", textStyleChangeMessage)
                EventBusHelper.getDefault().post(textStyleChangeMessage)
            }

            "msg_keyboardStateChange" -> {
                LogUtils.d(TAG, "msg_keyboardStateChange: $jsonStr")
                val bean = JSONObject(jsonStr)
                // Keyboard state is read from the nested data object, where showKeyboard defaults
                // to false and height to 0.
                val data = bean.optJSONObject("data")
                val showKeyboard = data.optBoolean("showKeyboard", false)
                val height = data.optInt("height", 0)
                // The activity is updated only when mContext is one. The last argument is 1 on a
                // fold's inner screen or on a pad, and 0 otherwise.
                if (mContext is ThemeEditerActivity) {
                    (mContext as ThemeEditerActivity).textChangeNewAnimation(
                        height,
                        showKeyboard,
                        if (FoldScreenUtils.isInnerScreen() || DeviceTypeUtils.getInstance().isPad()) 1 else 0
                    )
                }
            }

            "provideThemeIconContainer" -> {
                // The container view arrives in args[0], not in jsonStr.
                if (args == null) return null
                val icView: Any = args[0];
                LogUtils.d(TAG, "provideThemeIconContainer view: $icView")
                val context = mContext
                // Only a FrameLayout is accepted, and only while a context is held.
                if (icView is FrameLayout && context != null) {
                    run {
                        UnlockLayerManager.instance
                            .keyguardProvideContainer(context, icView)
                    }
                }
            }

            "onKeyguardElementStyleChanged" -> {
                if (args == null) return null
                val style: Any = args[0];
                LogUtils.d(TAG, "onKeyguardElementStyleChanged:$style")
                // args[0] is cast to String, and an empty style is logged and then dropped.
                val styleInfo = style as String
                if (!TextUtils.isEmpty(styleInfo)) {
                    LogUtils.d(TAG, "send unlockStyle to aod")
                    val stringTag = "onKeyguardElementStyleChanged"
                    val editerThemeTimeEventMessage = EditerThemeTimeEventMessage()
                    editerThemeTimeEventMessage.setTimeStyleInfo(styleInfo)
                    // Cached under onKeyguardElementStyleChanged and posted as a time style
                    // message.
                    MessageCache.saveMessage(stringTag, editerThemeTimeEventMessage)
                    EventBusHelper.getDefault().post(editerThemeTimeEventMessage)
                }
            }

            "onKeyguardEditStateChanged" -> {
                if (args == null) return null
                val isEdit: Any = args[0];
                LogUtils.d(TAG, "onKeyguardEditStateChanged isEdit: $isEdit")
                // Values that are not Boolean are ignored.
                if (isEdit !is Boolean) return null
                if (mContext is ThemeEditerActivity) {
                    val activity: ThemeEditerActivity = mContext as ThemeEditerActivity
                    // Title edit mode is set to the opposite of isEdit.
                    activity.setTitleEditMode(!isEdit)
                }
            }

            "msg_textdepth_layout_change" -> {
                if (MiscHelpers.logAndCheckEmpty(
                        "msg_textdepth_layout_change: ",
                        jsonStr,
                        TAG,
                        jsonStr
                    )
                ) return null
                val bean = JSONObject(jsonStr)
                // textdepth_layout is read from the nested data object, and is 0 when absent.
                val index = bean.optJSONObject("data").optInt("textdepth_layout", 0)
                val editThemeInfoMap =
                    ThemeEditerLoaderConfig.params?.editThemeItem?.mEditThemeInfoMap
                // The layout index is written to every edit info in the map, not only to the
                // current screen's.
                editThemeInfoMap?.forEach { (_, value) ->
                    value.isTextLayoutType = index
                }

                val stringTag = "msg_textdepth_layout_change"
                val textDepthLayoutEventMessage = TextDepthLayoutEventMessage()
                textDepthLayoutEventMessage.setTextDepthLayoutInfo(jsonStr)
                MessageCache.saveMessage(stringTag, textDepthLayoutEventMessage)
                EventBusHelper.getDefault()
                    .post(textDepthLayoutEventMessage)

                // The payload is cached, posted and persisted under textDepthMsg, in that order.
                SharedPrefUtils.putStringSPValue("textDepthMsg", jsonStr)

                // The keyguard is told only when isInit is present and false; a missing isInit
                // counts as true and skips the call.
                if (!bean.optBoolean("isInit", true)) {
                    // This callback comes from ProcessCommunicationManager's own map, not from the
                    // callbacks field filled by setCallback.
                    val lockCallback =
                        ProcessCommunicationManager.getInstance(mContext)
                            .getEditerCallbacks().get(101) as IEditorCallback?
                    if (lockCallback != null) {
                        KeyguardBridge
                            .onTextDepthLayoutChanged(lockCallback)
                    }
                }
            }

            "doWallpaperChanged" -> {
                val baseMessageBean = GsonUtil.json2Bean(
                    jsonStr,
                    BaseMessageBean::class.java
                )
                // Only page type 5 is forwarded, and only once setCallback has stored at least one
                // callback.
                if (baseMessageBean.getPageType() == 5) {
                    val editThemeInfo =
                        themeHolder.editThemeItem.getCurScreenLockPaperInfo()
                    val wallpaperInfo = editThemeInfo?.getWallpaperInfo(1)
                    if (callbacks.size > 0) {
                        LogUtils.d(
                            TAG,
                            "callMethod onWallpaperChanged to keyguard from picture"
                        )
                        val lockCallback =
                            callbacks[101]
                        // Keyguard callback 101 receives onWallpaperChanged along with the
                        // original args. The payload carries slot 1 of the current lock paper
                        // info, serialized under wallpaperInfo.
                        lockCallback?.callMethod(
                            101,
                            "onWallpaperChanged",
                            JSONObject().put(
                                "wallpaperInfo",
                                GsonUtil.bean2Json(wallpaperInfo)
                            ).toString(),
                            args
                        )
                    }
                }
            }
        }
        return null
    }

    /**
     * Clears the callbacks, drops the context and resets the shared companion instance, so the
     * next getInstance builds a new object.
     */
    fun onDestroy() {
        callbacks.clear()
        mContext?.let {
            mContext = null;
        }
        instance?.let {
            instance = null;
        }
    }

    /**
     * Merges into the existing map: entries with the same key are replaced, and other entries stay
     * until onDestroy clears them.
     */
    fun setCallback(callbacks: HashMap<Int, IEditorCallback>) {
        this.callbacks.putAll(callbacks)
    }

    companion object {
        /**
         * Volatile, so a thread reading it outside the lock sees a fully published instance.
         */
        @Volatile
        var instance: ThemeEditorInterfaceImpl? = null

        /**
         * The second check inside the lock stops two callers both creating one. The held instance
         * takes each caller's page and params, so an editor opened again works on its own page.
         */
        fun getInstance(context: Context, configParams: ThemeEditerParams): ThemeEditorInterfaceImpl {
            // The field is copied once outside the lock, and the lock is taken only while no
            // instance exists.
            var instance = instance
            if (instance == null) {
                synchronized(this) {
                    instance = Companion.instance
                    if (instance == null) {
                        instance = ThemeEditorInterfaceImpl(context, configParams)
                        Companion.instance = instance
                    }
                }
            }
            return instance!!.also { it.mContext = context; it.themeHolder = configParams }
        }

        // Takes the part of a file name from "lock" up to the first '.', or "" when there is no "lock"
        private fun extractLockName(path: String): String {
            // For example, img_lock3.png has lock at index 4 and '.' at 9, giving lock3. A name
            // with no '.', such as lock7, keeps everything from lock onward.
            val startIndex = path.indexOf("lock")
            if (startIndex == -1) return ""
            val endIndex = path.indexOf('.')
            return if (endIndex == -1) {
                path.substring(startIndex)
            } else {
                path.substring(startIndex, endIndex)
            }
        }

    }
}
