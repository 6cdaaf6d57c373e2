package app.wallpaper2

import android.content.Context
import android.text.TextUtils
import app.anim.config.ThemeEditerLoaderConfig
import app.relate.ThemeCompanion
import app.service.RouteNavigator
import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils2
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.themeEditer.utils.FrameFileUtils
import com.evmerel.theme.themeEditer.utils.PreviewTypeConverter
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.JsonUtils2
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import wallpaper2.MiscHelpers
import wallpaper2.WallpaperHelper
import java.io.File
import java.util.LinkedHashMap
import org.json.JSONException
import org.json.JSONObject

object EditerPaperManager {

    /**
     * A null info returns without change. When the flag is set, screen types other than 102, 104
     * and 106 leave path empty, so originFrogroundPath is cleared. The flag always comes from
     * getWallpaperInfo(1), whatever screenType is.
     */
    fun setOriginForegroundPath(info: PaperInfo?, screenType: Int) {
        info ?: return
        val supportAloneForground =
            info.getWallpaperInfo(1).customEditerInfo.supportAloneForground
        if (supportAloneForground) {
            var path = ""
            when (screenType) {
                102 -> path =
                        EditThemePaths.tempOriginLockDir

                104 -> path =
                        EditThemePaths.tempOriginLockSecondDir

                106 -> path =
                        EditThemePaths.tempOriginLockLandDir
            }
            info.originFrogroundPath = path
        }
    }

    /**
     * Fills slot 1 of each map from the relate info for 101 (unlock) and 191 (desk). An empty
     * string leaves that slot untouched. Info that fails verification is replaced by the service
     * default and marked needConvertToDefault.
     */
    fun setWallpaperBeanMap(
        context: Context,
        file: File,
        unlockSlotBeanMap: LinkedHashMap<Int, EditThemeRelateItemBean>,
        deskSlotBeanMap: LinkedHashMap<Int, EditThemeRelateItemBean>,
        curUseThemeModeCode: Int,
        themeWallpaperInfoInUse: ThemeWallpaperInfoInUse?,
    ) {
        val frameFileUtils: FrameFileUtils = FileCacheManager.fileDirHelper
        var unlockInfoString =
            frameFileUtils.getRelateInfoString(file.absolutePath, 101)
        val service =
            RouteNavigator.getService(WallpaperOperateService::class.java)
        if (!TextUtils.isEmpty(unlockInfoString)) {
            var wallpaperInfoInUse =
                JsonUtils2.json2Bean(unlockInfoString, ThemeWallpaperInfoInUse::class.java)
            val slotBean = EditThemeRelateItemBean()
            if (service.verifyResByWallPaperInfo(wallpaperInfoInUse)) {
                slotBean.setUseResSubType(EditThemePaths.DEFAULT_EDITOR_VERSION)
                slotBean.setApplyScene(9)
            } else {
                // A fresh bean is handed to getDefaultWallpaperInfo and the returned JSON is
                // parsed again. templateType therefore comes from the default, not from the
                // rejected info.
                wallpaperInfoInUse = ThemeWallpaperInfoInUse()
                slotBean.setNeedConvertToDefault(true)
                unlockInfoString = service.getDefaultWallpaperInfo(wallpaperInfoInUse)
                wallpaperInfoInUse =
                    JsonUtils2.json2Bean(unlockInfoString, ThemeWallpaperInfoInUse::class.java)
            }
            slotBean.templateType = wallpaperInfoInUse.customConvertInfo.customSubType
            slotBean.themeWallpaperInfo = wallpaperInfoInUse
            unlockSlotBeanMap[1] = slotBean
        }
        var deskInfoString =
            frameFileUtils.getRelateInfoString(file.absolutePath, 191)
        if (!TextUtils.isEmpty(deskInfoString)) {
            var wallpaperInfoInUse =
                JsonUtils2.json2Bean(deskInfoString, ThemeWallpaperInfoInUse::class.java)
            val slotBean = EditThemeRelateItemBean()
            if (service.verifyResByWallPaperInfo(wallpaperInfoInUse)) {
                slotBean.setUseResSubType(EditThemePaths.DEFAULT_EDITOR_VERSION)
                slotBean.setApplyScene(9)
            } else {
                wallpaperInfoInUse = ThemeWallpaperInfoInUse()
                slotBean.setNeedConvertToDefault(true)
                deskInfoString = service.getDefaultWallpaperInfo(wallpaperInfoInUse)
                wallpaperInfoInUse =
                    JsonUtils2.json2Bean(deskInfoString, ThemeWallpaperInfoInUse::class.java)
            }
            slotBean.templateType = wallpaperInfoInUse.customConvertInfo.customSubType
            slotBean.themeWallpaperInfo = wallpaperInfoInUse
            deskSlotBeanMap[1] = slotBean
        }

        // These run after slot 1 is filled. By LinkedHashMap insertion order, new keys they add
        // iterate after slot 1.
        createDeskChangeEditThemeRelateItemBean(file, deskSlotBeanMap)
        createDeskOutEditThemeRelateItemBean(file, deskSlotBeanMap)

        // With mode code 1 and no in-use info, the magazine info file under content is deleted
        // rather than read. Otherwise slot 4 gets a magazine bean only when the 103 info is
        // non-empty.
        if (curUseThemeModeCode == 1 && themeWallpaperInfoInUse == null) {
            // 删除杂志壁纸信息文件
            val zalvidorWallpaperFile = File(File(file.absolutePath, "content"), frameFileUtils.getRelateSubPath(103))
            if (zalvidorWallpaperFile.exists()) {
                zalvidorWallpaperFile.delete()
            }
        } else {
            // 杂志信息
            unlockInfoString = frameFileUtils.getRelateInfoString(file.absolutePath, 103)
            if (!TextUtils.isEmpty(unlockInfoString)) {
                val bean = getZalvidorSlotBean(context, "getMagazineCurrentWallpaper")
                bean.setUseResSubType(EditThemePaths.DEFAULT_EDITOR_VERSION)
                bean.setApplyScene(9)
                unlockSlotBeanMap[4] = bean
            }
        }
    }

