/*
 * Builds the JSON description and the object array that PictureBridge.onApplyForExportImage needs
 * to render theme thumbnails, then stores the thumbnails it returns on ThemeEditerParams.
 * exportImage drives the flow. It calls generateDesktopInfo once per screen it exports: the main
 * screen, the fold second screen and the pad landscape view. generateDesktopInfo merges the lock,
 * desk and AOD JSON built by the add*ScreenDesktopInfo helpers and the get*Info builders, then
 * adds a focus slot and the screen size. exportImage then fills an eight-entry array with
 * wallpaper plugin layer callbacks and decoded bitmaps and sends both through the picture
 * interface held by ProcessCommunicationManager. Several builders write mask path, show rect, face
 * rect and subject flags back into the PictureEditerComp objects they read, so calling them
 * changes editing state that other code also reads.
 */
package app.wallpaper2

import android.content.Context
import android.graphics.BitmapFactory
import android.text.TextUtils
import com.android.systemui.plugins.ICustomWallpaperPlugin
import com.android.systemui.plugins.IVAGLayerCallback
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.EditThemeRenderData
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.bean.PaperInfoSlot
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils2
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.themeEditer.utils.LivePhotoUtils
import com.evmerel.theme.themeEditer.utils.PictureBridge
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.themeEditer.utils.CenterRectHelper
import com.evmerel.theme.themeEditer.view.panel.DecoratePanelClickCallBack
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.ScreenUtils
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.FocusScreenUtils
import com.evmerel.theme.utils.PadPreviewUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ThemeUriUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import app.clock.export.ThemeExportHelper
import org.json.JSONArray
import org.json.JSONObject
import app.anim.config.ThemeEditerParams
import app.theme.plugin.ThemeEditerPluginManager
import app.fold.FoldScreenUtils

/**
 * Singleton with no state of its own apart from the log tag; every method reads the
 * ThemeEditerParams passed in, and some write into the paper slot comps inside it.
 */
object ExportImageHelper {
    private const val TAG = "ExportImageHelper"

    /**是否需要创建锁屏3D壁纸插件*/
    private fun shouldCreateCydaLioPlugin(themeEditerParams: ThemeEditerParams): Boolean {
        // Integer flag that only ever holds 0 or 1 and is compared with 1 on return, so it acts as
        // a boolean.
        var shouldCreateWap = 0
        val editThemeInfo = themeEditerParams.editThemeItem.getEditThemeInfo(1001)
        val slotEditerData = themeEditerParams.editThemeItem.getPaperInfo(102)
        // Without edit info 1001 or paper info 102 the answer is false before any 3D check runs,
        // so a missing lock screen entry disables the 3D plugin path in exportImage for both the
        // lock and the desk slot 1.
        if (editThemeInfo == null || slotEditerData == null) return false
        val defaultWallpaperInfo: ThemeWallpaperInfo
        if (editThemeInfo.unlockOutStatus()){
            defaultWallpaperInfo = slotEditerData.getWallpaperInfo(3)
        }else{
            defaultWallpaperInfo = slotEditerData.getWallpaperInfo(1)
        }
        // All three conditions must hold: the edit info's is3DOpen flag,
        // ThemeUriUtils.isSupport3DWallpaper and Wallpaper3DPreviewManager.is3DSupportWallpaper.
        // If any is false, the result is false.
        if (editThemeInfo.is3DOpen && ThemeUriUtils.isSupport3DWallpaper() && Wallpaper3DPreviewManager.is3DSupportWallpaper()) {
            shouldCreateWap = 1
        }

        return shouldCreateWap == 1
    }
    /** 生成屏幕信息Json*/
    fun generateDesktopInfo(screenRange: Int, orientation: Int, context: Context, themeEditerParams: ThemeEditerParams): JSONObject {
        // Merge order is lock keys, then desk keys, then AOD keys, then focusSlot, screenWidth and
        // screenHeight. JSONObject.put replaces an existing key, but the helpers use distinct
        // "unlock_", "desk_" and "aod_" prefixes, so none of their entries overwrite each other.
        val totalJSONObject = JSONObject()
        val unlockJSONObject = addNormalScreenDesktopInfo(screenRange, orientation, context, themeEditerParams)
        val deskJSONObject = addDeskScreenDesktopInfo(screenRange, orientation, context, themeEditerParams)
        // JSONObject has no merge call, so each helper's result is copied key by key into the
        // combined object.
        for (key in unlockJSONObject.keys()) {
            val value = unlockJSONObject.get(key)
            totalJSONObject.put(key, value)
        }

        for (key in deskJSONObject.keys()) {
            val value = deskJSONObject.get(key)
            totalJSONObject.put(key, value)
        }

        // Null when this screen has no edit info or when AOD is not set to follow the main screen.
        // In that case no "aod_follow" key is added.
        val aodJSONObject: JSONObject? = addAodScreenDesktopInfo(screenRange, orientation, themeEditerParams)
        if (aodJSONObject != null){
            for (key in aodJSONObject.keys()) {
                val value = aodJSONObject.get(key)
                totalJSONObject.put(key, value)
            }
        }

        // determine focus slot
        val editThemeInfo = themeEditerParams.editThemeItem.getEditThemeInfoByScreenRange(screenRange, orientation)
        val followType = editThemeInfo?.isDesktopFollow

        // isDesktopFollow maps to focusSlot as follows: 0 gives 1, 1 or 2 gives 2, and any other
        // value gives 3. A missing edit info gives null, which also gives 3. For example,
        // isDesktopFollow 4 exports focusSlot 3.
        var focusSlot = 3
        if (followType != null && followType == 0) focusSlot = 1
        if (followType != null && followType == 1) focusSlot = 2
        if (followType != null && followType == 2) focusSlot = 2
        totalJSONObject.put("focusSlot", focusSlot)

        // getScreenSize returns width at index 0 and height at index 1. On fold and pad devices
        // these depend on screenRange and orientation, not only on the physical display.
        val currentScreenSize = getScreenSize(screenRange, orientation)
        val screenWidth = currentScreenSize[0]
        val screenHeight = currentScreenSize[1]

        totalJSONObject.put("screenWidth", screenWidth)
        totalJSONObject.put("screenHeight", screenHeight)

        return totalJSONObject
    }

