package app.wallpaper2

import android.text.TextUtils
import app.anim.config.ThemeEditerLoaderConfig
import app.service.ServiceLocator
import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean
import com.evmerel.individualize.service.StaticWallpaperService
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils2
import com.evmerel.theme.themeEditer.utils.EditThemePaths
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.themeEditer.utils.LivePhotoUtils
import com.evmerel.theme.themeEditer.utils.PreviewTypeConverter
import com.evmerel.theme.utils.DeviceTypeUtils
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import wallpaper2.MiscHelpers
import java.io.File
import java.io.FileOutputStream
import java.io.IOException

object EditerPaperManager {

    private const val TAG = "EditerPaperManager"

    /**
     * A null paperInfo does nothing. Only screen 1 is read. A saveType other than 102, 104 or 106
     * sets an empty mask path.
     */
    fun setDataByCustomWallpaperInfo(paperInfo: PaperInfo?, saveType: Int) {
        if (paperInfo == null) return
        // Wallpapers with a separate foreground use the fixed temp mask paths. The subtype/innerId
        // layout is used only when FileCacheManager reports a new target dir for the subtype.
        if (paperInfo.getWallpaperInfo(1).getCustomEditerInfo().getSupportAloneForground()) {
            setOriginForegroundPath(paperInfo, saveType)
            val composition = paperInfo.getPictureEditerComp(1)
            composition.setMaskPath(when (saveType) {
                102 -> EditThemePaths.DATA_CURRENT_TEMP_MASK_LOCK_PATH
                104 -> EditThemePaths.DATA_CURRENT_TEMP_MASK_LOCK_SECOND_PATH
                106 -> EditThemePaths.DATA_CURRENT_TEMP_MASK_LOCK_LAND_PATH
                else -> ""
            })
        } else if (FileCacheManager.isNewTargetFileDir(paperInfo.getWallpaperInfo(1).customConvertInfo.customSubType.toString())) {
            val subtype = paperInfo.getWallpaperInfo(1).customConvertInfo.customSubType.toString()
            val innerId = paperInfo.getWallpaperInfo(1).id.innerId.toString()
            val paperEditerComposition = paperInfo.getPictureEditerComp(1)
            var maskPath = when (saveType) {
                // For example, subtype 3 and innerId 57 give tempLiveResDir +
                // "3/57/wallpaper_mask_lock.png".
                102 -> EditThemePaths.tempLiveResDir + "${subtype}/${innerId}/wallpaper_mask_lock.png"
                104 -> EditThemePaths.tempLiveResDir + "${subtype}/${innerId}/wallpaper_mask_lock_second.png"
                106 -> EditThemePaths.tempLiveResDir + "${subtype}/${innerId}/wallpaper_mask_lock_land.png"
                else -> ""
            }
            paperEditerComposition.setMaskPath(maskPath)
        }
    }

    /*----------------------------------保存--------------------------------------------------*/
    fun saveThumbToEditTemplatePath(saveType : Int, baseData: Any?, descFileString : String) {
        // 壁纸缩略图
        if (baseData !is ThemeWallpaperInfo) return
        // saveType 1006, 1036 and 1064 pick the first, second and third bitmap from the loader
        // params. Any other saveType saves nothing.
        val thumbInfo = when (saveType) {
            1006 -> ThumbSaveInfo(
                ThemeEditerLoaderConfig.params?.bitmapFirst,
                EditThemePaths.DATA_CURRENT_TEMP_PICTURE_THUMB_PATH,
                EditThemePaths.DATA_CURRENT_TEMP_TEMPLATE_ORIGIN_LOCK_WALLPAPER_PATH,
                1001,
                1
            )
            1036 -> ThumbSaveInfo(
                ThemeEditerLoaderConfig.params?.bitmapSecond,
                EditThemePaths.DATA_CURRENT_TEMP_PICTURE_THUMB_SECOND_PATH,
                EditThemePaths.DATA_CURRENT_TEMP_TEMPLATE_ORIGIN_LOCK_SECOND_WALLPAPER_PATH,
                1002,
                1
            )
            1064 -> ThumbSaveInfo(
                ThemeEditerLoaderConfig.params?.bitmapThird,
                EditThemePaths.DATA_CURRENT_TEMP_PICTURE_THUMB_LAND_PATH,
                EditThemePaths.DATA_CURRENT_TEMP_TEMPLATE_ORIGIN_LOCK_LAND_WALLPAPER_PATH,
                1001,
                2
            )
            else -> null
        }
        if (thumbInfo != null) {
            // This is called even when the bitmap is null.
            saveBitmapByWallPath(thumbInfo.picturePath, thumbInfo.bitmap, descFileString, thumbInfo.screenRange, thumbInfo.orientation)
            val bitmap = thumbInfo.bitmap
            // The bitmap is recycled after saving, so the one held in
            // ThemeEditerLoaderConfig.params cannot be drawn again afterwards.
            if (bitmap != null && !bitmap.isRecycled) {
                bitmap.recycle()
            }
        }
    }