    /**
     * Lands the wallpaper for one screen type at fileString and points the origin path there. Live
     * photos copy only their image and return early, so their origin path is not rewritten. Every
     * other path ends with setOriginPath, even when no file was written. A JSONException from a
     * crop-origin lookup stops the call before the origin path is updated.
     */
    @Throws(JSONException::class)
    fun setWallpaperPathByInfoType(
        wallpaperInfo: ThemeWallpaperInfo,
        fileString: String,
        screenType: Int,
        isSameScreenConvert: Boolean,
    ) {
        val isLivePhoto: Boolean = wallpaperInfo.isLivePhoto
        if (isLivePhoto) {
            val livePhotoImagePath = wallpaperInfo.getLivePhotoImagePath(screenType)
            if (ThemeFileUtils.isFileExists(livePhotoImagePath)) {
                EditThemeFileUtils2.copyEditerThemeFile(livePhotoImagePath, fileString)
                if (isSameScreenConvert) {
                    wallpaperInfo.setLivePhotoImagePath(screenType, fileString, false)
                }
            }
            return
        }
        // Needs both a same-screen convert and editThemeType 1. Null loader params give false.
        val isOriginEditor: Boolean =
            isSameScreenConvert && (ThemeEditerLoaderConfig.params?.editThemeType == 1)
        val filePath = wallpaperInfo.getOriginPath(screenType)

        // The type 9 branch always sets the origin path afterwards. Other types go through the
        // shorter branch below.
        if (wallpaperInfo.type == 9) {
            var wallpaperHandled = false
            if (filePath != null && MiscHelpers.fileExists(filePath)) {
                // For an origin-editor subType 2 wallpaper, only desk screen types 101, 103 and
                // 105 may take the widescreen source. Any other screen type copies directly, and
                // wallpaperHandled stays false so the file is not copied twice.
                if (isOriginEditor && wallpaperInfo.subType == 2) {
                    if (screenType != 101
                        && screenType != 103
                        && screenType != 105) {
                        EditThemeFileUtils2.copyEditerThemeFile(filePath, fileString)
                    } else {
                        val service: WallpaperOperateService? =
                            RouteNavigator.getService(
                                WallpaperOperateService::class.java)
                        if (service == null || !service.isWidescreenWallpaper(screenType)) {
                            wallpaperHandled = true
                        } else {
                            // For example, screen 103 gives (1002, 1), screen 105 gives (1001, 2)
                            // and screen 101 gives (1001, 1). The same pair is passed to
                            // copySrcWallpaperRes and to setWideWallpaper, so both must stay in
                            // step.
                            val customSubType: Int =
                                if (screenType == 103) {
                                    1002
                                } else {
                                    1001
                                }
                            val customTypeSpecifier: Int =
                                if (screenType == 105) {
                                    2
                                } else {
                                    1
                                }
                            copySrcWallpaperRes(wallpaperInfo, PreviewType.DESKTOP,
                                customSubType, customTypeSpecifier, fileString)
                            wallpaperInfo.setWideWallpaper(true,
                                customSubType, customTypeSpecifier)
                        }
                    }
                } else {
                    wallpaperHandled = true
                }
                if (wallpaperHandled) {
                    EditThemeFileUtils2.copyEditerThemeFile(filePath, fileString)
                }
            } else {
                // With no file at the origin path, a default wallpaper takes priority over every
                // other fallback.
                if (wallpaperInfo.isDefaultWallpaper) {
                    saveDefaultWallpaper(screenType, fileString)
                } else {
                    if (isOriginEditor && wallpaperInfo.subType == 2) {
                        when (screenType) {
                            101,
                            103,
                            105,
                            -> {
                                val service = RouteNavigator.getService(
                                    WallpaperOperateService::class.java)
                                if (service != null && service.isWidescreenWallpaper(screenType)) {
                                    val customSubType =
                                        if (screenType == 103) {
                                            1002
                                        } else {
                                            1001
                                        }
                                    val customTypeSpecifier =
                                        if (screenType == 105) {
                                            2
                                        } else {
                                            1
                                        }
                                    copySrcWallpaperRes(wallpaperInfo, PreviewType.DESKTOP,
                                        customSubType, customTypeSpecifier, fileString)
                                    wallpaperInfo.setWideWallpaper(true,
                                        customSubType, customTypeSpecifier)
                                } else {
                                    // For desk screens that are not widescreen, this falls back to
                                    // deskCropOriginPath from the desk extra info JSON. Malformed
                                    // JSON or a missing key throws JSONException to the caller. An
                                    // empty string is only logged.
                                    val extraInfoString =
                                        ThemeCompanion.RelateInfoHelper.getRelateInfoString(
                                            WallpaperHelper.getDeskExtraInfoPath(screenType))
                                    if (!MiscHelpers.logAndCheckEmpty(
                                            "setWallpaperPathByInfoType getCurrenDeskPaper extrainfo ",
                                            extraInfoString, "EditerPaperManager",
                                            extraInfoString)) {
                                        val extraJsonObject = JSONObject(extraInfoString)
                                        val cropOriginPath = extraJsonObject.getString(
                                            "deskCropOriginPath")
                                        val copyPath = cropOriginPath

                                        if (ThemeFileUtils.isFileExists(copyPath)) {
                                            EditThemeFileUtils2.copyEditerThemeFile(copyPath, fileString)
                                        } else {
                                            LogUtils.w("EditerPaperManager",
                                                "desk originalFile not exist : $copyPath")
                                        }
                                    }
                                }
                            }

                            // Lock screens read lockCropOriginPath in the same way, without asking
                            // about widescreen.
                            102,
                            104,
                            106,
                            -> {
                                val extraInfoString =
                                    ThemeCompanion.RelateInfoHelper.getRelateInfoString(
                                        WallpaperHelper.getLockExtraInfoPath(screenType))
                                if (!MiscHelpers.logAndCheckEmpty(
                                        "setWallpaperPathByInfoType getCurrenLockPaper extrainfo ",
                                        extraInfoString, "EditerPaperManager", extraInfoString)) {
                                    val extraJsonObject = JSONObject(extraInfoString)
                                    val cropOriginPath = extraJsonObject.getString(
                                        "lockCropOriginPath")
                                    val copyPath = cropOriginPath

                                    if (ThemeFileUtils.isFileExists(copyPath)) {
                                        EditThemeFileUtils2.copyEditerThemeFile(copyPath, fileString)
                                    } else {
                                        LogUtils.w("EditerPaperManager",
                                            "lock originalFile not exist : $copyPath")
                                    }
                                }
                            }
                        }
                    } else if (wallpaperInfo.customConvertInfo.customSubType == 1) {
                        // Fallbacks run in this order: the resolved image path, then the in-use
                        // bitmap for this screen, then for lock screens the in-use bitmap of the
                        // matching desk screen, and finally the default wallpaper.
                        val imagePath = getImagePathFromthemeItemOrResId(wallpaperInfo, screenType)
                        if (!TextUtils.isEmpty(imagePath) && MiscHelpers.fileExists(imagePath)) {
                            EditThemeFileUtils2.copyEditerThemeFile(imagePath, fileString)
                        } else {
                            var hasBitmap = false
                            val wallpaperOperateService =
                                RouteNavigator.getService(
                                    WallpaperOperateService::class.java)
                            if (wallpaperOperateService != null) {
                                val bitmap = wallpaperOperateService.getWallpaperImgInUse(
                                    screenType)
                                if (bitmap != null) {
                                    ThemeFileUtils.saveBitmapFile(bitmap, fileString)
                                    hasBitmap = true
                                }
                            }
                            if (!hasBitmap && PreviewTypeConverter.screenTypeConvertToPreviewType(
                                    screenType) == PreviewType.LockScreen) {
                                val deskScreenType = PreviewTypeConverter.getDeskScreenType(
                                    screenType)
                                val service: WallpaperOperateService? =
                                    RouteNavigator.getService(
                                        WallpaperOperateService::class.java)
                                if (service == null) {
                                    saveDefaultWallpaper(screenType, fileString)
                                } else {
                                    val bitmap = service.getWallpaperImgInUse(deskScreenType)
                                    if (bitmap != null) {
                                        ThemeFileUtils.saveBitmapFile(bitmap, fileString)
                                    } else {
                                        saveDefaultWallpaper(screenType, fileString)
                                    }
                                }
                            } else if (!hasBitmap) {
                                saveDefaultWallpaper(screenType, fileString)
                            }
                        }
                    }
                }
            }
            wallpaperInfo.setOriginPath(screenType, fileString)
        } else {
            // Third-party live wallpapers get the card clock default image instead of a copy. A
            // missing file that is not a default wallpaper writes nothing, yet the origin path is
            // still set.
            if (FoldPagerHelper.isThirdLiveWallpaper(wallpaperInfo)) {
                saveCardClockDefaultImage(fileString)
            } else {
                if (filePath != null && MiscHelpers.fileExists(filePath)) {
                    EditThemeFileUtils2.copyEditerThemeFile(filePath, fileString)
                } else if (wallpaperInfo.isDefaultWallpaper) {
                    saveDefaultWallpaper(screenType, fileString)
                }
            }
            wallpaperInfo.setOriginPath(screenType, fileString)
        }
    }

