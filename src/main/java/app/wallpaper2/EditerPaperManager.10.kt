package app.wallpaper2

import android.content.Context
import android.text.TextUtils
import app.anim.config.ThemeEditerLoaderConfig
import app.anim.config.ThemeEditerParams
import app.fold.FoldScreenUtils
import app.service.RouteNavigator
import com.android.systemui.plugins.IEditorInterface
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.themeEditer.bean.msg.MessageBean
import com.evmerel.theme.themeEditer.utils.EditThemeConfig
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.themeEditer.utils.WallpaperBridge
import com.evmerel.theme.themeEditer.utils.WallpaperEditUtils
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.LockScreenUtils
import com.evmerel.theme.utils.OsVersionUtils
import com.evmerel.theme.utils.PadPreviewUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import com.google.gson.JsonParser

// Part of EditerPaperManager: wallpaper capability checks (plugin, decorate, deep, edit),
// plugin apply data, and the lookup of wallpaper image paths.
// Members used here and declared in other parts:
// fun needRenderWallpaperByPicture(item: EditThemeItem, viewType: PreviewType): Boolean
// fun needRenderWallpaperByPicture(info: ThemeWallpaperInfo): Boolean
// fun checkScreenRange(i: Int): Int
// fun getWallpaperOriginImagePathByInfo(info: ThemeWallpaperInfo?, viewType: PreviewType, i: Int, i1: Int): String?
// fun isUnlockStyle20(): Boolean
object EditerPaperManager {
    private const val TAG = "EditerPaperManager"

    /**
     * Types 1 and 5 map to 1001, 2 and 6 to 1002, 3 to 1003, and 4 stays 4. Any other type gives
     * -1.
     */
    fun getMapKeyByInfoType(infoType: Int): Int {
        return when (infoType) {
            1, 5 -> 1001
            2, 6 -> 1002
            3 -> 1003
            4 -> 4
            else -> -1
        }
    }

