package app.wallpaper2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import app.device.DeviceConfig
import app.fold.FoldScreenUtils
import app.service.ServiceLocator
import com.android.systemui.plugins.IEditorCallback
import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.apply.ApplyThemeUtils
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.common.ThemeItem
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditThemeItem
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils2
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.themeEditer.utils.KeyguardBridge
import com.evmerel.theme.themeEditer.utils.ProcessCommunicationManager
import com.evmerel.theme.themeEditer.utils.WallpaperEditUtils
import com.evmerel.theme.utils.BitmapUtils
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.ScreenOrientationUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import themeeditor.apply.WallpaperChangeDetector
import wallpaper2.MiscHelpers
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashMap

object EditerPaperManager {

    fun doWallpaperInfoImageCheck(info: ThemeWallpaperInfo?, viewType: PreviewType): Boolean {
        if (info == null) {
            ThemeLog.e("EditerPaperManager", "doImageCheck not support")
            return false
        }
        val isLandscape = CommonUtils2.getInstance().isPad() &&
                ScreenOrientationUtils.isScreenLandscape(ThemeApp.getInstance())
        // Landscape (2) is chosen only on a pad in landscape; folds and phones always use 1.
        val orientation = if (isLandscape) 2 else 1
        val mainScreenPath = getWallpaperImagePathByInfo(info, viewType, 1001, orientation)
        val secondaryScreenPath = getWallpaperImagePathByInfo(info, viewType, 1002, orientation)
        // A fold picks the main screen image on its inner screen and the secondary image
        // otherwise; pads and phones always use the main image.
        val finalPath = when {
            CommonUtils2.getInstance().isFold() -> {
                if (FoldScreenUtils.isInnerScreen()) mainScreenPath else secondaryScreenPath
            }
            CommonUtils2.getInstance().isPad() -> mainScreenPath
            else -> mainScreenPath
        }
        // The result is true only if the file exists and decodes to a bitmap that is not recycled.
        if (!MiscHelpers.fileExists(finalPath)) {
            return false
        }
        // The file is fully decoded just to prove it is readable.
        val bitmap: Bitmap? = BitmapFactory.decodeFile(finalPath)
        return !BitmapUtils.isBitmapRecycled(bitmap)
    }