    /**
     * Fold devices never adapt. coreVersion is fixed at 1, so this returns true only when the
     * stored coreFrameVersionNum is below 1: 0 gives true, and 1 or more gives false.
     */
    fun shouldAdapterFrameVersionChange(): Boolean {
        if (CommonUtils2.getInstance().isFold) {
            return false
        }
        val coreVersion = 1
        var shouldAdapter = false
        if (coreVersion > FileCacheManager.fileDirHelper.coreFrameVersionNum) {
            shouldAdapter = true
        }
        LogUtils.d("EditerPaperManager",
            "shouldAdapterFrameVersionChange : $shouldAdapter : $coreVersion"
        )
        return shouldAdapter
    }

    /**
     * Sets only the origin path for the given screen. Screen types outside 101 to 106 leave every
     * path unchanged.
     */
    fun setWallpaperPathForMp4(
        wallpaperInfo: ThemeWallpaperInfo,
        fileString: String,
        screenType: Int,
    ) {
        when (screenType) {
            101 -> {
                wallpaperInfo.wallpaperPath.originWallpaperDesktopPath = fileString
            }

            102 -> {
                wallpaperInfo.wallpaperPath.originWallpaperLockPath = fileString
            }

            103 -> {
                wallpaperInfo.wallpaperPath.secondaryOriginWallpaperDesktopPath = fileString
            }

            104 -> {
                wallpaperInfo.wallpaperPath.secondaryOriginWallpaperLockPath = fileString
            }

            105 -> {
                wallpaperInfo.wallpaperPath.originDesktopLandPath = fileString
            }

            106 -> {
                wallpaperInfo.wallpaperPath.originLockLandPath = fileString
            }
        }
    }