    /**
     * 导出图片：组装各屏幕的json数据（"1001"或"10011"、"1002"、"10012"、"path"等）与bitmap参数，
     * 调用虚拟屏端接口生成缩略图并赋值给themeEditerParams
     */
    fun exportImage(context: Context, themeEditerParams: ThemeEditerParams) {
        // Start of the preparation timing; it is used only by the final log line, which splits
        // preparation time from the export call time.
        val startTime = System.currentTimeMillis()
        ThemeLog.i(TAG, "exportImage-->")
        val fold = DeviceTypeUtils.getInstance().isFold()
        val pad = DeviceTypeUtils.getInstance().isPad()
        var i: Int
        // j is always 0, so j.plus(10011) and j.plus(10012) are just the keys 10011 and 10012. The
        // same holds for 0.plus(1001).
        val j = 0
        val dataJb = JSONObject()
        //生成主屏数据
        val json = generateDesktopInfo(1001, 1, context, themeEditerParams)
        ThemeLog.i(TAG, "exportImage-->generateScreenInfo")
        var id = 0
        // The main-screen JSON goes under "10011" on a pad and under "1001" elsewhere. A device
        // reporting both pad and fold therefore gets "10011", "1002" and "10012".
        if (pad) {
            id = j.plus(10011)
            dataJb.put(id.toString(), json)
        } else {
            i = 0.plus(1001)
            dataJb.put(i.toString(), json)
        }

        //折叠屏副屏数据
        if (fold) {
            // The fold second screen uses screen range 1002 in portrait. Its JSON is keyed "1002"
            // whatever the pad flag is.
            generateDesktopInfo(1002, 1, context, themeEditerParams).apply {
                dataJb.put("1002", this)
            }
        }


        //pad横屏数据
        if (pad) {
            // The pad landscape entry reuses screen range 1001 with orientation 2, so
            // getScreenSize may swap width and height for it. The id variable is reassigned to
            // 10012 for this key.
            id = j.plus(10012)
            generateDesktopInfo(1001, 2, context, themeEditerParams).apply {
                dataJb.put(id.toString(), this)
            }
        }

        //获取theme存放的目录,给虚拟屏传json
        dataJb.put("path", EditThemePaths.tempContentDir)
        ThemeLog.d(TAG, "exportImage msg_onApplyForExportImage dataJb = $dataJb")

        // Only edit item id "8001" gets extra_transfer_data. The grid direction is 0 only when the
        // current screen's edit info exists and its isTextLayoutType is 0; a null edit info gives
        // 1. The template value is always 1, and the second description path is added only on fold
        // devices.
        if ("8001" == themeEditerParams.editThemeItem.editItemInfo.id) {
            val editThemeInfo = themeEditerParams.editThemeItem.curScreenEditThemeInfo
            val gridLayoutDirection =
                if (editThemeInfo != null && editThemeInfo.isTextLayoutType == 0) 0 else 1
            val callbackParam = JSONObject().apply {
                put("textdepth_gridLayoutDirection", gridLayoutDirection)
                put("textdepth_gridLayoutTemplate", 1)
                put("description_path", EditThemePaths.currentDescriptionInfoJson)
                if (DeviceTypeUtils.getInstance().isFold()) {
                    put("description_second_path", EditThemePaths.currentDescriptionInfoSecondJson)
                }
            }
            dataJb.put("extra_transfer_data", callbackParam)
        } else if ("5001" == themeEditerParams.editThemeItem.editItemInfo.id) {
            // 是否支持深度
            dataJb.put("machineSupportDeep", CenterRectHelper.isMachineSupportDeep())
        }
        ThemeLog.d(TAG, "msg_onApplyForExportImage dataJb = $dataJb")
        //获取已转换的bitmap给虚拟屏
        var i2 = 0
        // Each index of this array carries one thing. 0 is the lock plugin layers, 1 is the desk
        // slot 1 layers, 2 is the main lock bitmap, 3 is the second screen bitmap, 4 is the pad
        // landscape bitmap, 5 is the zalvidor bitmap, 6 is the desk slot 2 layers and 7 is the desk
        // slot 3 layers. Any entry that is not filled stays null, so moving an assignment to
        // another index changes what is sent.
        val objectsArr = arrayOfNulls<Any>(8)
        // Stays null unless one of the two plugin branches in the run block assigns it. Index 0 is
        // then sent as null.
        var listPlugin: ArrayList<IVAGLayerCallback>? = null
        // The run block lets return@run stop after the custom plugin branch. If the default lock
        // wallpaper can use a plugin, the 3D branch is never tried, even when the plugin manager
        // has no wallpaper plugin and the list ends up null.
        run {
            val unlockStyle = themeEditerParams.editThemeItem.getEditThemeInfo(1001)
            val slotEditerData = themeEditerParams.editThemeItem.getPaperInfo(102)
            if (unlockStyle != null && slotEditerData != null) {
                val defaultWallpaper: ThemeWallpaperInfo
                if (unlockStyle.unlockOutStatus()){
                    defaultWallpaper = slotEditerData.getWallpaperInfo(3)
                }else{
                    defaultWallpaper = slotEditerData.getWallpaperInfo(1)
                }
                // The wallpaper tested is the lock default: slot 3 of paper info 102 when
                // unlockOutStatus is true, otherwise slot 1. The same selection rule is repeated
                // for every screen below.
                val shouldCreateWallpaper: Boolean = EditerPaperManager.getWallpaperCanPlugin(defaultWallpaper)
                ThemeLog.d(TAG, "shouldCreateWallpaperPlugin $shouldCreateWallpaper, customSubType = ${defaultWallpaper.customConvertInfo.customSubType}")
                if (shouldCreateWallpaper){
                    val callBacks: ArrayList<IVAGLayerCallback>?
                    val wallpaperPlugin: ICustomWallpaperPlugin? = ThemeEditerPluginManager.getInstance(context).wallpaperPlugin
                    if (wallpaperPlugin != null) {
                        themeEditerParams.editThemeItem.getEditThemeInfo(1001)
                        val unlockSlotEditerData =
                            themeEditerParams.editThemeItem.getPaperInfo(102)
                        // lvCustomInfo comes from the slot 1 wallpaper editor comp of paper info
                        // 102. When the paper info or the comp is missing it falls back to an
                        // empty string.
                        val lvCustomInfo: String =
                            unlockSlotEditerData?.getWallpaperEditerComp(1)?.lvCustomInfo ?: ""
                        ThemeLog.i(TAG, "createCydaLioPlugin lvCustomInfo=$lvCustomInfo")
                        // The wallpaper JSON handed to the plugin is always slot 1 of paper info
                        // 102. It is serialized with GsonUtil and passed with the fixed arguments
                        // 5, 1001 and 4, together with the current screen edit info as JSON.
                        val cydaLioInfo = GsonUtil.bean2Json(unlockSlotEditerData?.getWallpaperInfo(1))
                        val curScreenEditThemeInfo = themeEditerParams.editThemeItem.curScreenEditThemeInfo
                        // The plugin returns a list of layer callbacks, or null. Only its size is
                        // logged, and the list is stored as is at index 0.
                        callBacks = wallpaperPlugin.loadCustomAndGetLayerCallback(
                            5, 1001, cydaLioInfo, lvCustomInfo,
                            curScreenEditThemeInfo?.toJson(), 4
                        )
                        ThemeLog.d(TAG, "createCydaLioPlugin, unlockCallbacks = " + callBacks?.size)
                    } else {
                        callBacks = null
                    }
                    listPlugin = callBacks
                    return@run
                }
            }
            //3D壁纸
            if (shouldCreateCydaLioPlugin(themeEditerParams)) {
                val callBacks: ArrayList<IVAGLayerCallback>?
                val wallpaperPlugin: ICustomWallpaperPlugin? = ThemeEditerPluginManager.getInstance(context).wallpaperPlugin
                if (wallpaperPlugin != null) {
                    themeEditerParams.editThemeItem.getEditThemeInfo(1001)
                    val unlockSlotEditerData =
                        themeEditerParams.editThemeItem.getPaperInfo(102)
                    val lvCustomInfo: String =
                        unlockSlotEditerData?.getWallpaperEditerComp(1)?.lvCustomInfo ?: ""
                    ThemeLog.i(TAG, "createCydaLioPlugin lvCustomInfo=$lvCustomInfo")
                    // The 3D loader takes no lvCustomInfo and no edit info JSON; lvCustomInfo is
                    // fetched only for the log line above. The fixed arguments are 5, 1001, 4 and
                    // 0.
                    callBacks = wallpaperPlugin.load3DCustomAndGetLayerCallback(
                        5, 1001, GsonUtil.bean2Json(
                            unlockSlotEditerData?.getWallpaperInfo(1)
                        ), 4, 0
                    )
                    ThemeLog.d(TAG, "createCydaLioPlugin, unlockCallbacks = " + callBacks?.size)
                } else {
                    callBacks = null
                }
                listPlugin = callBacks
            }
        }
        // Index 0 is always assigned, possibly with null, so the receiver can rely on position 0
        // meaning the lock plugin layers.
        objectsArr[i2.plus(0)] = listPlugin

        // Desk slot 1 prefers the custom desk plugin when paper info 101 slot 1 has a positive
        // type and can use a plugin. Otherwise it falls back to the 3D plugin, whose condition is
        // checked on lock data 1001 and 102, not on the desk data.
        if (shouldCreateDeskWallpaperPlugin(themeEditerParams, 1)) {
            objectsArr[1] = createDeskWallpaperPlugin(context, themeEditerParams, 1)
        } else if (shouldCreateCydaLioPlugin(themeEditerParams)) {
            val callBacks: ArrayList<IVAGLayerCallback>?
            val wallpaperPlugin: ICustomWallpaperPlugin? = ThemeEditerPluginManager.getInstance(context).wallpaperPlugin
            if (wallpaperPlugin != null) {
                val deskSlotEditerData = themeEditerParams.editThemeItem.getPaperInfo(101)
                // This lvCustomInfo may be null because there is no empty-string fallback here. It
                // is only logged and not passed to the 3D loader.
                val lvCustomInfo = deskSlotEditerData?.getWallpaperEditerComp(1)?.lvCustomInfo
                ThemeLog.i(TAG, "createDeskWallpaperPlugin lvCustomInfo=$lvCustomInfo")
                // Same 3D loader as the lock branch but with first argument 3 and the slot 1
                // wallpaper of desk paper info 101. A missing 101 serializes a null info.
                callBacks = wallpaperPlugin.load3DCustomAndGetLayerCallback(
                    3, 1001,
                    GsonUtil.bean2Json(deskSlotEditerData?.getWallpaperInfo(1)), 4, 0
                )
                ThemeLog.d(TAG, "createDeskWallpaperPlugin soltIndex: 1  deskCallbacks = " + callBacks?.size)
            } else {
                callBacks = null
            }
            objectsArr[1] = callBacks
        }

        // Desk slots 2 and 3 only get custom plugin layers, at indices 6 and 7. They have no 3D
        // fallback, so those entries stay null unless their own wallpaper can use a plugin.
        if (shouldCreateDeskWallpaperPlugin(themeEditerParams, 2)) {
            objectsArr[6] = createDeskWallpaperPlugin(context, themeEditerParams, 2)
        }
        if (shouldCreateDeskWallpaperPlugin(themeEditerParams, 3)) {
            objectsArr[7] = createDeskWallpaperPlugin(context, themeEditerParams, 3)
        }
        // Main lock bitmap section. It uses the same slot 3 or slot 1 choice as above, and it
        // keeps slotEditerData for the zalvidor step further down.
        val mainUnlockEditThemeInfo = themeEditerParams.editThemeItem.getEditThemeInfo(
            1001
        )
        val slotEditerData = themeEditerParams.editThemeItem.getPaperInfo(102)
        if (mainUnlockEditThemeInfo != null && slotEditerData != null) {
            val wallpaperInfo: ThemeWallpaperInfo
            if (mainUnlockEditThemeInfo.unlockOutStatus()){
                wallpaperInfo = slotEditerData.getWallpaperInfo(3)
            }else{
                wallpaperInfo = slotEditerData.getWallpaperInfo(1)
            }
            // supportImageJpgOutput is written only for id "5001" and only inside this block. If
            // edit info 1001 or paper info 102 is missing, the key is absent, not false.
            if ("5001" == themeEditerParams.editThemeItem.editItemInfo.id) {
                dataJb.put(
                    "supportImageJpgOutput",
                    FileCacheManager().isSupportImageJpgOutput(wallpaperInfo)
                )
            }
            val exportByPicture = EditerPaperManager.needRenderWallpaperByPicture(wallpaperInfo)
            ThemeLog.d(
                TAG,
                "exportImage mainScreen isRenderByPicture = $exportByPicture"
            )
            // A bitmap is decoded when the wallpaper is not rendered by picture, or when its live
            // photo video is on even though it is rendered by picture. For example,
            // exportByPicture true with the video off leaves index 2 null.
            if (!exportByPicture || wallpaperInfo.isLivePhotoVideoOn()) {
                val wallpaperImagePath =
                    EditerPaperManager.getWallpaperOriginImagePathByInfo(wallpaperInfo, PreviewType.LockScreen, 102, 1)
                ThemeLog.d(TAG, "exportImage mainScreenImagePath = $wallpaperImagePath")
                // BitmapFactory.decodeFile returns null when the file cannot be decoded, so index
                // 2 can still be null after this line.
                objectsArr[2] = BitmapFactory.decodeFile(wallpaperImagePath)
            }
        }

        // The second screen reads edit info 1002 and paper info 104, and asks for the origin path
        // with 104 in portrait. Its bitmap goes to index 3, only on fold devices, and follows the
        // same picture and live photo rule as the main screen.
        if(fold){
            // 第二屏壁纸设置
            val secondUnlockEditThemeInfo = themeEditerParams.editThemeItem.getEditThemeInfo(
                1002
            )
            val secondSlotEditerData = themeEditerParams.editThemeItem.getPaperInfo(104)
            if (secondUnlockEditThemeInfo != null && secondSlotEditerData != null) {
                val wallpaperInfo: ThemeWallpaperInfo
                if (secondUnlockEditThemeInfo.unlockOutStatus()){
                    wallpaperInfo = secondSlotEditerData.getWallpaperInfo(3)
                }else{
                    wallpaperInfo = secondSlotEditerData.getWallpaperInfo(1)
                }
                val exportByPicture = EditerPaperManager.needRenderWallpaperByPicture(wallpaperInfo)
                ThemeLog.d(
                    TAG,
                    "exportImage secondScreen isRenderByPicture = $exportByPicture"
                )
                if (!exportByPicture || wallpaperInfo.isLivePhotoVideoOn()) {
                    val wallpaperImagePath =
                        EditerPaperManager.getWallpaperOriginImagePathByInfo(wallpaperInfo, PreviewType.LockScreen, 104, 1)
                    ThemeLog.d(TAG, "exportImage secondScreenImagePath = $wallpaperImagePath")
                    objectsArr[3] = BitmapFactory.decodeFile(wallpaperImagePath)
                }
            }
        }

        // Pad landscape reads edit info 1003 and paper info 106, with orientation 2 in the path
        // lookup. Its bitmap goes to index 4 under the same decode rule.
        if(pad){
            val landscapeUnlockEditThemeInfo = themeEditerParams.editThemeItem.getEditThemeInfo(
                1003
            )
            val landscapeSlotEditerData = themeEditerParams.editThemeItem.getPaperInfo(106)
            if (landscapeUnlockEditThemeInfo != null && landscapeSlotEditerData != null) {
                val wallpaperInfo: ThemeWallpaperInfo
                if (landscapeUnlockEditThemeInfo.unlockOutStatus()){
                    wallpaperInfo = landscapeSlotEditerData.getWallpaperInfo(3)
                }else{
                    wallpaperInfo = landscapeSlotEditerData.getWallpaperInfo(1)
                }
                val exportByPicture = EditerPaperManager.needRenderWallpaperByPicture(wallpaperInfo)
                ThemeLog.d(
                    TAG,
                    "exportImage landScreen isRenderByPicture = $exportByPicture"
                )
                if (!exportByPicture || wallpaperInfo.isLivePhotoVideoOn()) {
                    val wallpaperImagePath =
                        EditerPaperManager.getWallpaperOriginImagePathByInfo(wallpaperInfo, PreviewType.LockScreen, 106, 2)
                    ThemeLog.d(TAG, "exportImage landScreenImagePath = $wallpaperImagePath")
                    objectsArr[4] = BitmapFactory.decodeFile(wallpaperImagePath)
                }
            }
        }
        // The zalvidor bitmap always comes from slot 4 of the main lock data (102). If that data is
        // missing, a null info is passed to the path lookup.
        val zalviDorEditItemInfo = themeEditerParams.editThemeItem?.editItemInfo
        // Unlike indices 2 to 4, the zalvidor bitmap ignores the render-by-picture test. It is
        // decoded whenever the edit item is a zalvidor template.
        if (zalviDorEditItemInfo != null && zalviDorEditItemInfo.isZalviDorTemplate()) {
            //yuetu实际生效的图片在slot 4
            val info: ThemeWallpaperInfo?
            if (slotEditerData != null) {
                info = slotEditerData.getWallpaperInfo(4)
            } else {
                info = null
            }
            val zalvidorImagePath =
                EditerPaperManager.getWallpaperOriginImagePathByInfo(info, PreviewType.LockScreen, 102, 1)
            ThemeLog.d(TAG, "exportImage zalvidorImagePath = $zalvidorImagePath")
            objectsArr[5] = BitmapFactory.decodeFile(zalvidorImagePath)
        }
        // joinToString prints every slot of the array, including nulls, so the log shows which of
        // the eight positions were filled.
        ThemeLog.d(
            TAG,
            "exportImage msg_onApplyForExportImage callObjParams = " + objectsArr.joinToString()
        )
        // The picture interface is looked up under key 103 of the editer interface map. If it is
        // absent, an interface is registered with these params and key 103 is read again from the
        // same map before the call.
        val editerInterfaces = ProcessCommunicationManager.getInstance(context).editerInterfaces
        var pictureInterface = editerInterfaces[103]
        if (pictureInterface == null) {
            ThemeLog.d(TAG, "exportImage pictureInterface is null, register new")
            ProcessCommunicationManager.getInstance(context).registerPictureInterface(themeEditerParams)
            pictureInterface = editerInterfaces[103]
        }
        //调用虚拟屏端接口
        val exportBeforeTime = System.currentTimeMillis()
        // The export call receives the JSON and the eight-entry array. The returned thumbnail
        // array is read at index 0 for the first bitmap and index 1 for the others.
        val thumbArray = PictureBridge.onApplyForExportImage(pictureInterface, dataJb, objectsArr)
        val exportAfterTime = System.currentTimeMillis()
        //拿到bitmap赋值themeEditerParams
        val isExport = ThemeExportHelper.isNeedThemeExport()
        ThemeLog.d(
            TAG,
            "exportImage isNeedThemeExport $isExport , thumbArray: " + thumbArray.contentToString()
        )
        // Thumbnails are copied only when isNeedThemeExport is true, and only when non-null.
        // Otherwise the bitmaps already on themeEditerParams are left as they were.
        if (isExport) {
            if (thumbArray[0] != null) {
                themeEditerParams.bitmapFirst = thumbArray[0]
            }
        }
        // Fold devices take thumbArray[1] as bitmapSecond, and pad devices take thumbArray[1] as
        // bitmapThird. A device that reports both receives the same bitmap in both fields.
        if (DeviceTypeUtils.getInstance().isFold() && isExport) {
            if (thumbArray[1] != null) {
                themeEditerParams.bitmapSecond = thumbArray[1]
            }
        }
        if (DeviceTypeUtils.getInstance().isPad() && isExport) {
            if (thumbArray[1] != null) {
                themeEditerParams.bitmapThird = thumbArray[1]
            }
        }
        // prepareParamsTime is the time spent building the JSON and array, and exportImageTime
        // covers only the onApplyForExportImage call.
        ThemeLog.d(
            TAG, "exportImage prepareParamsTime = " + (exportBeforeTime - startTime)
                    + ", exportImageTime = " + (exportAfterTime - exportBeforeTime)
                    + ", themeEditerParams.thumbBitmap = " + themeEditerParams.bitmapFirst
                    + ", themeEditerParams.thumbBitmapSecond = " + themeEditerParams.bitmapSecond
                    + ", themeEditerParams.thumbBitmapLand = " + themeEditerParams.bitmapThird
        )
    }