    // screenRange 1002 is the secondary screen, orientation 2 is landscape
    fun copySrcWallpaperRes(wallpaperInfo: ThemeWallpaperInfo, viewType: PreviewType, screenRange: Int, orientation: Int, destPath: String) {
        val srcWallpaperPath = getWallpaperOriginImagePathByInfo(wallpaperInfo, viewType, screenRange, orientation)
        val type = wallpaperInfo.type
        if (viewType == PreviewType.LockScreen) {
            if (!TextUtils.isEmpty(srcWallpaperPath) && MiscHelpers.fileExists(srcWallpaperPath)) {
                EditThemeFileUtils2.copyEditerThemeFile(srcWallpaperPath, destPath)
                if (type == 9) {
                    if (screenRange == 1002) {
                        wallpaperInfo.wallpaperPath.wallpaperSecondaryLockPath = destPath
                    } else {
                        if (orientation == 2) {
                            wallpaperInfo.wallpaperPath.wallpaperLockLandPath = destPath
                        } else {
                            wallpaperInfo.wallpaperPath.wallpaperLockPath = destPath
                        }
                    }
                } else {
                    // Other types record the source path, not destPath, in the extraPath thumb
                    // fields, although the file was still copied to destPath.
                    if (screenRange == 1002) {
                        wallpaperInfo.extraPath.secondaryLockThumbPath = srcWallpaperPath
                    } else {
                        if (orientation == 2) {
                            wallpaperInfo.extraPath.defaultLockThumbLandPath = srcWallpaperPath
                        } else {
                            wallpaperInfo.extraPath.defaultLockThumbPath = srcWallpaperPath
                        }
                    }
                }
            } else {
                // When the source is missing and the type is not 9, nothing is copied and no path
                // field changes.
                if (type == 9) {
                    val systemOperate = ServiceLocator.getService(WallpaperOperateService::class.java)
                    if (systemOperate != null) {
                        if (wallpaperInfo.isDefaultWallpaper) {
                            // A default wallpaper always writes the same default image, whatever
                            // the screenRange and orientation.
                            systemOperate.saveDefaultWallpaperImgToFile(102, destPath)
                        } else {
                            val source: Bitmap?
                            if (screenRange == 1002) {
                                source = systemOperate.getWallpaperImgInUse(104)
                            } else {
                                if (orientation == 2) {
                                    source = systemOperate.getWallpaperImgInUse(106)
                                } else {
                                    source = systemOperate.getWallpaperImgInUse(102)
                                }
                            }
                            // When the first bitmap is null, the second lookup uses the other code
                            // of the same screen and orientation, and a default image is written
                            // only when both are null.
                            if (source != null) {
                                ThemeFileUtils.saveBitmapFile(source, destPath)
                            } else {
                                val fallbackSource: Bitmap?
                                if (screenRange == 1002) {
                                    fallbackSource = systemOperate.getWallpaperImgInUse(103)
                                } else {
                                    if (orientation == 2) {
                                        fallbackSource = systemOperate.getWallpaperImgInUse(105)
                                    } else {
                                        fallbackSource = systemOperate.getWallpaperImgInUse(101)
                                    }
                                }
                                if (fallbackSource != null) {
                                    ThemeFileUtils.saveBitmapFile(fallbackSource, destPath)
                                } else {
                                    if (screenRange == 1002) {
                                        systemOperate.saveDefaultWallpaperImgToFile(104, destPath)
                                    } else {
                                        systemOperate.saveDefaultWallpaperImgToFile(102, destPath)
                                    }
                                }
                            }
                        }
                    }
                    // The wallpaperPath field is set to destPath here even when the service is
                    // null and nothing was written there.
                    if (screenRange == 1002) {
                        wallpaperInfo.wallpaperPath.wallpaperSecondaryLockPath = destPath
                    } else {
                        if (orientation == 2) {
                            wallpaperInfo.wallpaperPath.wallpaperLockLandPath = destPath
                        } else {
                            wallpaperInfo.wallpaperPath.wallpaperLockPath = destPath
                        }
                    }
                }
            }
        } else if (viewType == PreviewType.DESKTOP) {
            if (!TextUtils.isEmpty(srcWallpaperPath) && MiscHelpers.fileExists(srcWallpaperPath)) {
                EditThemeFileUtils2.copyEditerThemeFile(srcWallpaperPath, destPath)
                if (type == 9) {
                    if (screenRange == 1002) {
                        wallpaperInfo.wallpaperPath.wallpaperSecondaryDesktopPath = destPath
                    } else {
                        if (orientation == 2) {
                            wallpaperInfo.wallpaperPath.wallpaperDesktopLandPath = destPath
                        } else {
                            wallpaperInfo.wallpaperPath.wallpaperDesktopPath = destPath
                        }
                    }
                } else {
                    if (screenRange == 1002) {
                        wallpaperInfo.extraPath.secondaryThumbPath = srcWallpaperPath
                    } else {
                        if (orientation == 2) {
                            wallpaperInfo.extraPath.defaultThumbLandPath = srcWallpaperPath
                        } else {
                            wallpaperInfo.extraPath.defaultThumbPath = srcWallpaperPath
                        }
                    }
                }
            } else {
                if (type == 9) {
                    val systemOperate = ServiceLocator.getService(WallpaperOperateService::class.java)
                    if (wallpaperInfo.isDefaultWallpaper) {
                        systemOperate.saveDefaultWallpaperImgToFile(101, destPath)
                    } else {
                        val source: Bitmap?
                        if (screenRange == 1002) {
                            source = systemOperate.getWallpaperImgInUse(103)
                        } else {
                            if (orientation == 2) {
                                source = systemOperate.getWallpaperImgInUse(105)
                            } else {
                                source = systemOperate.getWallpaperImgInUse(101)
                            }
                        }
                        // Unlike the lock screen branch, the desktop branch has a single lookup
                        // before falling back to the default image, and that default code does not
                        // depend on screenRange.
                        if (source != null) {
                            ThemeFileUtils.saveBitmapFile(source, destPath)
                        } else {
                            systemOperate.saveDefaultWallpaperImgToFile(101, destPath)
                        }
                    }
                    if (screenRange == 1002) {
                        wallpaperInfo.wallpaperPath.wallpaperSecondaryDesktopPath = destPath
                    } else {
                        if (orientation == 2) {
                            wallpaperInfo.wallpaperPath.wallpaperDesktopLandPath = destPath
                        } else {
                            wallpaperInfo.wallpaperPath.wallpaperDesktopPath = destPath
                        }
                    }
                }
            }
        }
    }