    /**
     * first is the fallback for the other entries. On fold devices, second feeds the lock path and
     * third the secondary lock path. On pads, first feeds the lock path and second the landscape
     * lock path. Otherwise only first is used. Origin and display paths always receive the same
     * value, and a null first with no override leaves them null.
     */
    fun updateZalviDorUrl(
        zalvidorWallpaper: Triple<String?, String?, String?>,
        aboveWallpaperInfo: ThemeWallpaperInfo,
    ) {
        val first = zalvidorWallpaper.first
        if (CommonUtils2.getInstance().isFold) {
            val lockPath = zalvidorWallpaper.second ?: first
            aboveWallpaperInfo.wallpaperPath.originWallpaperLockPath = lockPath
            aboveWallpaperInfo.wallpaperPath.wallpaperLockPath = lockPath
            val secondaryLockPath = zalvidorWallpaper.third ?: first
            aboveWallpaperInfo.wallpaperPath.secondaryOriginWallpaperLockPath = secondaryLockPath
            aboveWallpaperInfo.wallpaperPath.wallpaperSecondaryLockPath = secondaryLockPath
        } else if (CommonUtils2.getInstance().isPad) {
            aboveWallpaperInfo.wallpaperPath.originWallpaperLockPath = first
            aboveWallpaperInfo.wallpaperPath.wallpaperLockPath = first
            val landPath = zalvidorWallpaper.second ?: first
            aboveWallpaperInfo.wallpaperPath.originLockLandPath = landPath
            aboveWallpaperInfo.wallpaperPath.wallpaperLockLandPath = landPath
        } else {
            aboveWallpaperInfo.wallpaperPath.originWallpaperLockPath = first
            aboveWallpaperInfo.wallpaperPath.wallpaperLockPath = first
        }
    }