    /**
     * Only a Map whose entry for saveType is a PaperInfo with at least one raster mask gets
     * written.
     */
    fun saveRasterMaskToEditTemplatePath(saveType : Int, data: Any?, screenRange: Int, destFileString : String) {
        if (data is Map<*, *>) {
            val mask = data[saveType]
            if (mask is PaperInfo) {
                val wallpaperInfo = mask.getWallpaperInfo(screenRange)
                val editerComposition = mask.getPictureEditerComp(screenRange)
                val rasterImageMasks = editerComposition.rasterImageMasks
                if (rasterImageMasks != null && rasterImageMasks.size > 0) {
                    // Pads skip writing raster masks entirely.
                    if (!DeviceTypeUtils.getInstance().isPad()) {
                        // Only saveType 1002 maps to the second-screen subtype 104. Every other
                        // saveType is treated as the main lock screen, 102.
                        val subType = if (saveType == 1002) 104 else 102
                        val pre = FileCacheManager().getRelativeUserCustomParentPath(wallpaperInfo, subType)
                        val path = if (saveType == 1002)
                            destFileString + pre + "/wallpaper_mask_lock_second"
                        else
                            destFileString + pre + "/wallpaper_mask_lock"
                        // Every mask is first copied to a ".tmp" sibling, and the final names are
                        // only renamed into place after all copies have run. If a temp file is
                        // missing, its rename is skipped and that slot keeps its old file. The
                        // return value of renameTo is not checked.
                        val waitCopyPaths: MutableMap<String, String> = HashMap(rasterImageMasks.size)
                        var order = 0
                        val rasterIt: Iterator<String> = rasterImageMasks.iterator()
                        while (rasterIt.hasNext()) {
                            val source = rasterIt.next()
                            // The first mask gets no index and later ones are numbered from 1. For
                            // example, three masks become "wallpaper_mask_lock.png", "_1.png" and
                            // "_2.png".
                            val cpp = if (order > 0) "${path}_${order}.png" else "${path}.png"
                            val tmpcpp = "${cpp}.tmp"
                            EditThemeFileUtils2.copyEditerThemeFile(source, tmpcpp)
                            waitCopyPaths[cpp] = tmpcpp
                            order++
                        }
                        var key: String
                        var value: String
                        for ((key1, value1) in waitCopyPaths) {
                            key = key1
                            value = value1
                            val tmpFile = File(value)
                            if (tmpFile.exists()) {
                                tmpFile.renameTo(File(key))
                            }
                        }
                        // Leftover masks from an earlier, longer save start at index size. With
                        // three masks, "_3.png" is deleted and deleteFilesByIndex continues from
                        // 4. Higher indexes are only cleared when "_3.png" itself exists.
                        val diffPos = rasterImageMasks.size
                        val deleteFile = File("${path}_${diffPos}.png")
                        if (deleteFile.exists()) {
                            deleteFile.delete()
                            deleteFilesByIndex(diffPos + 1, path)
                        }
                    }
                }
            }
        }
    }