    fun createApplyWallThemeItem(themeWallpaperItem: ThemeItem, context: Context?, isApplyLock: Boolean, isApplyDesk: Boolean, edittheme: EditThemeItem?) {
        if (context == null) {
            return
        }
        if (edittheme == null) {
            return
        }
        if (!isApplyLock && !isApplyDesk) {
            return
        }

        // The category is set only after the guards pass; an early return leaves the item
        // untouched.
        themeWallpaperItem.category = 32
        val isFold = CommonUtils2.getInstance().isFold()
        val isPad = CommonUtils2.getInstance().isPad()
        if (isApplyLock) {
            themeWallpaperItem.putExtraParams("extraParamMainLockWallpaper",
                createLockWallpaperInfoForApply(context, edittheme, 1001, 1))
            // The cast is to a nullable type, so callback may be null when no callback is
            // registered under 101.
            val callback = ProcessCommunicationManager.getInstance(context).getEditerCallbacks().get(101) as IEditorCallback?
            val keyguardBridge = KeyguardBridge
            // On a fold, both screens get lock extras and an unlock apply. On a pad, a landscape
            // extra is added but unlock is applied only for 1001. A phone gets only the main
            // screen.
            if (isFold) {
                themeWallpaperItem.putExtraParams("extraParamSecondaryLockWallpaper",
                    createLockWallpaperInfoForApply(context, edittheme, 1002, 1))
                keyguardBridge.applyCydaLio(callback, 1001)
                keyguardBridge.applyCydaLio(callback, 1002)
            } else {
                if (isPad) {
                    themeWallpaperItem.putExtraParams("extraParamLandLockWallpaper",
                        createLockWallpaperInfoForApply(context, edittheme, 1001, 2))
                    keyguardBridge.applyCydaLio(callback, 1001)
                } else {
                    keyguardBridge.applyCydaLio(callback, 1001)
                }
            }
        }
        if (isApplyDesk) {
            themeWallpaperItem.putExtraParams("extraParamMainDeskWallpaper",
                createDeskWallpaperInfoForApply(context, edittheme, 1001, 1))
            // Desk extras follow the same fold and pad split as the lock screen, without keyguard
            // calls.
            if (isFold) {
                themeWallpaperItem.putExtraParams("extraParamSecondaryDeskWallpaper",
                    createDeskWallpaperInfoForApply(context, edittheme, 1002, 1))
            } else {
                if (isPad) {
                    themeWallpaperItem.putExtraParams("extraParamLandDeskWallpaper",
                        createDeskWallpaperInfoForApply(context, edittheme, 1001, 2))
                }
            }
        }
    }

    fun createDeskChangeEditThemeRelateItemBean(file: File, deskSlotBeanMap: LinkedHashMap<Int, EditThemeRelateItemBean>) {
        val json = com.vivo.wallet.pay.plugin.model.a.e(file, "getAbsolutePath(...)",
            FileCacheManager.fileDirHelper, 281)
        // An empty JSON result leaves the map unchanged.
        if (!TextUtils.isEmpty(json)) {
            var inUseInfo: ThemeWallpaperInfoInUse = GsonUtil.json2Bean(json,
                ThemeWallpaperInfoInUse::class.java)
            // On a fold, a live photo with no second video path reuses the first video path, so
            // both screens get a video.
            if (TextUtils.isEmpty(inUseInfo.wallpaperCanSwapPath.getSecondVideoPath())
                && CommonUtils2.getInstance().isFold()
                && inUseInfo.isLivePhoto()) {
                val canSwap = inUseInfo.wallpaperCanSwapPath
                canSwap.setSecondVideoPath(canSwap.getVideoPath())
            }
            val modelBean = EditThemeRelateItemBean()
            if (ServiceLocator.getService(WallpaperOperateService::class.java)!!.verifyResByWallPaperInfo(inUseInfo)) {
                modelBean.useResSubType = EditThemePaths.DEFAULT_EDITOR_VERSION
                modelBean.applyScene = 9
            } else {
                modelBean.needConvertToDefault = true
                // When verification fails, the info is replaced by the default wallpaper info, so
                // templateType below comes from the default, not from the file.
                inUseInfo = GsonUtil.json2Bean(ServiceLocator.getService(WallpaperOperateService::class.java)!!.getDefaultWallpaperInfo(ThemeWallpaperInfoInUse()),
                    ThemeWallpaperInfoInUse::class.java)
            }
            modelBean.templateType = inUseInfo.customConvertInfo.customSubType
            modelBean.themeWallpaperInfo = inUseInfo
            // Key 2 holds the desk change bean and key 3 the desk out bean; put replaces any
            // earlier bean under the same key.
            deskSlotBeanMap.put(2, modelBean)
        }
    }