    /** 生成桌面数据：桌面跟随、桌面变化、过渡桌面三个slot */
    private fun addDeskScreenDesktopInfo(screenRange: Int, orientation: Int, context: Context?, themeEditerParams: ThemeEditerParams): JSONObject {
        // Returns an empty object when this screen has no edit info or desk paper info. Each of
        // the three desk slots (1 follow, 2 change, 3 transition) is exported only when its
        // wallpaper type is greater than 0.
        val deskJSONObject = JSONObject()
        val editThemeInfo = themeEditerParams.editThemeItem.getEditThemeInfoByScreenRange(screenRange, orientation)
        val deskSlotEditerData = themeEditerParams.editThemeItem.getDeskPaperInfoByScreenRange(screenRange, orientation)
        if (editThemeInfo != null && deskSlotEditerData != null) {
            // 桌面跟随
            val followWallpaper = deskSlotEditerData.getWallpaperInfo(1)
            if (followWallpaper.type > 0) {
                val exportByPicture = EditerPaperManager.needRenderWallpaperByPicture(followWallpaper)
                // Every exported desk slot gets its "_wallpaperInfo" entry. If the slot is
                // rendered by picture, the builder output is added as well, plus a "_notByPicture"
                // entry for live photos only. If it is not rendered by picture, only the
                // "_notByPicture" entry is added.
                deskJSONObject.put("desk_follow_wallpaperInfo", LivePhotoUtils.addLivePhotoExportParams(followWallpaper))
                if (exportByPicture) {
                    // getDeskFollowInfo is called with type 1 and a null property. Its data
                    // therefore carries selectType 1 and isStyleChange 0.
                    deskJSONObject.put("desk_follow", getDeskFollowInfo(context, 1, screenRange, orientation, editThemeInfo, themeEditerParams, null))
                    if (followWallpaper.isLivePhoto()) {
                        val followHashMaps = JSONObject()
                        var cropImageSrc: String? = null
                        // A cropped live photo source is requested only when the video is on and
                        // no theme export is pending. TextUtils.isEmpty treats both null and empty
                        // as missing, so the origin image path is used in every other case.
                        if (followWallpaper.isLivePhotoVideoOn() && !ThemeExportHelper.isNeedThemeExport()) {
                            ThemeLog.d(TAG, "generateDesktopInfo default getCropImageSrc start screenRange: $screenRange, orientation: $orientation")
                            cropImageSrc = LivePhotoUtils.getCropImageSrc(screenRange, orientation, PreviewType.DESKTOP, followWallpaper, 0)
                            ThemeLog.d(TAG, "generateDesktopInfo default getCropImageSrc end screenRange: $screenRange, orientation: $orientation, path: $cropImageSrc")
                        }
                        followHashMaps.put("wallpaperSrcPath", if (TextUtils.isEmpty(cropImageSrc)) EditerPaperManager.getWallpaperOriginImagePathByInfo(followWallpaper, PreviewType.DESKTOP, screenRange, orientation) else cropImageSrc)
                        // Desk entries always send an empty destination path, while the lock
                        // entries in addNormalScreenDesktopInfo send a thumbnail file path.
                        followHashMaps.put("wallpaperDstPath", "")
                        deskJSONObject.put("desk_follow_notByPicture", followHashMaps)
                    }
                } else {
                    val followHashMaps = JSONObject()
                    followHashMaps.put("wallpaperSrcPath", EditerPaperManager.getWallpaperOriginImagePathByInfo(followWallpaper, PreviewType.DESKTOP, screenRange, orientation))
                    followHashMaps.put("wallpaperDstPath", "")
                    deskJSONObject.put("desk_follow_notByPicture", followHashMaps)
                }
            }
            // 桌面变化
            val changeWallpaper = deskSlotEditerData.getWallpaperInfo(2)
            if (changeWallpaper.type > 0) {
                val exportByPicture = EditerPaperManager.needRenderWallpaperByPicture(changeWallpaper)
                deskJSONObject.put("desk_change_wallpaperInfo", LivePhotoUtils.addLivePhotoExportParams(changeWallpaper))
                if (exportByPicture) {
                    // The change slot uses getDeskChangeInfo with type 1, which adds selectType 2
                    // and that slot's own blur flag.
                    deskJSONObject.put("desk_change", getDeskChangeInfo(context, 1, screenRange, orientation, editThemeInfo, themeEditerParams))
                    if (changeWallpaper.isLivePhoto()) {
                        val changeHashMaps = JSONObject()
                        var cropImageSrc: String? = null
                        if (changeWallpaper.isLivePhotoVideoOn() && !ThemeExportHelper.isNeedThemeExport()) {
                            // The crop follow type for the change slot is isDesktopFollow when it
                            // is 1 or 2, and 1 otherwise. For example, isDesktopFollow 0 or 3
                            // gives 1, and 2 stays 2.
                            val followType = if (editThemeInfo.isDesktopFollow != 1 && editThemeInfo.isDesktopFollow != 2) 1 else editThemeInfo.isDesktopFollow
                            ThemeLog.d(TAG, "generateDesktopInfo change getCropImageSrc start screenRange: $screenRange, orientation: $orientation")
                            cropImageSrc = LivePhotoUtils.getCropImageSrc(screenRange, orientation, PreviewType.DESKTOP, changeWallpaper, followType)
                            ThemeLog.d(TAG, "generateDesktopInfo change getCropImageSrc end screenRange: $screenRange, orientation: $orientation, path: $cropImageSrc")
                        }
                        changeHashMaps.put("wallpaperSrcPath", if (TextUtils.isEmpty(cropImageSrc)) EditerPaperManager.getWallpaperOriginImagePathByInfo(changeWallpaper, PreviewType.DESKTOP, screenRange, orientation) else cropImageSrc)
                        changeHashMaps.put("wallpaperDstPath", "")
                        deskJSONObject.put("desk_change_notByPicture", changeHashMaps)
                    }
                } else {
                    val changeHashMaps = JSONObject()
                    changeHashMaps.put("wallpaperSrcPath", EditerPaperManager.getWallpaperOriginImagePathByInfo(changeWallpaper, PreviewType.DESKTOP, screenRange, orientation))
                    changeHashMaps.put("wallpaperDstPath", "")
                    deskJSONObject.put("desk_change_notByPicture", changeHashMaps)
                }
            }
            // 过渡桌面
            val outWallpaper = deskSlotEditerData.getWallpaperInfo(3)
            if (outWallpaper.type > 0) {
                val exportByPicture = EditerPaperManager.needRenderWallpaperByPicture(outWallpaper)
                deskJSONObject.put("desk_out_wallpaperInfo", LivePhotoUtils.addLivePhotoExportParams(outWallpaper))
                if (exportByPicture) {
                    // The transition slot uses getDeskOutInfo with type 1, which adds selectType
                    // 3. The result is logged through GsonUtil before it is stored under
                    // "desk_out".
                    val outDeskInfo = getDeskOutInfo(context, 1, screenRange, orientation, editThemeInfo, themeEditerParams)
                    ThemeLog.i(TAG, "generateDesktopInfo OUT_STATUS outDeskInfo=" + GsonUtil.bean2Json(outDeskInfo))
                    deskJSONObject.put("desk_out", outDeskInfo)
                    if (outWallpaper.isLivePhoto()) {
                        val outHashMaps = JSONObject()
                        var cropImageSrc: String? = null
                        if (outWallpaper.isLivePhotoVideoOn() && !ThemeExportHelper.isNeedThemeExport()) {
                            // The crop follow type for the transition slot is isDesktopFollow when
                            // it is 3 or 4, and 3 otherwise. For example, isDesktopFollow 1 gives
                            // 3, and 4 stays 4.
                            val followType = if (editThemeInfo.isDesktopFollow != 3 && editThemeInfo.isDesktopFollow != 4) 3 else editThemeInfo.isDesktopFollow
                            ThemeLog.d(TAG, "generateDesktopInfo out getCropImageSrc start screenRange: $screenRange, orientation: $orientation")
                            cropImageSrc = LivePhotoUtils.getCropImageSrc(screenRange, orientation, PreviewType.DESKTOP, outWallpaper, followType)
                            ThemeLog.d(TAG, "generateDesktopInfo out getCropImageSrc end screenRange: $screenRange, orientation: $orientation, path: $cropImageSrc")
                        }
                        outHashMaps.put("wallpaperSrcPath", if (TextUtils.isEmpty(cropImageSrc)) EditerPaperManager.getWallpaperOriginImagePathByInfo(outWallpaper, PreviewType.DESKTOP, screenRange, orientation) else cropImageSrc)
                        outHashMaps.put("wallpaperDstPath", "")
                        deskJSONObject.put("desk_out_notByPicture", outHashMaps)
                    }
                } else {
                    val outHashMaps = JSONObject()
                    outHashMaps.put("wallpaperSrcPath", EditerPaperManager.getWallpaperOriginImagePathByInfo(outWallpaper, PreviewType.DESKTOP, screenRange, orientation))
                    outHashMaps.put("wallpaperDstPath", "")
                    deskJSONObject.put("desk_out_notByPicture", outHashMaps)
                }
            }
        }
        return deskJSONObject
    }