    /**
     * An IOException from opening or writing descFileString for the scaled stream reaches the
     * caller.
     */
    @Throws(IOException::class)
    fun saveUserResToEditTemplatePath(screenFlag : Int, saveType : Int, followDesktop : Boolean, screenRange : Int, baseData: Any?, editInfo: Any?, cutFileType : Int, descFileString : String) {
        // screenFlag 113 selects the lock screen and any other value selects the desktop. The
        // result is then combined with screenRange into the file convert type.
        var type = PreviewType.DESKTOP
        if (screenFlag == 113) {
            type = PreviewType.LockScreen
        }
        val currentFileConvertType = PreviewTypeConverter.convertToScreenType(type, screenRange)

        if (baseData is Map<*, *>) {
            val mask = baseData[saveType]
            if (mask is PaperInfo) {
                // This maps isDesktopFollow 0 to slot 1, 1 or 2 to slot 2, and anything else to
                // slot 3. When followDesktop is false or editInfo is not an EditThemeInfo, follow
                // equals cutFileType, so the check below always passes.
                val follow = if (editInfo is EditThemeInfo && followDesktop) {
                    if (editInfo.isDesktopFollow == 0) {
                        1
                    } else if (editInfo.isDesktopFollow == 1 || editInfo.isDesktopFollow == 2) {
                        2
                    } else {
                        3
                    }
                } else {
                    cutFileType
                }
                // Only the slot chosen by follow is written. Calls for other cutFileType values do
                // nothing.
                if (cutFileType == follow) {
                    val wallpaperInfo = mask.getWallpaperInfo(follow)
                    if (wallpaperInfo.isLivePhotoVideoOn) {
                        var livePhotoCoverType = 1001
                        var subType = 1
                        // screenRange 1002 uses cover type 1002. screenRange 1003 uses cover type
                        // 1004 with subType 2. Any other range uses 1001 with subType 1.
                        when (screenRange) {
                            1002 -> {
                                livePhotoCoverType = 1002
                            }
                            1003 -> {
                                livePhotoCoverType = 1004
                                subType = 2
                            }
                        }
                        LivePhotoUtils.saveLivePhotoCover(wallpaperInfo, descFileString, livePhotoCoverType, subType)
                    } else if (needRenderWallpaperByPicture(wallpaperInfo)) {
                        ThemeLog.d(TAG, "saveUserResToEditTemplatePath current is renderByPicture and not livephoto on")
                    } else {
                        val resPath = wallpaperInfo.getOriginPath(currentFileConvertType)
                        // For type 9, when the origin file is missing, there are two fallbacks:
                        // the default wallpaper, or the theme item or resource image when
                        // customSubType is 1. Any other case writes no file.
                        if (wallpaperInfo.type == 9) {
                            if (resPath != null && MiscHelpers.fileExists(resPath)) {
                                EditThemeFileUtils2.copyEditerThemeFile(resPath, descFileString)
                            } else {
                                if (wallpaperInfo.isDefaultWallpaper) {
                                    saveDefaultWallpaper(currentFileConvertType, descFileString)
                                } else if (wallpaperInfo.customConvertInfo.customSubType == 1) {
                                    EditThemeFileUtils2.copyEditerThemeFile(getImagePathFromthemeItemOrResId(wallpaperInfo, currentFileConvertType), descFileString)
                                }
                            }
                        } else {
                            if (resPath != null && MiscHelpers.fileExists(resPath)) {
                                EditThemeFileUtils2.copyEditerThemeFile(resPath, descFileString)
                            } else if (wallpaperInfo.isDefaultWallpaper) {
                                saveDefaultWallpaper(currentFileConvertType, descFileString)
                            }
                        }
                    }
                    // This runs even when no source was found and nothing was copied.
                    wallpaperInfo.setUserPath(currentFileConvertType, descFileString)
                }
            }
        } else if (baseData is EditThemeRelateItemBean) {
            val accountWallpaperInfo = baseData
            if (accountWallpaperInfo.getThemeWallpaperInfo() != null) {
                val relatedBean = accountWallpaperInfo.getThemeWallpaperInfo()!!
                if (editInfo is EditThemeInfo) {
                    // Without followDesktop, follow is fixed at 1, so this branch only writes when
                    // cutFileType is 1.
                    val follow = if (followDesktop) {
                        if (editInfo.isDesktopFollow == 0) {
                            1
                        } else if (editInfo.isDesktopFollow == 1 || editInfo.isDesktopFollow == 2) {
                            2
                        } else {
                            3
                        }
                    } else {
                        1
                    }
                    if (cutFileType == follow) {
                        // Only type 9 beans with apply scene 3 go through the scaled stream.
                        // Everything else copies the user or thumb path directly.
                        if (relatedBean.type == 9 && accountWallpaperInfo.getApplyScene() == 3) {
                            val scaleWallpaperStream = ServiceLocator.getService(StaticWallpaperService::class.java).getScaleWallpaperStream(relatedBean.getUserOrThumbPath(currentFileConvertType), currentFileConvertType, true, relatedBean.isTryUse)
                            if (scaleWallpaperStream != null) {
                                FileOutputStream(File(descFileString)).use { output ->
                                    scaleWallpaperStream.copyTo(output)
                                    scaleWallpaperStream.close()
                                }
                                // The stored user path is rewritten from the temp editer dir to
                                // the final editer dir, because the file written now lives under
                                // the temp tree.
                                val tsp = EditThemePaths.DATA_CURRENT_TEMP_EDITER_THEME_PATH
                                val targetDir = EditThemePaths.DATA_CURRENT_EDITER_THEME_PATH
                                relatedBean.setUserPath(currentFileConvertType, descFileString.replace(tsp, targetDir))
                            } else {
                                EditThemeFileUtils2.copyEditerThemeFile(relatedBean.getUserOrThumbPath(currentFileConvertType), descFileString)
                            }
                        } else {
                            EditThemeFileUtils2.copyEditerThemeFile(relatedBean.getUserOrThumbPath(currentFileConvertType), descFileString)
                        }
                    }
                } else {
                    EditThemeFileUtils2.copyEditerThemeFile(relatedBean.getUserOrThumbPath(currentFileConvertType), descFileString)
                }
            }
        }
    }