    fun createDeskOutEditThemeRelateItemBean(file: File, deskSlotBeanMap: LinkedHashMap<Int, EditThemeRelateItemBean>) {
        val json = com.vivo.wallet.pay.plugin.model.a.e(file, "getAbsolutePath(...)",
            FileCacheManager.fileDirHelper, 371)
        if (!TextUtils.isEmpty(json)) {
            var inUseInfo: ThemeWallpaperInfoInUse = GsonUtil.json2Bean(json,
                ThemeWallpaperInfoInUse::class.java)
            // Only a positive type produces a bean; the change variant above has no such check.
            if (inUseInfo.type > 0) {
                val modelBean = EditThemeRelateItemBean()
                if (ServiceLocator.getService(WallpaperOperateService::class.java)!!.verifyResByWallPaperInfo(inUseInfo)) {
                    modelBean.useResSubType = EditThemePaths.DEFAULT_EDITOR_VERSION
                    modelBean.applyScene = 9

                } else {
                    modelBean.needConvertToDefault = true
                    inUseInfo = GsonUtil.json2Bean(ServiceLocator.getService(WallpaperOperateService::class.java)!!.getDefaultWallpaperInfo(ThemeWallpaperInfoInUse()),
                        ThemeWallpaperInfoInUse::class.java)
                }
                modelBean.templateType = inUseInfo.customConvertInfo.customSubType

                modelBean.themeWallpaperInfo = inUseInfo
                deskSlotBeanMap.put(3, modelBean)
            }
        }
    }

    fun createDeskWallpaperInfoForApply(context: Context?, edittheme: EditThemeItem, screenRange: Int, orientation: Int): String {
        val deskTopScreenRange = screenRange
        // An out-of-range screenRange yields an empty string, and callers store that string as the
        // extra param unchanged.
        if (!checkLockScreenRange(deskTopScreenRange)) {
            return ""
        }
        val editInfo = edittheme.getEditThemeInfoByScreenRange(deskTopScreenRange, orientation)
        val paperInfo = edittheme.getDeskPaperInfoByScreenRange(deskTopScreenRange, orientation)
        val isOs20 = edittheme.getThemeUnlockInfo().unlockStyle == ThemeConstants.UNLOCK_STYLE_STYLE_OS20
        needRenderWallpaperByPicture(edittheme, PreviewType.DESKTOP)
        val info = createWallpaperInfoInUse(paperInfo, editInfo, PreviewType.DESKTOP, isOs20, screenRange, orientation)
        val customConvertInfo = info?.customConvertInfo
        if (CommonUtils2.getInstance().isFold() && info != null
            && customConvertInfo != null && customConvertInfo.customSubType == 2001) {
            // On a fold with subtype 2001, deep is 0 when the deep switch is on and 1 otherwise,
            // including when editInfo is null.
            info.isDeepOpened = if (editInfo != null && editInfo.isDeepSwitchState()) 0 else 1
        } else {
            if (info != null && customConvertInfo != null
                && customConvertInfo.customSubType == 8001) {
                // For subtype 8001, the edited deep value is used only when the inner static state
                // is 1; otherwise it is forced to 1.
                info.isDeepOpened = if (editInfo != null && editInfo.deepOpenedCanSwapState != null && editInfo.deepOpenedCanSwapState.getWallpaperInnerStaticState() == 1) editInfo.isDeepOpened() else 1
            } else if (editInfo != null && info != null) {
                // When editInfo is null, isDeepOpened keeps whatever createWallpaperInfoInUse set.
                info.isDeepOpened = editInfo.isDeepOpened()
            }
        }
        if (editInfo != null && info != null) {
            info.isBlurOpen = editInfo.isBlurOpen()
        }
        return GsonUtil.bean2Json(info)
    }