    private fun addAodScreenDesktopInfo(
        screenRange: Int,
        orientation: Int,
        themeEditerParams: ThemeEditerParams
    ): JSONObject? {
        val editThemeInfo = themeEditerParams.editThemeItem.getEditThemeInfoByScreenRange(
            screenRange,
            orientation
        )
        // Without edit info for this screen range and orientation, nothing AOD-related is exported
        // and generateDesktopInfo skips the merge.
        if (editThemeInfo == null) return null
        ThemeLog.d(
            TAG,
            "showGenerateAodInfo, screenRange = $screenRange, isAODFollow = ${editThemeInfo.isAODFollow}, isAODFollowType = ${editThemeInfo.isAODFollowType}"
        )
        // AOD counts as following when isAODFollow is 0 or 5. The main screen counts as chosen
        // when isAODFollowType is 3. Both must hold; for example, isAODFollow 5 with type 2
        // returns null.
        val isAODFollow =
            editThemeInfo.isAODFollow == 0 || editThemeInfo.isAODFollow == 5
        val isMainScreenChoiced =
            editThemeInfo.isAODFollowType == 3
        if (isAODFollow && isMainScreenChoiced) {
            //1.1 main_screen_follow
            //1.1.1 create aod follow info
            val aodJSONObject = JSONObject()
            // getAodFollowInfo returns a wrapper holding "data" and "loadType". That wrapper is
            // stored as "aod_follow".
            val aodJson = ExportImageHelper.getAodFollowInfo(
                screenRange,
                orientation, themeEditerParams
            )
            aodJSONObject.put("aod_follow", aodJson)
            //1.1.2 create aod follow wallpaperInfo
            val lockPaperInfo = themeEditerParams.editThemeItem.getLockPaperInfoByScreenRange(
                screenRange,
                orientation
            )
            val lockWallpaperInfo =
                lockPaperInfo?.getWallpaperInfo(1)
            // The wallpaper info is added to the wrapper after it has been stored. Because
            // JSONObject keeps the object itself, the key still appears in the result, next to
            // "data" and "loadType" rather than inside "data". When this screen has no lock paper
            // info, the info passed here is null.
            aodJson.put(
                "aod_follow_wallpaperInfo",
                LivePhotoUtils.addLivePhotoExportParams(lockWallpaperInfo)
            )
            return aodJSONObject
        }
        return null
    }


    /** 生成锁屏数据*/
    private fun addNormalScreenDesktopInfo(screenRange: Int, orientation: Int, context: Context?, themeEditerParams: ThemeEditerParams): JSONObject {
        // Returns an empty object when this screen has no lock paper info or edit info, so
        // generateDesktopInfo then exports no "unlock_" keys.
        val unlockJSONObject = JSONObject()
        val editThemeInfo = themeEditerParams.editThemeItem.getEditThemeInfoByScreenRange(screenRange, orientation)
        val unlockSlotEditerData = themeEditerParams.editThemeItem.getLockPaperInfoByScreenRange(screenRange, orientation)
        if(unlockSlotEditerData != null && editThemeInfo != null){
            val defaultWallpaper: ThemeWallpaperInfo
            if (editThemeInfo.unlockOutStatus()){
                defaultWallpaper = unlockSlotEditerData.getWallpaperInfo(3)
            }else{
                defaultWallpaper = unlockSlotEditerData.getWallpaperInfo(1)
            }
            val exportByPicture = EditerPaperManager.needRenderWallpaperByPicture(defaultWallpaper)
            // Screen range wins over orientation when choosing the destination. Range 1002 gets
            // the second-screen thumbnail, orientation 2 on any other range gets the landscape
            // one, and everything else gets the main thumbnail.
            val wallpaperDstPath = if (screenRange == 1002){
                EditThemePaths.tempThumbSecondJpg
            }else if (orientation == 2){
                EditThemePaths.tempThumbLandJpg
            }else{
                EditThemePaths.tempThumbJpg
            }
            //增加动态照片虚拟业务的传参
            unlockJSONObject.put("unlock_wallpaperInfo", LivePhotoUtils.addLivePhotoExportParams(defaultWallpaper))

            // When rendered by picture, the keys are "unlock_byPicture", then "unlock_byZalvidor" for
            // a zalvidor template, then "unlock_notByPicture" for a live photo. When not rendered by
            // picture, a zalvidor template replaces "unlock_notByPicture" entirely.
            if (exportByPicture) {
                // Called with selectMode 1, LockScreen preview and a null property, so any
                // decorate branch writes isStyleChange 0.
                unlockJSONObject.put("unlock_byPicture", getUnlockInfoRenderByPicture(context, 1, PreviewType.LockScreen, screenRange, orientation, editThemeInfo, unlockSlotEditerData, defaultWallpaper, themeEditerParams, null))

                val editItemInfo = themeEditerParams.editThemeItem?.editItemInfo
                if (editItemInfo != null && editItemInfo.isZalviDorTemplate()) {
                    val zalvidorHashMaps = JSONObject()
                    // The zalvidor source is slot 4 of this screen's lock paper info. It shares
                    // the unlock destination thumbnail path.
                    val zalvidorImagePath = EditerPaperManager.getWallpaperOriginImagePathByInfo(
                        unlockSlotEditerData.getWallpaperInfo(4),
                        PreviewType.LockScreen,
                        screenRange,
                        orientation
                    )
                    zalvidorHashMaps.put("wallpaperSrcPath", zalvidorImagePath)
                    zalvidorHashMaps.put("wallpaperDstPath", wallpaperDstPath)
                    unlockJSONObject.put("unlock_byZalvidor", zalvidorHashMaps)
                }

                if (defaultWallpaper.isLivePhoto()) {
                    val unlockHashMaps = JSONObject()
                    var cropImageSrc: String? = null
                    // For the lock screen, the crop follow type is isDesktopFollow used directly,
                    // without the remapping the desk slots apply.
                    if (defaultWallpaper.isLivePhotoVideoOn() && !ThemeExportHelper.isNeedThemeExport()) {
                        cropImageSrc = LivePhotoUtils.getCropImageSrc(screenRange, orientation, PreviewType.LockScreen, defaultWallpaper, editThemeInfo.isDesktopFollow)
                    }
                    unlockHashMaps.put("wallpaperSrcPath", if (TextUtils.isEmpty(cropImageSrc)) EditerPaperManager.getWallpaperOriginImagePathByInfo(defaultWallpaper, PreviewType.LockScreen, screenRange, orientation) else cropImageSrc)
                    unlockHashMaps.put("wallpaperDstPath", wallpaperDstPath)
                    unlockJSONObject.put("unlock_notByPicture", unlockHashMaps)
                }
            } else {
                val editItemInfo = themeEditerParams.editThemeItem?.editItemInfo
                if (editItemInfo != null && editItemInfo.isZalviDorTemplate()) {
                    val zalvidorHashMaps = JSONObject()
                    val zalvidorImagePath = EditerPaperManager.getWallpaperOriginImagePathByInfo(
                        unlockSlotEditerData.getWallpaperInfo(4),
                        PreviewType.LockScreen, screenRange, orientation)
                    zalvidorHashMaps.put("wallpaperSrcPath", zalvidorImagePath)
                    zalvidorHashMaps.put("wallpaperDstPath", wallpaperDstPath)
                    unlockJSONObject.put("unlock_byZalvidor", zalvidorHashMaps)
                } else {
                    val unlockHashMaps = JSONObject()
                    val wallpaperImagePath = EditerPaperManager.getWallpaperOriginImagePathByInfo(
                        defaultWallpaper, PreviewType.LockScreen,
                        screenRange, orientation
                    )
                    unlockHashMaps.put("wallpaperSrcPath", wallpaperImagePath)
                    unlockHashMaps.put("wallpaperDstPath", wallpaperDstPath)
                    unlockJSONObject.put("unlock_notByPicture", unlockHashMaps)
                }
            }
        }

        return unlockJSONObject
    }