    fun saveUserEndToEditTemplatePath(screenFlag : Int, screenRange : Int, saveType : Int, cutFileType : Int, followDesktop : Boolean, baseData: Any?, editInfo: Any?, followStatus : Int, destFileString : String) {
        var type = PreviewType.DESKTOP

        if (screenFlag == 113) {
            type = PreviewType.LockScreen
        }
        val currentFileConvertType = PreviewTypeConverter.convertToScreenType(type, screenRange)
        if (baseData is Map<*, *>) {
            val mask = baseData[saveType]
            if (mask is PaperInfo) {
                // Without followDesktop or an EditThemeInfo, follow is followStatus, so the check
                // always passes.
                val follow = if (followDesktop && editInfo is EditThemeInfo) EditThemeFileUtils.getDeskSlot(editInfo.isDesktopFollow) else followStatus
                ThemeLog.w(TAG, "saveContentToFile infoType: ${cutFileType}, follow: ${follow}, followStatus: ${followStatus}")
                if (follow == followStatus) {
                    val path = mask.getWallpaperInfo(followStatus).getUseEndThumbPath(currentFileConvertType)
                    if (ThemeFileUtils.isFileExists(path)) {
                        EditThemeFileUtils2.copyEditerThemeFile(path, destFileString)
                    } else {
                        ThemeLog.w(TAG, "saveContentToFile infoType: ${cutFileType}, path not exists: ${path}")
                    }
                }
            }
        } else if (baseData is EditThemeRelateItemBean) {
            val accountWallpaperInfo = baseData
            if (accountWallpaperInfo.getThemeWallpaperInfo() != null) {
                // Unlike the map branch, beans are copied without any follow check.
                val path = accountWallpaperInfo.getThemeWallpaperInfo()!!.getUseEndThumbPath(currentFileConvertType)
                if (ThemeFileUtils.isFileExists(path)) {
                    EditThemeFileUtils2.copyEditerThemeFile(path, destFileString)
                } else {
                    ThemeLog.w(TAG, "saveContentToFile infoType: ${cutFileType}, path not exists: ${path}")
                }
            }
        }
    }