    fun createEditThemeItemByHistory(resPath: String, context: Context, isTimed: Boolean): EditThemeItem {
        val tempFullDir = EditThemePaths.DATA_CURRENT_TEMP_EDITER_THEME_PATH
        // The temp directory is cleared first, so files from an earlier history load cannot mix
        // into this one.
        ApplyThemeUtils.rmFile(File(tempFullDir))
        val sNoNeedUnzipFileList = ArrayList<String>()
        // Entries in this list are copied as they are instead of being unzipped.
        sNoNeedUnzipFileList.add(EditThemePaths.TEMP_CONTENT_ZIP)
        EditThemeFileUtils2.copyEditerThemeFile(resPath, tempFullDir, sNoNeedUnzipFileList)
        val editThemeItem = DeviceConfig.loadHistoryEditThemeFromThemeFile(context, File(tempFullDir), 2)
        // The path points to the original resource, not the temp copy the item was loaded from.
        editThemeItem.path = resPath
        // The snapshot is taken after path is set, so it includes the resource path.
        WallpaperChangeDetector.saveForCompare(editThemeItem, 2, true)
        return editThemeItem
    }

    fun createEditThemeRelateItemBean(wallpaper: ThemeWallpaperInfoInUse): EditThemeRelateItemBean {
        val modelBean = EditThemeRelateItemBean()
        // applyScene is copied from the wallpaper, unlike the desk beans, which set 9 themselves.
        modelBean.templateType = wallpaper.customConvertInfo.customSubType
        modelBean.applyScene = wallpaper.applyScene
        modelBean.themeWallpaperInfo = wallpaper
        return modelBean
    }

    fun createLockWallpaperInfoForApply(context: Context?, edittheme: EditThemeItem, screenRange: Int, orientation: Int): String {
        val lockScreenRange = screenRange
        if (!checkLockScreenRange(lockScreenRange)) {
            return ""
        }
        val editInfo = edittheme.getEditThemeInfoByScreenRange(lockScreenRange, orientation)
        val paperInfo = edittheme.getLockPaperInfoByScreenRange(lockScreenRange, orientation)
        needRenderWallpaperByPicture(edittheme, PreviewType.LockScreen)
        val wallpaper = createWallpaperInfoInUse(
            paperInfo,
            editInfo,
            PreviewType.LockScreen,
            edittheme.getThemeUnlockInfo().unlockStyle == ThemeConstants.UNLOCK_STYLE_STYLE_OS20,
            screenRange, orientation)
        val customConvertInfo = wallpaper?.customConvertInfo
        if (CommonUtils2.getInstance().isFold() && wallpaper != null
            && customConvertInfo != null && customConvertInfo.customSubType == 2001) {
            wallpaper.isDeepOpened = if (editInfo != null && editInfo.isDeepSwitchState()) 0 else 1
        } else {
            if (wallpaper != null && customConvertInfo != null
                && customConvertInfo.customSubType == 8001) {
                wallpaper.isDeepOpened = if (editInfo != null && editInfo.deepOpenedCanSwapState != null && editInfo.deepOpenedCanSwapState.getWallpaperInnerStaticState() == 1) editInfo.isDeepOpened() else 1
            } else if (WallpaperEditUtils.rasterDeepCheck(wallpaper)) {
                if (editInfo != null && wallpaper != null) {
                    wallpaper.isDeepOpened = editInfo.isRasterDeepOpened()
                }
            } else if (editInfo != null && wallpaper != null) {
                wallpaper.isDeepOpened = editInfo.isDeepOpened()
            }
        }
        if (editInfo != null && wallpaper != null) {
            wallpaper.isBlurOpen = editInfo.isBlurOpen()
        }
        return GsonUtil.bean2Json(wallpaper)
    }

    fun currentWallpaperNeedFallbackByUnlockStyle(currentWallpaper: ThemeWallpaperInfo?, unlockStyle: Int): Boolean {
        // A null wallpaper always needs a fallback. Otherwise a fallback is needed only under the
        // OS20 unlock style when the subtype calls for conversion to default.
        return (currentWallpaper == null) || ((unlockStyle == ThemeConstants.UNLOCK_STYLE_STYLE_OS20)
            && whenOriginUnlockNeedConvertDefault(currentWallpaper.customConvertInfo.customSubType))
    }
}