    /**
     * Null input gives false, and types other than 2 and 9 always give true.
     */
    fun wallpaperInfoCanSaveToEditTheme(tempWallpaperInfo: ThemeWallpaperInfo?): Boolean {
        tempWallpaperInfo ?: return false
        val wallpaperType = tempWallpaperInfo.type
        if (wallpaperType
            == 2) {
            if (tempWallpaperInfo.isDeformerWallpaper
                || tempWallpaperInfo.isThirdLiveWallpaper
                || tempWallpaperInfo.subType == 5) {
                return false
            }
        } else if (wallpaperType
            == 9) {
            // Type 9 subType 5 is rejected only when an edit item exists and is not a ZalviDor
            // template. Null params or a null item let it through.
            if (tempWallpaperInfo.subType == 5) {
                val paperParams = ThemeEditerLoaderConfig.params
                val editItemInfo = paperParams?.editThemeItem?.editItemInfo
                if (editItemInfo != null
                    && !editItemInfo.isZalviDorTemplate) {
                    return false
                }
            }
            val wallpaperOperateService: WallpaperOperateService? =
                RouteNavigator.getService(WallpaperOperateService::class.java)
            // Try-use wallpapers are refused, but only when the service can be found.
            if (wallpaperOperateService != null
                && wallpaperOperateService.isTryUseWallPaperByInfo(tempWallpaperInfo)) {
                return false
            }
        }
        return true
    }

    /**
     * True only for these four mode codes.
     */
    fun whenOriginUnlockNeedConvertDefault(curUseThemeModeCode: Int): Boolean {
        return curUseThemeModeCode == 1001 || curUseThemeModeCode == 1005 || curUseThemeModeCode == 1007 || curUseThemeModeCode == 8001
    }
}