    /**获取桌面变化导出的信息*/
    fun getDeskChangeInfo(context: Context?, type: Int, screenRange: Int, orientation: Int, editThemeInfo: EditThemeInfo, themeEditerParams: ThemeEditerParams): JSONObject{
        // Returns an object with "data" and "loadType". When this screen has no desk paper info,
        // data is empty and loadType is null. Since JSONObject.put with null removes the key,
        // "loadType" is then absent.
        val dataiJSONObject = JSONObject()
        val deskSlotEditerData = themeEditerParams.editThemeItem.getDeskPaperInfoByScreenRange(screenRange, orientation)
        var pictureCompDeskChange: PaperInfoSlot.PictureEditerComp? = null
        if (deskSlotEditerData != null) {
            //桌面变化
            pictureCompDeskChange = deskSlotEditerData.getPictureEditerComp(2)
            var coverChangeWallpaperEditerComp = deskSlotEditerData.getWallpaperEditerComp(2)
            val templateChangeSrc: String = pictureCompDeskChange.templateSrc ?: ""

            val changeWallpaperImagePath: String?
            val wallpaperInfo = deskSlotEditerData.getWallpaperInfo(2)
            val loadTemplateType = pictureCompDeskChange.loadTemplateType
            // Base data is built from slot 2's wallpaper info, wallpaper editor comp and template,
            // with view model 3. An absent template is passed as an empty string.
            val changeInfo = PictureBridge.loadSurfaceWallViewBaseData(
                3, wallpaperInfo, coverChangeWallpaperEditerComp, editThemeInfo,
                templateChangeSrc, pictureCompDeskChange.srcRoot, themeEditerParams.editThemeType, screenRange, orientation
            )
            // type 1 marks the export with selectType 2. isBlurOpened is true when
            // isBlurOpenChangeWallpaper is 0, so 0 means blur on.
            if (type == 1){
                changeInfo.put("selectType", 2)
                changeInfo.put("isBlurOpened", editThemeInfo.isBlurOpenChangeWallpaper == 0)
            }

            // Base keys are copied first. Any later put with the same key replaces the base value.
            for (key in changeInfo.keys()) {
                val value = changeInfo.get(key)
                dataiJSONObject.put(key, value)
            }
            // Only loadTemplateType 2 exports an image path, mask, faces and subject flag. Every
            // other type exports only isFullImageProcess and paperShowRect.
            if (loadTemplateType == 2) {
                // When the inner static origin path applies to desk slot 2, the image comes from
                // desk paper info 101 slot 1 at range 1001 in portrait. Mask, subject flag and
                // face rect are copied from 101's slot 2 picture comp, overwriting this comp's
                // values. The show rect is recomputed unless subType is 2 or 8.
                if (CenterRectHelper.supportUseInnerStaticOriginPath(
                        PreviewType.DESKTOP, screenRange, 2)) {
                    //桌面变化 同步桌面跟随的裁切框
                    val deskDefaultPaperInfo = themeEditerParams.editThemeItem.getPaperInfo(101)
                    val deskDefaultEditerData = deskDefaultPaperInfo?.getEditDeskWallpaper(1)
                    changeWallpaperImagePath = EditerPaperManager.getWallpaperOriginImagePathByInfo(deskDefaultEditerData, PreviewType.DESKTOP, 1001, 1)
                    val subType = wallpaperInfo.subType
                    if (subType != 2 && subType != 8) {
                        pictureCompDeskChange.showRect = CenterRectHelper.getWallpaperRect(deskDefaultEditerData, PreviewType.DESKTOP, screenRange, orientation, changeWallpaperImagePath)
                    }
                    val maskFollowPictureEditerComp = deskDefaultPaperInfo?.getPictureEditerComp(2)
                    var maskFollowSrc = maskFollowPictureEditerComp?.maskPath
                    // A missing source mask is stored as an empty string, so the comp's mask path
                    // becomes non-null even when 101 has no slot 2 comp.
                    if (maskFollowSrc == null){
                        maskFollowSrc = ""
                    }
                    pictureCompDeskChange.maskPath = maskFollowSrc
                    pictureCompDeskChange.isHasSubject = maskFollowPictureEditerComp?.isHasSubject
                    pictureCompDeskChange.faceRect = maskFollowPictureEditerComp?.faceRect
                } else {
                    changeWallpaperImagePath = EditerPaperManager.getWallpaperOriginImagePathByInfo(wallpaperInfo, PreviewType.DESKTOP, screenRange, orientation)
                }
                // This runs after the sync, so on a device without depth support the saved
                // no-subject mask, a null face rect and false subject always win.
                if (CenterRectHelper.isWallPaperNotSupportDeep(wallpaperInfo)) {
                    //如果系统不支持深度,MaskPath和FaceRect取默认的数据
                    pictureCompDeskChange.maskPath = EditThemeFileUtils2.saveNoSubjectMask(PictureBridge.getNoSujectMask(context),PreviewType.DESKTOP,2,screenRange, orientation, wallpaperInfo)
                    pictureCompDeskChange.faceRect = null
                    pictureCompDeskChange.isHasSubject = false
                }
                dataiJSONObject.put("wallpaperPath", changeWallpaperImagePath)
                dataiJSONObject.put("isFullImageProcess", wallpaperInfo.getWideWallpaper(screenRange, orientation))

                if (wallpaperInfo.isLivePhoto()){
                    // A live photo takes its show rect from the crop params for the screen: the
                    // second-screen rect for 1002, the landscape rect for orientation 2, and the
                    // plain crop rect otherwise. Other wallpapers use the comp's show rect.
                    dataiJSONObject.put("paperShowRect", if(screenRange == 1002) wallpaperInfo.cropParams.secondCropRect else if(orientation == 2) wallpaperInfo.cropParams.landCropRect else wallpaperInfo.cropParams.cropRect)
                }else{
                    dataiJSONObject.put("paperShowRect", pictureCompDeskChange.showRect)
                }
                dataiJSONObject.put("isNoClock", EditerPaperManager.isUnlockStyle20())
                dataiJSONObject.put("maskPath", pictureCompDeskChange.maskPath)
                val faceRect = pictureCompDeskChange.faceRect
                if (faceRect != null) {
                    // faceRects is written only when a face rect exists, and it is wrapped in a
                    // JSONArray.
                    dataiJSONObject.put("faceRects", JSONArray(faceRect))
                }
                // The exported isHasSubject value is read from the comp's aiHasSubject property.
                dataiJSONObject.put("isHasSubject", pictureCompDeskChange.aiHasSubject)
            } else {
                dataiJSONObject.put("isFullImageProcess", wallpaperInfo.getWideWallpaper(screenRange, orientation))
                dataiJSONObject.put("paperShowRect", pictureCompDeskChange.showRect)
            }
        }

        val compsObject = JSONObject()
        compsObject.put("data", dataiJSONObject)
        compsObject.put("loadType", pictureCompDeskChange?.loadTemplateType)
        return compsObject
    }
    /**获取桌面跟随导出的信息*/
    fun getDeskFollowInfo(context: Context?, type: Int, screenRange: Int, orientation: Int, editThemeInfo: EditThemeInfo, themeEditerParams: ThemeEditerParams, proprty: EditThemeRenderData.ViewProprty?): JSONObject{
        // Desk follow data is read from this screen's lock paper info slot 1, not from the desk
        // paper info, except for the template source below.
        val dataiJSONObject = JSONObject()
        var unlockPictureComp:PaperInfoSlot.PictureEditerComp? = null
        val unlockSlotEditerData = themeEditerParams.editThemeItem.getLockPaperInfoByScreenRange(screenRange, orientation)
        if(unlockSlotEditerData != null){
            val defaultWallpaper = unlockSlotEditerData.getWallpaperInfo(1)
            unlockPictureComp = unlockSlotEditerData.getPictureEditerComp(1)
            val defaultWallpaperEditerComp = unlockSlotEditerData.getWallpaperEditerComp(1)
            var shellTemplateSrc: String? = unlockPictureComp.templateSrc
            // The template switches to the desk paper's slot 1 template in two cases: a type 2
            // wallpaper whose subType or customSubType is 2001, or any customSubType of 5001 or
            // more. For example, customSubType 5003 uses the desk template. A missing desk paper
            // info makes the template null.
            val useFollowScreen = (defaultWallpaper.type == 2
                    && (defaultWallpaper.subType == 2001
                    || defaultWallpaper.customConvertInfo.customSubType == 2001))
            val useCustomSubWallPaper = defaultWallpaper.customConvertInfo.customSubType >= 5001
            if (useFollowScreen || useCustomSubWallPaper) {
                val deskDefaultEditerData = themeEditerParams.editThemeItem.getDeskPaperInfoByScreenRange(screenRange, orientation)
                val maskFollowPictureEditerComp = deskDefaultEditerData?.getPictureEditerComp(1)
                shellTemplateSrc = maskFollowPictureEditerComp?.templateSrc
            }

            val realSrcRoot = unlockPictureComp.srcRoot
            val loadThemeModel = 3

            val unlockInfo = PictureBridge.loadSurfaceWallViewBaseData(
                loadThemeModel, defaultWallpaper, defaultWallpaperEditerComp, editThemeInfo,
                shellTemplateSrc, realSrcRoot, themeEditerParams.editThemeType, screenRange, orientation)
            // type 1 adds selectType 1. isBlurOpened is true when isBlurOpenDefaultWallpaper is 0.
            if (type == 1){
                unlockInfo.put("selectType", 1)
                // 记录是否需要blur
                unlockInfo.put("isBlurOpened", editThemeInfo.isBlurOpenDefaultWallpaper == 0)
            }
            for (key in unlockInfo.keys()) {
                val value = unlockInfo.get(key)
                dataiJSONObject.put(key, value)
            }
            // With type 0, isStyleChange is 1 only when the property reports a changed photo
            // frame, and is otherwise left out. Any other type always writes 0.
            if (type == 0){
                if (proprty !=null && proprty.hasChangedPhotoFrame) {
                    //记录主题内是否存在修改样式动作
                    dataiJSONObject.put("isStyleChange", 1)
                }
            }else{
                dataiJSONObject.put("isStyleChange", 0)
            }

            if (unlockPictureComp.loadTemplateType == 2) {
                // 锁屏
                val previewType = PreviewType.LockScreen
                val wallpaperImagePath: String?
                if (CenterRectHelper.supportUseInnerStaticOriginPath(previewType, screenRange, 1)) {
                    val unlockPaperInfo = themeEditerParams.editThemeItem.getPaperInfo(102)
                    val lockDefaultEditerData = unlockPaperInfo?.getWallpaperInfoExcludeSlotZalviDor(editThemeInfo.lockFocusStatus)
                    wallpaperImagePath = EditerPaperManager.getWallpaperOriginImagePathByInfo(lockDefaultEditerData, previewType, 1001, 1)
                    val subType = defaultWallpaper.subType
                    if (subType != 2 && subType != 8) {
                        unlockPictureComp.showRect = CenterRectHelper.getWallpaperRect(lockDefaultEditerData, previewType, screenRange, orientation, wallpaperImagePath)
                    }
                    val maskDefaultPictureEditerComp: PaperInfoSlot.PictureEditerComp?
                    maskDefaultPictureEditerComp = if (editThemeInfo.unlockOutStatus()) {
                        if (unlockPaperInfo != null) {
                            unlockPaperInfo.getPictureEditerComp(3)
                        }else{
                            null
                        }
                    }else{
                        if (unlockPaperInfo != null) {
                            unlockPaperInfo.getPictureEditerComp(1)
                        }else{
                            null
                        }
                    }
                    var defaultSrc = maskDefaultPictureEditerComp?.maskPath
                    if (defaultSrc == null){
                        defaultSrc = ""
                    }
                    unlockPictureComp.maskPath = defaultSrc
                    unlockPictureComp.isHasSubject = maskDefaultPictureEditerComp?.isHasSubject
                } else {
                    // Without the inner static path, the image path comes from
                    // getWallpaperImagePath using the whole params object instead of a single
                    // wallpaper info.
                    wallpaperImagePath = EditerPaperManager.getWallpaperImagePath(themeEditerParams, previewType, screenRange, orientation)
                }

                // Without depth support, a no-subject mask is saved for DESKTOP slot 1 and the
                // face and subject flags are cleared. Otherwise an empty mask is filled from the
                // AI cache, which also sets the face rect and aiHasSubject.
                if (CenterRectHelper.isWallPaperNotSupportDeep(defaultWallpaper)) {
                    //如果系统不支持深度,MaskPath和FaceRect取默认的数据
                    unlockPictureComp.maskPath = EditThemeFileUtils2.saveNoSubjectMask(PictureBridge.getNoSujectMask(context),PreviewType.DESKTOP,1,screenRange, orientation, defaultWallpaper)
                    unlockPictureComp.faceRect = null
                    unlockPictureComp.isHasSubject = false
                }else{//处理没有抠图的情况
                    if (TextUtils.isEmpty(unlockPictureComp.maskPath)){
                        val thumbInfo = FileCacheManager().getThemeAiCacheFile(defaultWallpaper, wallpaperImagePath)
                        if (thumbInfo != null){
                            // The !! means a cached entry whose path is null throws a
                            // NullPointerException here.
                            unlockPictureComp.maskPath = thumbInfo.path!!
                            unlockPictureComp.faceRect = thumbInfo.segments
                            unlockPictureComp.aiHasSubject = thumbInfo.enabled
                        }
                    }
                }
                dataiJSONObject.put("maskPath", unlockPictureComp.maskPath)
                val faceRect = unlockPictureComp.faceRect
                if (faceRect != null) {
                    dataiJSONObject.put("faceRects", JSONArray(faceRect))
                }
                dataiJSONObject.put("isHasSubject", unlockPictureComp.aiHasSubject)

                dataiJSONObject.put("wallpaperPath", wallpaperImagePath)
                // paperShowRect is left out for photo sub types, as judged by
                // DecorateDialogManager.isPhotoSubType on customSubType. The other
                // loadTemplateType 2 keys are always written.
                if (!DecorateDialogManager.isPhotoSubType(defaultWallpaper.customConvertInfo.customSubType)) {
                    dataiJSONObject.put("paperShowRect", unlockPictureComp.showRect)
                }
            }
        }
        val compsObject = JSONObject()
        compsObject.put("data", dataiJSONObject)
        // loadType is null, and so removed, when this screen has no lock paper info.
        compsObject.put("loadType", unlockPictureComp?.loadTemplateType)
        return compsObject
    }