    fun saveUserVideoToEditTemplatePath(screenFlag : Int, screenRange : Int, saveType : Int, cutFileType : Int, followDesktop : Boolean, baseData: Any?, editInfo: Any?, followStatus : Int, destFileString : String) {
        if (baseData is Map<*, *>) {
            val mask = baseData[saveType]
            if (mask is PaperInfo) {
                var path = ""
                // With followDesktop, only desktop video paths are taken, for cutFileType 1105 or
                // 1135. Otherwise only lock video paths are taken, for 1005 or 1035. Other
                // cutFileType values choose no path.
                if (followDesktop) {
                    if (editInfo is EditThemeInfo) {
                        val desktopFollow = EditThemeFileUtils.getDeskSlot(editInfo.isDesktopFollow)
                        ThemeLog.w(TAG, "saveContentToFile infoType: ${cutFileType}, desktopFollow: ${desktopFollow}, followStatus: ${followStatus}")
                        if (desktopFollow == followStatus) {
                            val wallpaperInfo = mask.getWallpaperInfo(followStatus)
                            when (cutFileType) {
                                1105 ->{ path = wallpaperInfo.wallpaperPath.wallpaperDesktopPath }
                                1135 ->{ path = wallpaperInfo.wallpaperPath.wallpaperSecondaryDesktopPath }
                            }
                            if (ThemeFileUtils.isFileExists(path)) {
                                EditThemeFileUtils2.copyEditerThemeFile(path, destFileString)
                            } else {
                                ThemeLog.w(TAG, "saveContentToFile infoType: ${cutFileType}, videoPath not exists: ${path}")
                            }
                        }
                    }
                } else {
                    val wallpaperInfo = mask.getWallpaperInfo(followStatus)
                    when (cutFileType) {
                        1005 ->{ path = wallpaperInfo.wallpaperPath.wallpaperLockPath }
                        1035 ->{ path = wallpaperInfo.wallpaperPath.wallpaperSecondaryLockPath }
                    }
                    if (ThemeFileUtils.isFileExists(path)) {
                        EditThemeFileUtils2.copyEditerThemeFile(path, destFileString)
                    } else {
                        ThemeLog.w(TAG, "saveContentToFile infoType: ${cutFileType}, videoPath not exists: ${path}")
                    }
                }
            }
        } else if (baseData is EditThemeRelateItemBean) {
            val accountWallpaperInfo = baseData
            if (accountWallpaperInfo.getThemeWallpaperInfo() != null) {
                // The screen type is needed only here. The map branch reads fixed paths from
                // wallpaperPath instead.
                var type = PreviewType.DESKTOP
                if (screenFlag == 113) {
                    type = PreviewType.LockScreen
                }
                val currentFileConvertType = PreviewTypeConverter.convertToScreenType(type, screenRange)
                val relatedBean = accountWallpaperInfo.getThemeWallpaperInfo()!!
                val fileTempPath = relatedBean.getUseApplyPath(currentFileConvertType)
                // Only an existing ".mp4" apply path is copied. Other apply files are ignored.
                if (!TextUtils.isEmpty(fileTempPath) && fileTempPath != null && fileTempPath.endsWith(".mp4") && ThemeFileUtils.isFileExists(fileTempPath)) {
                    EditThemeFileUtils2.copyEditerThemeFile(fileTempPath, destFileString)
                }
            }
        }
    }
}