    fun getOtherOrientation(): Int {
        // Returns 1 only on a pad in landscape, and 2 in every other case, including phones in
        // landscape.
        return if (CommonUtils2.getInstance().isPad && PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())) {
            1
        } else {
            2
        }
    }


    /**
     * 插件壁纸保存前逻辑处理插入处
     */
    fun getPluginApplyWallpaperData(context: Context, editThemeItem: EditThemeItem) {
        val editerCallbacks =
            ProcessCommunicationManager.getInstance(context).editerCallbacks
        val callback = editerCallbacks[104]
        // 未知的类型沿用上一项的参数
        var pageType = 0
        var mapKey = 0
        var orientation = 0
        // Entries with an infoType outside 101..106 reuse the pageType, mapKey and orientation
        // left by the previous entry. If the first entry is unknown, it is sent with 0, 0, 0, so
        // the map's iteration order changes the result.
        for ((infoType, paperInfo) in editThemeItem.mPaperInfoMap) {
            when (infoType) {
                101 -> {
                    pageType = 3
                    mapKey = 1001
                    orientation = 1
                }

                102 -> {
                    pageType = 5
                    mapKey = 1001
                    orientation = 1
                }

                103 -> {
                    pageType = 3
                    mapKey = 1002
                    orientation = 1
                }

                104 -> {
                    pageType = 5
                    mapKey = 1002
                    orientation = 1
                }

                105 -> {
                    pageType = 3
                    mapKey = 1001
                    orientation = 2
                }

                106 -> {
                    pageType = 5
                    mapKey = 1001
                    orientation = 2
                }
            }
            val screenPaperInfo = paperInfo
            for ((_, value) in screenPaperInfo.slots) {
                val wallpaperInfo = value.wallpaperInfo
                // Only slots whose wallpaper passes getWallpaperCanPlugin get new apply data.
                // Other slots keep their current lvCustomInfo.
                if (getWallpaperCanPlugin(wallpaperInfo)) {
                    value.wallpaperEditerComp.lvCustomInfo =
                        WallpaperBridge.getApplyData(
                            callback,
                            pageType,
                            mapKey,
                            orientation,
                            wallpaperInfo
                        )
                    val element = JsonParser.parseString(value.wallpaperEditerComp.lvCustomInfo)
                    if (element.isJsonObject) {
                        val rasterArray = element.asJsonObject.getAsJsonArray("rasterPaths")
                        // rasterImages is replaced only when the apply data is a JSON object
                        // holding "rasterPaths". Otherwise the slot keeps whatever raster list it
                        // already had.
                        if (rasterArray != null) {
                            value.wallpaperEditerComp.rasterImages =
                                GsonUtil.jsonArray2List(rasterArray)
                            ThemeLog.i(TAG, "rasterPaths=${rasterArray.size()}")
                        }
                    }
                }
            }
        }
    }

    fun getTextdepthTransFerData(editThemeInfo: EditThemeInfo?): Map<String, Any> {
        var textLayoutType = 1
        if (editThemeInfo != null) {
            textLayoutType = editThemeInfo.isTextLayoutType()
        }
        // Only 0 keeps direction 0 and any other value becomes 1. A null info counts as 1.
        val gridLayoutType = if (textLayoutType == 0) 0 else 1
        val map = HashMap<String, Any>()
        map["textdepth_gridLayoutDirection"] = gridLayoutType
        map["textdepth_gridLayoutTemplate"] = 1

        map["description_path"] = EditThemePaths.currentDescriptionInfoJson
        // The second description path is added only on fold devices.
        if (CommonUtils2.getInstance().isFold) {
            map["description_second_path"] = EditThemePaths.currentDescriptionInfoSecondJson
        }

        return map
    }

    fun getWallpaperCanBlur(wallpaperInfo: ThemeWallpaperInfo?): Boolean {
        if (wallpaperInfo != null && wallpaperInfo.type == 9) {
            val service = RouteNavigator.getService(
                WallpaperOperateService::class.java
            )
            // A type 9 wallpaper blurs unless the service reports it as a try-use wallpaper. If
            // the service is missing, it is treated as not try-use.
            if (service == null || !service.isTryUseWallPaperByInfo(wallpaperInfo)) {
                return true
            }
        } else if (wallpaperInfo != null && wallpaperInfo.type == 2) {
            val property = wallpaperInfo.wallpaperCustomProperty
            // Example: property 5 (binary 101) has bit 1 set and blurs. Zero or negative values
            // never blur.
            if (property > 0 && (property and 1) == 1) return true
        }
        return false
    }

    /**
     * 当前壁纸能否进行装饰（水印）操作
     */
    fun getWallpaperCanDecorate(wallpaperInfo: ThemeWallpaperInfo?): Boolean {
        if (wallpaperInfo == null) {
            return false
        }
        if (isUnlockStyle20()) { // 2.0锁屏样式只看属性位
            val property = wallpaperInfo.wallpaperCustomProperty
            return property > 0 && (property and 4) == 4
        }
        val type = wallpaperInfo.type
        var addWatermark = false
        // On the 16 ROM, a type 9 photo subtype (checked through customConvertInfo.customSubType)
        // is decorated without looking at the property.
        if (type == 9 && OsVersionUtils.isSystemRom16Version() && DecorateDialogManager
                .isPhotoSubType(wallpaperInfo.customConvertInfo.customSubType)
        ) {
            addWatermark = true
        } else {
            val property = wallpaperInfo.wallpaperCustomProperty
            // Example: property 6 has bit 4 set and decorates. Property 0 decorates only for type
            // 9 with subType 2.
            if ((property > 0 && (property and 4) == 4)
                || (property == 0 && 9 == type && wallpaperInfo.subType == 2)
            ) {
                addWatermark = true
            }
        }
        ThemeLog.d(
            TAG,
            "getWallpaperCanDecorate wallpaperInfo " + wallpaperInfo + " ,canDecorate " + addWatermark + " "
        )
        return addWatermark
    }

    fun getWallpaperCanDeep(
        wallpaperInfo: ThemeWallpaperInfo?,
        editThemeInfo: EditThemeInfo?
    ): Boolean {
        if (wallpaperInfo == null) {
            return false
        }
        ThemeLog.d(
            TAG,
            "getWallpaperCanDeep,type: " + wallpaperInfo.type + ",wallpaperCustomProperty : " + wallpaperInfo.wallpaperCustomProperty + " subType: " + wallpaperInfo.subType
        )
        val type = wallpaperInfo.type
        var canDeep = false
        if (type == 9) {
            // subType 5 is checked before the photo-subtype rule, so it never gets depth, even on
            // the 16 ROM.
            canDeep = if (wallpaperInfo.subType == 5) {
                false
            } else if (OsVersionUtils.isSystemRom16Version() && DecorateDialogManager
                    .isPhotoSubType(wallpaperInfo.subType)
            ) {
                true
            } else {
                // For a wallpaper that is neither default nor inner, a property of 0 or below
                // allows depth, and a positive property needs bit 2. Default or inner wallpapers
                // always need bit 2, so a property of 0 gives false for them.
                if (!wallpaperInfo.isDefaultWallpaper && !wallpaperInfo.isInnerRes) {
                    val wallpaperCustomProperty = wallpaperInfo.wallpaperCustomProperty
                    // 没有属性时默认可调整景深
                    if (wallpaperCustomProperty > 0 && ((wallpaperCustomProperty and 2) != 2)) {
                        false
                    } else {
                        true
                    }
                } else {
                    ((wallpaperInfo.wallpaperCustomProperty and 2)
                            == 2)
                }
            }
        } else if (type == 2) {
            // For type 2 the raster check runs first and a true result wins over every property
            // bit and the fold setting below.
            if (WallpaperEditUtils.rasterDeepCheck(wallpaperInfo, editThemeInfo)) {
                return true
            }
            // A type 2 wallpaper whose property is zero or negative never gets depth, unless the
            // raster check above passed.
            if (wallpaperInfo.wallpaperCustomProperty > 0) {
                // 折叠屏优先使用记录的景深开关状态
                if (CommonUtils2.getInstance()
                        .isFold && editThemeInfo != null && editThemeInfo.themeInfoType == 1001
                ) {
                    // The stored value is read under "<serviceName>.isDeepOpened". Its first
                    // comma-separated field decides the result: "0,1" gives true and "1" gives
                    // false. A non-numeric first field makes toInt() throw NumberFormatException.
                    val mProperty = EditThemeConfig.getInstance().getProperty(
                        String.format(
                            "%s.isDeepOpened",
                            wallpaperInfo.serviceName
                        )
                    )
                    if (!TextUtils.isEmpty(mProperty)) {
                        // isEmpty returned false, so mProperty is not null here.
                        val lastCanDeep = mProperty!!.split(",").toTypedArray()
                        if (lastCanDeep.size > 0) {
                            return lastCanDeep[0].toInt() == 0
                        }
                    }
                }
                canDeep =
                    (wallpaperInfo.wallpaperCustomProperty and 2) == 2
            }
        }
        return canDeep
    }

    fun getWallpaperCanEditer(
        wallpaperInfo: ThemeWallpaperInfo?,
        viewType: PreviewType,
        widthPixels: Int,
        heightPixels: Int
    ): Boolean {
        if (wallpaperInfo == null) {
            return false
        }
        var canEditer = false

        val config = ThemeEditerLoaderConfig.params
        // The editor-wide "not editable" flag overrides every per-wallpaper check.
        if (config != null && config.isPaperNotEditStatus) {
            return canEditer
        }

        val isWideWallpaper = wallpaperInfo.getWideWallpaper(widthPixels, heightPixels)
        val property = wallpaperInfo.wallpaperCustomProperty
        // A positive property decides editing only for non-wide wallpapers. Wide ones fall through
        // to the type and subType rules even when they carry property bits. Example: property 0x12
        // on a non-wide image gives true.
        if (property > 0 && !isWideWallpaper) {
            canEditer =
                (property and 0x10) == 0x10
                        || (2 == wallpaperInfo.type && wallpaperInfo.customConvertInfo.customSubType == 3001)
        } else {
            val type = wallpaperInfo.type
            val isSystemRom16Version = OsVersionUtils.isSystemRom16Version()
            if (viewType == PreviewType.LockScreen) {
                // 锁屏预览
                when (type) {
                    2 -> {
                        if (wallpaperInfo.subType != 2 && wallpaperInfo.subType != 8) {
                            return canEditer
                        }
                    }
                    9 -> {
                        // Before the 16 ROM, subTypes 6 and 10 are not editable on the lock
                        // screen. From the 16 ROM on, only subTypes 0 and 5 are refused.
                        val flag = !isSystemRom16Version && (wallpaperInfo.subType == 6 || wallpaperInfo.subType == 10)
                        if (wallpaperInfo.subType == 0 || flag || wallpaperInfo.subType == 5) {
                            return canEditer
                        }
                        //体验壁纸预览中不支持编辑
                        val service = RouteNavigator.getService(
                            WallpaperOperateService::class.java
                        )
                        if (service != null && service.isTryUseWallPaperByInfo(wallpaperInfo)) {
                            return canEditer
                        }
                    }
                    else -> {
                        return canEditer
                    }
                }
                // Returning here skips the log at the end, which is reached only by the property
                // branch and by view types other than LockScreen and DESKTOP.
                return true
            } else if (viewType == PreviewType.DESKTOP) {
                // 桌面预览
                when (type) {
                    2 -> {
                        if (wallpaperInfo.subType != 2 && wallpaperInfo.subType != 8) {
                            return canEditer
                        }
                    }
                    9 -> {
                        // flag is false only before the 16 ROM with subType 6 or 10. Wide type 9
                        // wallpapers are refused on the desktop in every case.
                        val flag = isSystemRom16Version || (wallpaperInfo.subType != 6 && wallpaperInfo.subType != 10)
                        if (isWideWallpaper || !flag) {
                            return canEditer
                        }
                        val service = RouteNavigator.getService(
                            WallpaperOperateService::class.java
                        )
                        if (service != null && service.isTryUseWallPaperByInfo(wallpaperInfo)) {
                            return canEditer
                        }
                    }
                    else -> {
                        return canEditer
                    }
                }
                return true
            }
        }
        ThemeLog.d(TAG, "getWallpaperCanEditer $canEditer ,viewType $viewType")
        return canEditer
    }

    fun getWallpaperCanPlugin(wallpaperInfo: ThemeWallpaperInfo?): Boolean {
        if (wallpaperInfo == null) {
            return false
        }
        ThemeLog.d(
            TAG, "getWallpaperCanPlugin " + wallpaperInfo.wallpaperCustomProperty
        )
        ThemeLog.d(
            TAG,
            "customSubType " + wallpaperInfo.customConvertInfo.customSubType
        )
        val property = wallpaperInfo.wallpaperCustomProperty
        // `&&` binds tighter than `||`, so a customSubType of 8001 enables the plugin whatever the
        // property is. Otherwise the property must be positive with bit 8 set; a negative value
        // never qualifies, even with that bit set.
        return property > 0 && (property and 8) == 8
                || wallpaperInfo.customConvertInfo.customSubType == 8001
    }

    /**
     * 由图片渲染的壁纸数据是否有改动，有改动返回 1，否则返回 0
     */
    fun getWallpaperChangedFromPicture(
        iei: IEditorInterface?,
        mConfigParams: ThemeEditerParams,
        previewType: PreviewType
    ): Int {
        // With no editor interface yet, the data is reported as unchanged.
        if (iei == null) {
            ThemeLog.d(
                TAG,
                "getWallpaperChangedFromPicture preparing, return"
            )
            return 0
        }
        // Desktop uses pageType 3 and every other view uses 5, the same two values
        // getPluginApplyWallpaperData sends.
        val pageType =
            if (previewType == PreviewType.DESKTOP) 3 else 5
        if (needRenderWallpaperByPicture(mConfigParams.editThemeItem, previewType)) {
            val isChanged = iei.callMethod(
                103,
                "isDataChanged",
                MessageBean()
                    .addMsg("pageType", pageType)
                    .addMsg("screenRange", FoldScreenUtils.getCurrentScreenRange())
                    .addMsg("screenOrientation", getCurrentOrientation())
                    .msgBody.toString(),
                null
            )
            ThemeLog.d(
                "ThemeEditerApplyManager",
                "getApplyData picture changed= $isChanged , pageType=$pageType"
            )
            // Only a Boolean true counts as changed. A null or non-Boolean reply gives 0.
            if (isChanged is Boolean && isChanged) {
                return 1
            }
        }
        return 0
    }


    fun getWallpaperImagePath(
        configParams: ThemeEditerParams,
        viewType: PreviewType,
        widthPixels: Int,
        heightPixels: Int,
        isSharePreview: Boolean
    ): String? {
        val editThemeInfo =
            configParams.editThemeItem.getEditThemeInfoByScreenRange(widthPixels, heightPixels)
        if (editThemeInfo == null) {
            ThemeLog.e(TAG, "getWallpaperImagePath themeInfo is null.")
            // A missing theme info gives "", while view types other than lock, FULL_AOD and
            // desktop give null.
            return ""
        }
        var originWallpaper: String? = null
        var wallpaperInfo: ThemeWallpaperInfo? = null
        // FULL_AOD reads the lock-screen paper info and resolves the path as LockScreen.
        if (viewType == PreviewType.LockScreen || viewType == PreviewType.FULL_AOD) {
            val lockPaperInfo = configParams.editThemeItem.getLockPaperInfoByScreenRange(
                widthPixels,
                heightPixels
            )
            // Share previews search every slot. Otherwise the ZalviDor slot is excluded.
            if (isSharePreview) {
                if (lockPaperInfo != null) {
                    wallpaperInfo =
                        lockPaperInfo.getWallpaperInfoInAllSlot(editThemeInfo.lockFocusStatus)
                }
            } else {
                if (lockPaperInfo != null) {
                    wallpaperInfo =
                        lockPaperInfo.getWallpaperInfoExcludeSlotZalviDor(editThemeInfo.lockFocusStatus)
                }
            }
            originWallpaper = getWallpaperOriginImagePathByInfo(
                wallpaperInfo, PreviewType.LockScreen, widthPixels, heightPixels
            )
        } else if (viewType == PreviewType.DESKTOP) {
            val deskPaperInfo = configParams.editThemeItem.getDeskPaperInfoByScreenRange(
                widthPixels,
                heightPixels
            )
            if (deskPaperInfo != null) {
                wallpaperInfo =
                    deskPaperInfo
                        .getEditDeskWallpaper(editThemeInfo.isDesktopFollow())
            }
            originWallpaper = getWallpaperOriginImagePathByInfo(
                wallpaperInfo, PreviewType.DESKTOP, widthPixels, heightPixels
            )
        }
        ThemeLog.d(TAG, "getWallpaperImagePath $originWallpaper ")
        return originWallpaper
    }

    fun getWallpaperImagePathByInfo(
        wallpaperInfo: ThemeWallpaperInfo?,
        viewType: PreviewType,
        screenRange: Int,
        orientation: Int,
        exportPicture: Boolean
    ): String? {
        // A null info gives "", but an unmatched type or view type gives null.
        if (wallpaperInfo == null) {
            return ""
        }
        val checkedScreenRange = checkScreenRange(screenRange)
        var type = wallpaperInfo.type
        ThemeLog.i(
            TAG,
            "getWallpaperImagePathByInfo category: $type, exportPicture: $exportPicture, isLivePhotoVideoOn: ${wallpaperInfo.isLivePhotoVideoOn()}"
        )
        // 导出图片时开启视频的实况照片按缩略图处理
        if (exportPicture && wallpaperInfo.isLivePhotoVideoOn()) {
            // Switching to type 2 sends the path lookup to the extraPath thumbnail branches below.
            type = 2
        }
        var imagePath: String? = null
        if (viewType == PreviewType.LockScreen) {
            if (type == 9) {
                // The secondary screen (1002) has no landscape variant, so orientation is ignored
                // there. Elsewhere the landscape path is used only when orientation is 2 and that
                // path is not null; otherwise the portrait path is kept.
                if (checkedScreenRange == 1002) {
                    imagePath = wallpaperInfo.wallpaperPath.wallpaperSecondaryLockPath
                } else {
                    val wallpaperPath = wallpaperInfo.wallpaperPath
                    imagePath = wallpaperPath.wallpaperLockPath
                    if (orientation == 2) {
                        val landPath = wallpaperPath.wallpaperLockLandPath
                        if (landPath != null) {
                            imagePath = landPath
                        }
                    }
                }
            } else if (type == 2 || type == 13) {
                if (checkedScreenRange == 1002) {
                    imagePath = wallpaperInfo.extraPath.secondaryLockThumbPath
                } else {
                    val extraPath = wallpaperInfo.extraPath
                    imagePath = extraPath.defaultLockThumbPath
                    if (orientation == 2) {
                        val landPath = extraPath.defaultLockThumbLandPath
                        if (landPath != null) {
                            imagePath = landPath
                        }
                    }
                }
            }
        } else if (viewType == PreviewType.DESKTOP) {
            if (type == 9) {
                if (checkedScreenRange == 1002) {
                    imagePath = wallpaperInfo.wallpaperPath.wallpaperSecondaryDesktopPath
                } else {
                    val wallpaperPath = wallpaperInfo.wallpaperPath
                    imagePath = wallpaperPath.wallpaperDesktopPath
                    if (orientation == 2) {
                        val landPath = wallpaperPath.wallpaperDesktopLandPath
                        if (landPath != null) {
                            imagePath = landPath
                        }
                    }
                }
            } else if (type == 2 || type == 13) {
                if (checkedScreenRange == 1002) {
                    imagePath = wallpaperInfo.extraPath.secondaryThumbPath
                } else {
                    val extraPath = wallpaperInfo.extraPath
                    imagePath = extraPath.defaultThumbPath
                    if (orientation == 2) {
                        val landPath = extraPath.defaultThumbLandPath
                        if (landPath != null) {
                            imagePath = landPath
                        }
                    }
                }
            }
        }
        ThemeLog.d(TAG, "getWallpaperImagePathByInfo $imagePath ,viewType=$viewType")
        return imagePath
    }

    fun getWallpaperInfoByThirdUnlockStyle(): ThemeWallpaperInfoInUse {
        val thirdImage = LockScreenUtils.getCurrentPreviewPath()
        val wallpaperInfo = ThemeWallpaperInfoInUse()
        wallpaperInfo.type = 9
        // With property 0, the capability checks fall to their type and subType rules for this
        // type 9, subType 1 info.
        wallpaperInfo.wallpaperCustomProperty = 0
        wallpaperInfo.subType = 1
        val wallpaperPath = wallpaperInfo.wallpaperPath
        // Every lock path (origin, display, landscape and secondary) points at the same preview
        // image, so lookups give it for any screen range or orientation.
        wallpaperPath.originWallpaperLockPath = thirdImage
        wallpaperPath.wallpaperLockPath = thirdImage
        wallpaperPath.originLockLandPath = thirdImage
        wallpaperPath.wallpaperLockLandPath = thirdImage
        wallpaperPath.secondaryOriginWallpaperLockPath = thirdImage
        wallpaperPath.wallpaperSecondaryLockPath = thirdImage
        return wallpaperInfo
    }

}