    /**获取过渡桌面导出的信息*/
    fun getDeskOutInfo(context: Context?, type: Int, screenRange: Int, orientation: Int, editThemeInfo: EditThemeInfo, themeEditerParams: ThemeEditerParams): JSONObject{
        val dataiJSONObject = JSONObject()
        val deskSlotEditerData =
            themeEditerParams.editThemeItem.getDeskPaperInfoByScreenRange(screenRange, orientation)
        var pictureEditerComp: PaperInfoSlot.PictureEditerComp? = null
        if (deskSlotEditerData != null) {
            pictureEditerComp = deskSlotEditerData.getPictureEditerComp(3)
            //桌面过渡变化
            var coverChangeWallpaperEditerComp =
                deskSlotEditerData.getWallpaperEditerComp(3)
            val shellTemplateSrc: String = pictureEditerComp.templateSrc ?: ""
            val defaultWallpaperImagePath: String?
            val defaultWallpaper: ThemeWallpaperInfo = deskSlotEditerData.getWallpaperInfo(3)
            val loadTemplateType = pictureEditerComp.loadTemplateType
            // This face rect is read before any sync or depth reset. It is written first below and
            // replaced only when the comp's face rect is still non-null afterwards, so the early
            // value remains in the export whenever the comp's face rect ends up null.
            val faceRect = pictureEditerComp.faceRect
            val loadThemeModel = 3
            val outShellInfo = PictureBridge.loadSurfaceWallViewBaseData(
                loadThemeModel, defaultWallpaper, coverChangeWallpaperEditerComp, editThemeInfo,
                shellTemplateSrc, pictureEditerComp.srcRoot, themeEditerParams.editThemeType, screenRange, orientation
            )
            // type 1 adds selectType 3. isBlurOpened is true when isBlurOpenOuteWallpaper is 0.
            if (type == 1){
                outShellInfo.put("selectType", 3)
                outShellInfo.put(
                    "isBlurOpened",
                    editThemeInfo.isBlurOpenOuteWallpaper == 0
                )
            }
            for (key in outShellInfo.keys()) {
                val value = outShellInfo.get(key)
                dataiJSONObject.put(key, value)
            }
            if (loadTemplateType == 2) {
                ThemeLog.i(TAG,"getDeskOutInfo customSubType: ${defaultWallpaper.customConvertInfo.customSubType}")
                // When the inner static origin path applies to desk slot 3, the image comes from
                // desk paper info 101's getEditDeskWallpaper(3) at 1001 in portrait. Mask, subject
                // flag and face rect are copied from 101's slot 3 picture comp, and the show rect
                // is recomputed unless subType is 2 or 8.
                if (CenterRectHelper.supportUseInnerStaticOriginPath(PreviewType.DESKTOP, screenRange, 3)) {
                    //过渡桌面 同步桌面跟随的裁切框
                    val deskDefaultPaperInfo = themeEditerParams.editThemeItem.getPaperInfo(101)
                    val deskDefaultEditerData = deskDefaultPaperInfo?.getEditDeskWallpaper(3)
                    defaultWallpaperImagePath = EditerPaperManager.getWallpaperOriginImagePathByInfo(deskDefaultEditerData, PreviewType.DESKTOP, 1001, 1)
                    val subType = defaultWallpaper.subType
                    if (
                        subType != 2
                        && subType != 8
                    ) {
                        pictureEditerComp.showRect = CenterRectHelper.getWallpaperRect(deskDefaultEditerData, PreviewType.DESKTOP, screenRange, orientation, defaultWallpaperImagePath)
                    }
                    val maskFollowPictureEditerComp = deskDefaultPaperInfo?.getPictureEditerComp(3)
                    var maskFollowSrc = maskFollowPictureEditerComp?.maskPath
                    if (maskFollowSrc == null){
                        maskFollowSrc = ""
                    }
                    pictureEditerComp.maskPath = maskFollowSrc
                    pictureEditerComp.isHasSubject = maskFollowPictureEditerComp?.isHasSubject
                    pictureEditerComp.faceRect = maskFollowPictureEditerComp?.faceRect
                } else {
                    defaultWallpaperImagePath = EditerPaperManager.getWallpaperOriginImagePathByInfo(defaultWallpaper, PreviewType.DESKTOP, screenRange, orientation)
                }

                // This runs after the sync, so without depth support the saved no-subject mask for
                // slot 3 and the cleared face and subject flags replace whatever was synced.
                if (CenterRectHelper.isWallPaperNotSupportDeep(defaultWallpaper)) {
                    //如果系统不支持深度,MaskPath和FaceRect取默认的数据
                    pictureEditerComp.maskPath = EditThemeFileUtils2.saveNoSubjectMask(PictureBridge.getNoSujectMask(context),PreviewType.DESKTOP,3,screenRange,orientation, defaultWallpaper)
                    pictureEditerComp.faceRect = null
                    pictureEditerComp.isHasSubject = false
                }
                dataiJSONObject.put("wallpaperPath", defaultWallpaperImagePath)
                dataiJSONObject.put("faceRects", faceRect)
                dataiJSONObject.put("isFullImageProcess", defaultWallpaper.getWideWallpaper(screenRange, orientation))
                dataiJSONObject.put("paperShowRect", pictureEditerComp.showRect)
                dataiJSONObject.put("isNoClock", EditerPaperManager.isUnlockStyle20())
                dataiJSONObject.put("maskPath", pictureEditerComp.maskPath)
                val currentFaceRect = pictureEditerComp.faceRect
                if (currentFaceRect != null) {
                    dataiJSONObject.put("faceRects", JSONArray(currentFaceRect))
                }
                dataiJSONObject.put("isHasSubject", pictureEditerComp.aiHasSubject)
            } else {
                // For template types other than 2, only the wide-image flag and the comp's show
                // rect are exported.
                dataiJSONObject.put("isFullImageProcess", defaultWallpaper.getWideWallpaper(screenRange, orientation))
                dataiJSONObject.put("paperShowRect", pictureEditerComp.showRect)
            }
        }

        val compsObject = JSONObject()
        compsObject.put("data", dataiJSONObject) // 内容
        compsObject.put("loadType", pictureEditerComp?.loadTemplateType) // 类型
        return compsObject
    }

    /**获取AOD跟随锁屏导出的信息*/
    fun getAodFollowInfo(screenRange: Int, orientation: Int, themeEditerParams: ThemeEditerParams): JSONObject{
        // AOD follow data uses lock paper info slot 1 for this screen range. The edit info may be
        // null and is passed on as is to loadSurfaceWallViewBaseData.
        val dataiJSONObject = JSONObject()
        val editThemeInfo = themeEditerParams.editThemeItem.getEditThemeInfoByScreenRange(screenRange, orientation)
        val unlockSlotEditerData = themeEditerParams.editThemeItem.getLockPaperInfoByScreenRange(screenRange, orientation)
        var unlockPictureEditerComp:PaperInfoSlot.PictureEditerComp? = null

        if (unlockSlotEditerData != null){
            val wallpaperInfo = unlockSlotEditerData.getWallpaperInfo(1)
            val imagePath = EditerPaperManager.getWallpaperOriginImagePathByInfo(wallpaperInfo, PreviewType.LockScreen, screenRange, orientation)
            unlockPictureEditerComp = unlockSlotEditerData.getPictureEditerComp(1)
            val cydaLioEditerComp = unlockSlotEditerData.getWallpaperEditerComp(1)
            // Mask, faces and wallpaper path are written before the base data is copied in. Base
            // keys with the same names therefore replace them.
            dataiJSONObject.put("maskPath", unlockPictureEditerComp.maskPath)
            val faceRect = unlockPictureEditerComp.faceRect
            if (faceRect != null) {
                dataiJSONObject.put("faceRects", JSONArray(faceRect))
            }
            dataiJSONObject.put("wallpaperPath", imagePath)
            // View model 7 with an empty source root and the slot 1 template.
            val unlockInfo = PictureBridge.loadSurfaceWallViewBaseData(7, wallpaperInfo, cydaLioEditerComp, editThemeInfo,
                unlockPictureEditerComp.templateSrc, "",
                themeEditerParams.editThemeType, screenRange, orientation)
            for (key in unlockInfo.keys()) {
                val value = unlockInfo.get(key)
                dataiJSONObject.put(key, value)
            }
        }

        val compsObject = JSONObject()
        compsObject.put("data", dataiJSONObject)
        // loadType is absent from the result when this screen has no lock paper info.
        compsObject.put("loadType", unlockPictureEditerComp?.loadTemplateType)
        return compsObject
    }

    /** 获取屏幕宽高 */
    fun getScreenSize(screenRange: Int, orientation: Int): IntArray {
        // Devices that are neither fold nor pad return the real screen size, and orientation has
        // no effect for them.
        var realScreenWidth = ScreenUtils.realScreenWidth(ThemeApp.getInstance())
        var realScreenHeight = ScreenUtils.realScreenHeight(ThemeApp.getInstance())
        // On a fold device, range 1001 keeps the real size on the inner screen and reads display 0
        // otherwise. Any other range, such as 1002, reads display 4096.
        if (DeviceTypeUtils.getInstance().isFold()) {
            if (screenRange == 1001) {
                if (!FoldScreenUtils.isInnerScreen()) {
                    realScreenWidth = ScreenUtils.getDisplayScreenWidthByScreenId(ThemeApp.getInstance(), 0)
                    realScreenHeight = ScreenUtils.getDisplayScreenHeightByScreenId(ThemeApp.getInstance(), 0)
                }
            } else {
                realScreenWidth = ScreenUtils.getDisplayScreenWidthByScreenId(ThemeApp.getInstance(), 4096)
                realScreenHeight = ScreenUtils.getDisplayScreenHeightByScreenId(ThemeApp.getInstance(), 4096)
            }
        } else if (DeviceTypeUtils.getInstance().isPad()) {
            // The pad size is taken from the focused screen. Width and height are swapped when the
            // requested orientation differs from the current one. For example, a portrait pad at
            // 1200 by 1920 asked for orientation 2 returns 1920 by 1200.
            val focusScreenId = FocusScreenUtils.getFocusScreenId(ThemeApp.getInstance())
            val screenLandscape = PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())
            val padScreenWidth = ScreenUtils.realScreenWidthInPad(ThemeApp.getInstance(), focusScreenId)
            val padScreenHeight = ScreenUtils.realScreenHeightInPad(ThemeApp.getInstance(), focusScreenId)
            // 需要的方向与当前屏幕方向不一致时交换宽高
            if (if (orientation == 2) !screenLandscape else screenLandscape) {
                realScreenWidth = padScreenHeight
                realScreenHeight = padScreenWidth
            } else {
                realScreenWidth = padScreenWidth
                realScreenHeight = padScreenHeight
            }
        }
        return intArrayOf(realScreenWidth, realScreenHeight)
    }

    fun getUnlockInfoRenderByPicture(context: Context?,
                                     selectMode: Int, previewType: PreviewType, screenRange: Int,
                                     orientation: Int, editThemeInfo: EditThemeInfo,
                                     unlockPaperInfo: PaperInfo, wallpaperInfo: ThemeWallpaperInfo,
                                     themeEditerParams: ThemeEditerParams,
                                     proprty: EditThemeRenderData.ViewProprty?): JSONObject {
        // The picture comp and the wallpaper editor comp both come from slot 3 when
        // unlockOutStatus is true, otherwise from slot 1. The wallpaper info itself is supplied by
        // the caller.
        val unlockPictureComp = if (editThemeInfo.unlockOutStatus()) unlockPaperInfo.getPictureEditerComp(3) else unlockPaperInfo.getPictureEditerComp(1)
        val cydaLioEditerComp = if (editThemeInfo.unlockOutStatus()) unlockPaperInfo.getSlot(3).wallpaperEditerComp else unlockPaperInfo.getSlot(1).wallpaperEditerComp

        // Despite its name, this holds the comp's loadTemplateType integer. It selects the branch
        // below and is exported as "loadType".
        val pictureEditerComp = unlockPictureComp.loadTemplateType
        val shellTemplateSrc: String = unlockPictureComp.templateSrc ?: ""
        val realSrcRoot = unlockPictureComp.srcRoot
        // FULL_AOD previews use view data type 9, and every other preview type uses 5.
        val viewDataType = if(previewType == PreviewType.FULL_AOD) 9 else 5
        val unlockInfo = JSONObject()
        val baseInfo = PictureBridge.loadSurfaceWallViewBaseData(
            viewDataType, wallpaperInfo, cydaLioEditerComp, editThemeInfo,
            shellTemplateSrc, realSrcRoot, themeEditerParams.editThemeType, screenRange, orientation
        )
        for (key in baseInfo.keys()) {
            val value = baseInfo.get(key)
            unlockInfo.put(key, value)
        }

        // For template type 2 there are three cases: a video wallpaper (type 2, subType 2), a live
        // photo, and everything else. Only the last case runs the decorate messages together with
        // the mask and path sync.
        if (pictureEditerComp == 2) {
            if (wallpaperInfo.subType == 2 && wallpaperInfo.type == 2) {
                // 视频壁纸：按屏幕取裁切框和缩略图
                val videoCropRect: JSONArray?
                if (screenRange == 1002) {
                    // Video crop rects fall back to the plain video rect when the screen-specific
                    // one is null. For example, orientation 2 without a landscape rect uses
                    // videoCropRect.
                    videoCropRect = wallpaperInfo.cropParams.secondVideoCropRect ?: wallpaperInfo.cropParams.videoCropRect
                } else if (orientation == 2) {
                    videoCropRect = wallpaperInfo.cropParams.landVideoCropRect ?: wallpaperInfo.cropParams.videoCropRect
                } else {
                    videoCropRect = wallpaperInfo.cropParams.videoCropRect
                }
                unlockInfo.put("paperShowRect", videoCropRect)
                val thumbPath: String?
                if (screenRange == 1002) {
                    val extraPath = wallpaperInfo.extraPath
                    // The video thumbnail follows the same rule: the second-screen or landscape
                    // thumbnail when present, else the default thumbnail.
                    thumbPath = extraPath.secondaryThumbPath ?: extraPath.defaultThumbPath
                } else if (orientation == 2) {
                    val extraPath = wallpaperInfo.extraPath
                    thumbPath = extraPath.defaultThumbLandPath ?: extraPath.defaultThumbPath
                } else {
                    thumbPath = wallpaperInfo.extraPath.defaultThumbPath
                }
                unlockInfo.put("wallpaperPath", thumbPath)
            } else if (wallpaperInfo.isLivePhoto()) {
                // Live photos use the screen-specific crop rect with no fallback. The image comes
                // from the swap path for this screen range and orientation.
                unlockInfo.put("paperShowRect", if (screenRange == 1002) wallpaperInfo.cropParams.secondCropRect else if (orientation == 2) wallpaperInfo.cropParams.landCropRect else wallpaperInfo.cropParams.cropRect)
                val imagePath = wallpaperInfo.wallpaperCanSwapPath.getImagePathByScreenRange(screenRange, orientation)
                unlockInfo.put("wallpaperPath", imagePath)
                // An empty mask is filled from the AI cache. The face rect is taken from the cache
                // only when the comp has none yet.
                if (TextUtils.isEmpty(unlockPictureComp.maskPath)){
                    val thumbInfo = FileCacheManager().getThemeAiCacheFile("", imagePath)
                    if (thumbInfo != null){
                        unlockPictureComp.maskPath = thumbInfo.path ?: ""
                        if (unlockPictureComp.faceRect == null){
                            unlockPictureComp.faceRect = thumbInfo.segments
                        }
                        unlockPictureComp.aiHasSubject = thumbInfo.enabled
                    }
                }
                unlockInfo.put("maskPath", unlockPictureComp.maskPath)
                val faceRect = unlockPictureComp.faceRect
                if (faceRect != null) {
                    unlockInfo.put("faceRects", JSONArray(faceRect))
                }
                unlockInfo.put("isHasSubject", unlockPictureComp.aiHasSubject)
            } else {
                var customSubType = wallpaperInfo.customConvertInfo.customSubType
                val editItem = themeEditerParams.editThemeItem
                val editItemInfo = editItem?.editItemInfo
                // Either the customSubType or the edit item id can select the decorate path. 1001
                // and 1007 share the color message, but only 1001 adds the text and icon messages.
                // For example, 1007 sends msgIds ["doColorChanged"].
                if (customSubType == 1001 || "1001" == editItemInfo?.id || customSubType == 1007
                    || "1007" == editItemInfo?.id) {
                    if (selectMode == 0) {
                        if (proprty != null && proprty.hasChangedPhotoFrame) {
                            //记录主题内是否存在修改样式动作
                            unlockInfo.put("isStyleChange", 1)
                        }
                    } else {
                        unlockInfo.put("isStyleChange", 0)
                    }
                    // A blank basePath on the edit item is replaced with the default decorate path
                    // for the customSubType. This changes the edit item itself.
                    if (TextUtils.isEmpty(editItemInfo?.basePath) && editItemInfo != null) {
                        val defaultDecoratePath = FileCacheManager.getDefaultDecoratePathById(customSubType)
                        editItemInfo.basePath = defaultDecoratePath
                    }
                    // A failure while building the message arrays is only logged. msgIds and msgs
                    // are then left out of the export.
                    try {
                        val msgIds = JSONArray()
                        val msgs = JSONArray()
                        msgIds.put("doColorChanged")
                        msgs.put(DecoratePanelClickCallBack.getColorfulColorMessage(editItemInfo, screenRange))
                        if (customSubType == 1001 || "1001" == editItemInfo?.id) {
                            msgIds.put("doTextChanged")
                            msgs.put(DecoratePanelClickCallBack.getColorfulTextMessage(editItemInfo, screenRange))
                            msgIds.put("doIconChanged")
                            msgs.put(DecoratePanelClickCallBack.getColorfulIconMessage(editItemInfo, screenRange))
                        }
                        unlockInfo.put("msgIds", msgIds)
                        unlockInfo.put("msgs", msgs)
                    }catch (e:Exception){
                        ThemeLog.e(TAG,"getUnlockInfoRenderByPicture loadThemeByBitmap  put msgIds or msgs customSubType : $customSubType error = $e" )
                    }
                } else if (customSubType == 1005) {
                    if (TextUtils.isEmpty(editItemInfo?.basePath) && editItemInfo != null) {
                        val defaultDecoratePath = FileCacheManager.getDefaultDecoratePathById(1005)
                        editItemInfo.basePath = defaultDecoratePath
                    }
                    val msgs = arrayOf(DecoratePanelClickCallBack.getFilmFilterMessage(editItemInfo, screenRange))
                    val msgIds = arrayOf("msg_setFilter")
                    try {
                        unlockInfo.put("msgIds", JSONArray(msgIds))
                        unlockInfo.put("msgs", JSONArray(msgs))
                    } catch (e: Exception) {
                        ThemeLog.e(TAG, "loadThemeByBitmap put msgIds or msgs error = $e")
                    }
                }

                // This mirrors the desk follow sync. The image comes from lock info 102 excluding
                // zalvidor, at range 1001 in portrait. The mask comes from slot 3 when
                // unlockOutStatus is true, otherwise slot 1. The show rect is kept for subType 2
                // and 8.
                val cydaLioImagePath: String?
                if (CenterRectHelper.supportUseInnerStaticOriginPath(PreviewType.LockScreen, screenRange, -1)) {
                    //锁屏 同步默认壁纸的裁切框
                    val lockDefaultPaperInfo = themeEditerParams.editThemeItem.getPaperInfo(102)
                    val lockDefaultEditerData = lockDefaultPaperInfo?.getWallpaperInfoExcludeSlotZalviDor(editThemeInfo.lockFocusStatus)
                    cydaLioImagePath = EditerPaperManager.getWallpaperOriginImagePathByInfo(lockDefaultEditerData, PreviewType.LockScreen, 1001, 1)
                    val subType = wallpaperInfo.subType
                    if (subType != 2 && subType != 8) {
                        unlockPictureComp.showRect = CenterRectHelper.getWallpaperRect(lockDefaultEditerData, PreviewType.LockScreen, screenRange, orientation, cydaLioImagePath)
                    }
                    val maskDefaultPictureEditerComp: PaperInfoSlot.PictureEditerComp?
                    maskDefaultPictureEditerComp = if (editThemeInfo.unlockOutStatus()) {
                        lockDefaultPaperInfo?.getPictureEditerComp(3)
                    }else{
                        lockDefaultPaperInfo?.getPictureEditerComp(1)
                    }
                    var defaultSrc = maskDefaultPictureEditerComp?.maskPath
                    if (defaultSrc == null){
                        defaultSrc = ""
                    }
                    unlockPictureComp.maskPath = defaultSrc
                    unlockPictureComp.isHasSubject = maskDefaultPictureEditerComp?.isHasSubject
                } else {
                    cydaLioImagePath = EditerPaperManager.getWallpaperOriginImagePathByInfo(wallpaperInfo, PreviewType.LockScreen, screenRange, orientation)
                }

                // Without depth support, the LockScreen no-subject mask for slot 1 replaces any
                // synced mask, the face rect is cleared and the subject flag is false. Otherwise
                // an empty mask is filled from the AI cache, keeping an existing face rect.
                if (CenterRectHelper.isWallPaperNotSupportDeep(wallpaperInfo)) {
                    //如果系统不支持深度,MaskPath和FaceRect取默认的数据
                    unlockPictureComp.maskPath = EditThemeFileUtils2.saveNoSubjectMask(PictureBridge.getNoSujectMask(context),PreviewType.LockScreen,1,screenRange,orientation, wallpaperInfo)
                    unlockPictureComp.faceRect = null
                    unlockPictureComp.isHasSubject = false
                }else{
                    if (TextUtils.isEmpty(unlockPictureComp.maskPath)){
                        val thumbInfo = FileCacheManager().getThemeAiCacheFile(wallpaperInfo, cydaLioImagePath)
                        if (thumbInfo != null){
                            // The !! means a cache entry with a null path throws a
                            // NullPointerException here, unlike the live photo branch, which falls
                            // back to an empty string.
                            unlockPictureComp.maskPath = thumbInfo.path!!
                            if (unlockPictureComp.faceRect == null){
                                unlockPictureComp.faceRect = thumbInfo.segments
                            }
                            unlockPictureComp.aiHasSubject = thumbInfo.enabled
                        }
                    }
                }
                unlockInfo.put("maskPath", unlockPictureComp.maskPath)
                val faceRect = unlockPictureComp.faceRect
                if (faceRect != null) {
                    unlockInfo.put("faceRects", JSONArray(faceRect))
                }
                unlockInfo.put("wallpaperPath", cydaLioImagePath)
                unlockInfo.put("isHasSubject", unlockPictureComp.aiHasSubject)
                // paperShowRect is exported in this case only for wallpaper type 9 with a non-null
                // show rect.
                if (wallpaperInfo.type == 9) {
                    val rect = unlockPictureComp.showRect
                    if (rect != null) {
                        unlockInfo.put("paperShowRect", rect)
                    }
                }
            }
        } else {
            // Template types other than 2 export only the base data and the decorate messages,
            // without any image path, mask or face data.
            var customSubType = wallpaperInfo.customConvertInfo.customSubType
            val editItem = themeEditerParams.editThemeItem
            val editItemInfo = editItem?.editItemInfo
            if (customSubType == 1001 || "1001" == editItemInfo?.id || customSubType == 1007 || "1007" == editItemInfo?.id) {
                if (selectMode == 0) {
                    if (proprty != null && proprty.hasChangedPhotoFrame) {
                        //记录主题内是否存在修改样式动作
                        unlockInfo.put("isStyleChange", 1)
                    }
                } else {
                    unlockInfo.put("isStyleChange", 0)
                }

                if (TextUtils.isEmpty(editItemInfo?.basePath) && editItemInfo != null) {
                    val defaultDecoratePath = FileCacheManager.getDefaultDecoratePathById(customSubType)
                    editItemInfo.basePath = defaultDecoratePath
                }
                try {
                    val msgIds = JSONArray()
                    val msgs = JSONArray()
                    msgIds.put("doColorChanged")
                    msgs.put(DecoratePanelClickCallBack.getColorfulColorMessage(editItemInfo, screenRange))
                    if (customSubType == 1001 || "1001" == editItemInfo?.id) {
                        msgIds.put("doTextChanged")
                        msgs.put(DecoratePanelClickCallBack.getColorfulTextMessage(editItemInfo, screenRange))
                        msgIds.put("doIconChanged")
                        msgs.put(DecoratePanelClickCallBack.getColorfulIconMessage(editItemInfo, screenRange))
                    }
                    unlockInfo.put("msgIds", msgIds)
                    unlockInfo.put("msgs", msgs)
                }catch(e: Exception) {
                    ThemeLog.e(TAG,"getUnlockInfoRenderByPicture loadThemeByTemplete put msgIds or msgs customSubType : $customSubType error = $e" )
                }
            } else if (customSubType == 1005){
                // Film filter messages for 1005 are added here only when editThemeType is 3 or
                // applyFilmFilter is set.
                if (themeEditerParams.editThemeType == 3 || themeEditerParams.applyFilmFilter) {
                    if (TextUtils.isEmpty(editItemInfo?.basePath) && editItemInfo != null) {
                        val defaultDecoratePath = FileCacheManager.getDefaultDecoratePathById(1005)
                        editItemInfo.basePath = defaultDecoratePath
                    }
                    val msgs = arrayOf(DecoratePanelClickCallBack.getFilmFilterMessage(editItemInfo, screenRange))
                    val msgIds = arrayOf("msg_setFilter")
                    try {
                        unlockInfo.put("msgIds", JSONArray(msgIds))
                        unlockInfo.put("msgs", JSONArray(msgs))
                    } catch (e: Exception) {
                        ThemeLog.e(TAG, "loadThemeByTemplete put msgIds or msgs error = $e")
                    }
                }
            }
        }
        // This is read as (type 2 and subType 2) or live photo. Every branch gets minimum crop
        // sizes for these wallpapers, and toInt truncates the pair values.
        if (wallpaperInfo.type == 2 && wallpaperInfo.subType == 2 || wallpaperInfo.isLivePhoto()) {
            val rect = CenterRectHelper.getVideoCopMinSize(screenRange)
            unlockInfo.put("minCropSizeWidth", rect.first.toInt())
            unlockInfo.put("minCropSizeHeight", rect.second.toInt())
        }
        val compsObject = JSONObject()
        compsObject.put("data", unlockInfo)
        // loadType here is a plain integer, so unlike the desk and AOD builders it is always
        // present.
        compsObject.put("loadType", pictureEditerComp)
        return compsObject
    }


    /**
     * Returns null when the plugin manager has no wallpaper plugin. Otherwise it loads the desk
     * paper info 101 slot given by soltIndex with the fixed arguments 3, 1001 and 4. lvCustomInfo
     * and the wallpaper info become null when 101 is missing.
     */
    private fun createDeskWallpaperPlugin(context: Context, themeEditerParams: ThemeEditerParams, soltIndex: Int): ArrayList<IVAGLayerCallback>? {
        val wallpaperPlugin: ICustomWallpaperPlugin? =
            ThemeEditerPluginManager.getInstance(context).wallpaperPlugin
        return if (wallpaperPlugin != null) {
            val curScreenEditThemeInfo = themeEditerParams.editThemeItem.curScreenEditThemeInfo
            val deskSlotEditerData = themeEditerParams.editThemeItem.getPaperInfo(101)
            val deskWallpaperEditerComp: PaperInfoSlot.WallpaperEditerComp? =
                deskSlotEditerData?.getWallpaperEditerComp(soltIndex)
            val lvCustomInfo = deskWallpaperEditerComp?.lvCustomInfo
            ThemeLog.i(TAG, "createDeskWallpaperPlugin lvCustomInfo=$lvCustomInfo")
            var mDefaultDesktopWallpaperInfo: ThemeWallpaperInfo? = null
            if (deskSlotEditerData != null) {
                mDefaultDesktopWallpaperInfo = deskSlotEditerData.getWallpaperInfo(soltIndex)
            }
            val callBacks: ArrayList<IVAGLayerCallback>? = wallpaperPlugin.loadCustomAndGetLayerCallback(
                3, 1001, GsonUtil.bean2Json(
                    mDefaultDesktopWallpaperInfo
                ), lvCustomInfo, curScreenEditThemeInfo?.toJson(), 4
            )
            ThemeLog.d(TAG, "createDeskWallpaperPlugin soltIndex: " + soltIndex + "  deskCallbacks = "  + callBacks?.size)
            callBacks
        } else {
            null
        }
    }

    /***
     * return true: 需要创建该slot的桌面壁纸插件图层
     */
    private fun shouldCreateDeskWallpaperPlugin(themeEditerParams: ThemeEditerParams, soltIndex: Int): Boolean {
        // False when desk paper info 101 is missing or the slot's wallpaper type is 0 or less.
        // Otherwise getWallpaperCanPlugin decides, which is the same test exportImage applies to
        // the lock default wallpaper.
        var shouldCreateDesk = false

        val slotEditerData = themeEditerParams.editThemeItem.getPaperInfo(101)
        if (slotEditerData != null){
            val defaultWallpaper = slotEditerData.getWallpaperInfo(soltIndex)
            if (defaultWallpaper.type > 0 ) {
                shouldCreateDesk = EditerPaperManager.getWallpaperCanPlugin(defaultWallpaper)
            }
        }

        ThemeLog.d(TAG, "shouldCreateDeskWallpaperPlugin=$shouldCreateDesk, soltStatus: $soltIndex")
        return shouldCreateDesk
    }

}
