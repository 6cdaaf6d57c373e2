package app.wallpaper2

import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean
import com.evmerel.theme.themeEditer.PreviewType
import com.evmerel.theme.themeEditer.bean.EditThemeInfo
import com.evmerel.theme.themeEditer.bean.PaperInfo
import com.evmerel.theme.themeEditer.utils.AiMaskUtils
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils
import com.evmerel.theme.themeEditer.utils.EditThemeFileUtils2
import com.evmerel.theme.themeEditer.utils.FileCacheManager
import com.evmerel.theme.themeEditer.utils.PreviewTypeConverter
import com.evmerel.theme.themeEditer.utils.WallpaperEditUtils
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import app.shadow.ShadowGenerator
import config.FeatureConfig
import fileutil.FileUtil
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerConfigurationException
import javax.xml.transform.TransformerFactory
import javax.xml.transform.dom.DOMSource
import javax.xml.transform.stream.StreamResult
import org.json.JSONException

object EditerPaperManager {
    /**
     * The first screen's pending copies, its base path and its source image list, held until the
     * last screen of the same save arrives.
     */
    var wallpaperTriple: Triple<HashMap<String, String>, String, ArrayList<*>>? = null

    /**
     * Counts saveOriginRasterImages calls in the current multi-screen round and is set back to 0
     * when the round completes.
     */
    val counter = AtomicInteger(0)

    /**
     * 保存底部阴影文件到编辑模板路径
     * @param screenType 屏幕类型
     * @param info 主题壁纸信息
     * @param descFileString 目标文件路径
     */
    fun saveBottomShadowToEditTemplatePath(screenType: Int, info: Any?, descFileString: String) {
        if (info !is ThemeWallpaperInfo) return

        val parentFilePath = File(descFileString).parent

        // 根据屏幕类型选取对应的缩略图
        val thumbFilePath = when (screenType) {
            // 1064 uses the landscape thumbnail and 1036 the second-screen one. All other types
            // use thumb_0.
            1064 -> "$parentFilePath/thumb_0_land"
            1036 -> "$parentFilePath/thumb_0_second"
            else -> "$parentFilePath/thumb_0"
        }

        // Without the chosen thumbnail no shadow is written and no fallback thumbnail is tried.
        if (FileUtil.fileExists(thumbFilePath)) {
            // The landscape flag is true only for 1064.
            ShadowGenerator.saveShadowBitmapByWallPath(thumbFilePath, descFileString, screenType == 1064)
        }
    }

    /**
     * 保存描述信息到编辑模板路径
     * @param screenKind 屏幕类型
     * @param screenRange 屏幕范围
     * @param paperInfoObj 壁纸信息对象
     * @param themeInfo 主题信息
     * @param followStatus 跟随状态
     * @param destFileString 描述文件路径
     */
    @Throws(TransformerConfigurationException::class)
    fun saveDescriptionToEditTemplatePath(
        screenKind: Int,
        screenRange: Int,
        paperInfoObj: Any?,
        themeInfo: Any?,
        followStatus: Int,
        destFileString: String
    ) {
        if (paperInfoObj is Map<*, *>) {
            // The map is keyed by screen kind; a missing entry or a non-PaperInfo value writes
            // nothing.
            val paperInfo = paperInfoObj[screenKind]

            if (paperInfo is PaperInfo && themeInfo is EditThemeInfo) {
                val wallpaperInfo = paperInfo.getWallpaperInfo(followStatus)

                // Each follow status reads its own blur flag. Unknown statuses fall back to the
                // default-wallpaper flag.
                val isBlurOpen = when (followStatus) {
                    2 -> themeInfo.isBlurOpenChangeWallpaper
                    1 -> themeInfo.isBlurOpenDefaultWallpaper
                    3 -> themeInfo.isBlurOpenOuteWallpaper
                    else -> themeInfo.isBlurOpenDefaultWallpaper
                }

                LogUtils.i("EditerPaperManager", "saveDescriptionXml blurOpen: $isBlurOpen, path: $destFileString")

                val document = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument()
                val rootEle = document.createElement("theme")

                document.appendChild(rootEle)

                val idEle = rootEle.ownerDocument.createElement("id")
                idEle.textContent = wallpaperInfo.id.resId
                rootEle.appendChild(idEle)

                // extras
                val extrasEle = rootEle.ownerDocument.createElement("extras")
                rootEle.appendChild(extrasEle)

                // The playstyle, music and music-switch extras are fixed values. Only the blur
                // flag and the sub type vary.
                val extraPlayStyleEle = extrasEle.ownerDocument.createElement("extra_playstyle")
                extrasEle.appendChild(extraPlayStyleEle)
                extraPlayStyleEle.textContent = "1"

                val extraHasMusicEle = extrasEle.ownerDocument.createElement("extra_hasMusic")
                extrasEle.appendChild(extraHasMusicEle)
                extraHasMusicEle.textContent = "false"

                val extraMusicSwitchStateEle = extrasEle.ownerDocument.createElement("extra_musicSwitch_state")
                extrasEle.appendChild(extraMusicSwitchStateEle)
                extraMusicSwitchStateEle.textContent = "false"

                val extraBlurOpenStateEle = extrasEle.ownerDocument.createElement("extra_isBlurOpen")
                extrasEle.appendChild(extraBlurOpenStateEle)
                extraBlurOpenStateEle.textContent = isBlurOpen.toString()

                val extraSubTypeEle = extrasEle.ownerDocument.createElement("extra_subType")
                extrasEle.appendChild(extraSubTypeEle)
                extraSubTypeEle.textContent = "${wallpaperInfo.subType}"

                val transformerFactory = TransformerFactory.newInstance()
                val transformer = transformerFactory.newTransformer()
                val domSource = DOMSource(document)
                // The XML is written as UTF-8 with the document's own XML version and overwrites
                // destFileString.
                transformer.setOutputProperty(OutputKeys.ENCODING, "utf-8")
                transformer.setOutputProperty(OutputKeys.VERSION, document.xmlVersion)
                val streamResult = StreamResult(File(destFileString))
                transformer.transform(domSource, streamResult)
            }
        } else if (paperInfoObj is EditThemeRelateItemBean) {
            paperInfoObj.themeWallpaperInfo?.let {
                EditThemeFileUtils2.copyEditerThemeFile(it.extraPath.descriotionPath, destFileString)
            }
        }
    }

    /**
     * 保存Lv定制数据
     * @param wallpaperId 壁纸ID
     * @param screenKind 屏幕类型
     * @param isFollowDefaultWall 是否跟随默认壁纸
     * @param paperInfoObj 壁纸信息对象
     * @param info 主题信息
     * @param followStatus 跟随状态
     * @param destFileString 目标文件路径
     */
    fun saveLvCustomData(
        wallpaperId: Int,
        screenKind: Int,
        isFollowDefaultWall: Boolean,
        paperInfoObj: Any?,
        info: Any?,
        followStatus: Int,
        destFileString: String
    ) {
        if (paperInfoObj is Map<*, *>) {
            val paperInfo = paperInfoObj[screenKind]
            if (paperInfo is PaperInfo) {
                if (isFollowDefaultWall && info is EditThemeInfo) {
                    // When following the default wallpaper, the component slot comes from the
                    // desktop-follow flag and not from followStatus.
                    val savedStatus = EditThemeFileUtils.getDeskSlot(info.isDesktopFollow)
                    EditThemeFileUtils2.saveJsonToFile(
                        paperInfo.getWallpaperEditerComp(savedStatus).lvCustomInfo,
                        destFileString
                    )
                } else {
                    EditThemeFileUtils2.saveJsonToFile(
                        paperInfo.getWallpaperEditerComp(followStatus).lvCustomInfo,
                        destFileString
                    )
                }

                // The 8001 check reads followStatus even when the slot above came from the
                // desktop-follow flag. The text-depth flag is appended after the JSON is written,
                // so it must stay below the save.
                if (paperInfo.getWallpaperInfo(followStatus).customConvertInfo.customSubType == 8001 && info is EditThemeInfo) {
                    val textInfoMap = hashMapOf<String, Any>()
                    textInfoMap["textDepthDeepStatus"] = info.isDeepOpened
                    FileCacheManager.appendToJsonFile(destFileString, textInfoMap)
                }
            }
        } else if (paperInfoObj is EditThemeRelateItemBean) {
            if (getWallpaperCanPlugin(paperInfoObj.themeWallpaperInfo)) {
                val relateSubPair = EditThemeFileUtils.getRelateSubPath(wallpaperId, 2, false, paperInfoObj.outerSaveToEditTheme)
                val relatePath = relateSubPair.second
                // The relate config sits under the template's content folder; nothing is saved
                // when that file is absent.
                val customLvConfigFile = "${paperInfoObj.themeWallpaperInfo?.templatePath}content/"
                if (ThemeFileUtils.isFileExists(customLvConfigFile + relatePath)) {
                    EditThemeFileUtils2.saveJsonToFile(
                        FileCacheManager.getFrameRelateInfoString(customLvConfigFile + relatePath),
                        destFileString
                    )
                }
            }
        }
    }

    /**
     * 保存蒙版文件到编辑主题路径
     * @param screenKind 屏幕类型
     * @param screenRange 屏幕范围
     * @param paperInfoObj 壁纸信息对象
     * @param followStatus 跟随状态
     * @param destFileString 目标文件路径
     */
    fun saveMaskToEditTemplatePath(
        screenKind: Int,
        screenRange: Int,
        paperInfoObj: Any?,
        followStatus: Int,
        destFileString: String
    ) {
        if (paperInfoObj is Map<*, *>) {
            val paperInfo = paperInfoObj[screenKind]
            if (paperInfo is PaperInfo) {
                // 保存蒙版文件到主题包编辑模板路径下
                val maskPath = paperInfo.getPictureEditerComp(followStatus).maskPath
                LogUtils.i("EditerPaperManager", "saveContentToFile maskPath: $maskPath")
                if (ThemeFileUtils.isFileExists(maskPath)) {
                    EditThemeFileUtils2.copyEditerThemeFile(maskPath, destFileString)
                } else if (FileUtil.fileExists(destFileString)) {
                    FileUtil.deleteFile(destFileString)
                }
            }
        } else if (paperInfoObj is EditThemeRelateItemBean) {
            if (paperInfoObj.themeWallpaperInfo == null) return
            if (FeatureConfig.isDisableDecorateDeepBlur()) return
            val themeWallpaperInfo = paperInfoObj.themeWallpaperInfo
            // Masks are only generated for type 9 or live-photo wallpapers. Feature-disabled or
            // unsupported-depth wallpapers return with nothing written.
            if (themeWallpaperInfo?.type == 9 || themeWallpaperInfo?.isLivePhoto == true) {
                if (WallpaperEditUtils.isWallPaperNotSupportDeep(themeWallpaperInfo)) return

                // 按屏幕范围选取原图类型
                val originPathType = when (screenRange) {
                    1033 -> 104
                    1063 -> 106
                    1103, 1204, 1304 -> 101
                    1133, 1234, 1334 -> 103
                    1163, 1262, 1362 -> 105
                    else -> 102
                }

                // The parsed mask is passed to ThemeFileSaveCallback, which is built with
                // destFileString; this method writes no file here itself.
                AiMaskUtils.aiParseImage(themeWallpaperInfo.id.resId, themeWallpaperInfo.getOriginPath(originPathType), !themeWallpaperInfo.isOfficial, ThemeFileSaveCallback(destFileString))
            }
        }
    }

    /**
     * 保存原始点阵图到编辑包路径
     * @param info 壁纸信息
     * @param followStatus 跟随状态
     * @param descFileString 描述文件路径
     */
    fun saveOriginRasterImages(
        info: Any?,
        followStatus: Int,
        descFileString: String
    ) {
        if (info !is Map<*, *>) return

        // Raster images are read only from the 1001 entry; a missing entry, missing list or empty
        // list saves nothing.
        val paperInfo = info[1001] as? PaperInfo ?: return
        val rasterImages = paperInfo.getWallpaperEditerComp(followStatus).rasterImages ?: return

        if (rasterImages.isEmpty()) {
            LogUtils.i("EditerPaperManager", "No raster images to save for followStatus: $followStatus")
            return
        }

        // Any 1002 or 1003 entry means two screens save together and must wait for each other.
        // Otherwise the copies are renamed at once.
        val screenCount =
            if (info.containsKey(1002)
                || info.containsKey(1003))
                2 else 1
        val originRasterCopies = HashMap<String, String>(rasterImages.size)

        rasterImages.forEachIndexed { index, rasterImageFilePath ->
            val destFile = if (index > 0) "${descFileString}_$index" else descFileString
            // Each copy lands in a ".tmp" file first and keeps that name until renameEditFiles
            // runs for it.
            val copyToBackupPath = "$destFile.tmp"

            LogUtils.i("EditerPaperManager", "copyGratingOriginWallpaper from=$rasterImageFilePath, to=$copyToBackupPath")

            EditThemeFileUtils2.copyEditerThemeFile(rasterImageFilePath, copyToBackupPath)

            originRasterCopies[destFile] = copyToBackupPath
        }

        // 多屏时等所有屏幕都拷贝完成后再统一处理
        if (screenCount > 1) {
            // Every multi-screen call bumps this shared counter, and the rename waits for the
            // screenCount-th call. Example: with screenCount 2, call 1 only stashes its copies in
            // wallpaperTriple, and call 2 renames its own files and then the stashed ones. A call
            // that never arrives leaves the stash and counter pending.
            val currentCount = counter.incrementAndGet()
            when {
                currentCount == 1 -> {
                    wallpaperTriple = Triple(originRasterCopies, descFileString, rasterImages)
                }

                currentCount == screenCount -> {
                    renameEditFiles(originRasterCopies, descFileString, rasterImages)
                    wallpaperTriple?.let {
                        renameEditFiles(it.first, it.second, it.third)
                    }
                    // Reset the counter and stash only after both renames, so the next save round
                    // starts again from one.
                    counter.set(0)
                    wallpaperTriple = null
                }
            }
        } else {
            renameEditFiles(originRasterCopies, descFileString, rasterImages)
        }
    }

    /**
     * 保存原始视频壁纸第一帧到编辑包路径
     * @param paperInfo 壁纸信息对象
     * @param followStatus 跟随状态
     * @param descFileString 目标文件路径
     */
    fun saveOriginRasterVideoFirstFrame(paperInfo: PaperInfo?, followStatus: Int, descFileString: String) {
        if (paperInfo == null) return

        val videoFrame = paperInfo.getWallpaperEditerComp(followStatus).rasterVideoThumbPath
        // 判断videoFrame不为空并且文件存在
        if (!videoFrame.isNullOrEmpty() && FileUtil.fileExists(videoFrame)) {
            EditThemeFileUtils2.copyEditerThemeFile(videoFrame, descFileString)
        } else {
            LogUtils.e("EditerPaperManager", "saveOriginRasterVideoFirstFrame videoFrame is invalid $videoFrame ")
        }
    }

    /**
     * 保存原始资源到编辑模板路径
     * @param screenType 屏幕类型
     * @param screenIndex 屏幕索引
     * @param pageType 页面类型
     * @param info 壁纸信息对象
     * @param followStatus 跟随状态
     * @param descFileString 目标文件路径
     */
    @Throws(JSONException::class)
    fun saveOriginResToEditTemplatePath(
        screenType: Int,
        screenIndex: Int,
        pageType: Int,
        info: Any?,
        followStatus: Int,
        descFileString: String
    ) {
        // Screen type 113 means the lock screen; every other value is treated as the desktop.
        val previewType = if (screenType == 113) PreviewType.LockScreen else PreviewType.DESKTOP

        val realScreen = PreviewTypeConverter.convertToScreenType(previewType, screenIndex)

        // 提取 paperInfo，如果不是 PaperInfo 类型，则为 null
        val paperInfo = when (info) {
            is PaperInfo -> info
            is Map<*, *> -> info[screenIndex] as? PaperInfo
            else -> null
        }
        if (paperInfo != null) {
            // With followStatus 1, an existing foreground original is copied as-is and the method
            // returns. The origin-path override and setWallpaperPathByInfoType below are then
            // skipped.
            if (followStatus == 1 && paperInfo.originFrogroundPath.isNotEmpty()) {
                if (File(paperInfo.originFrogroundPath).exists()) {
                    LogUtils.d("EditerPaperManager", "createApplyWallThemeItem copy originForegroundPath to origin lock ")
                    EditThemeFileUtils2.copyEditerThemeFile(paperInfo.originFrogroundPath, descFileString)
                    return
                }
            }
            // 判断是否支持使用内部静态原始路径
            if (WallpaperEditUtils.supportUseInnerStaticOriginPath(previewType, realScreen, followStatus)) {
                val useInnerStaticOriginPath = getWallpaperOriginImagePathByInfo(paperInfo.getWallpaperInfo(followStatus), previewType, 1001, 1)
                if (useInnerStaticOriginPath != null) {
                    paperInfo.getWallpaperInfo(followStatus).setOriginPath(realScreen, useInnerStaticOriginPath)
                }
            }

            setWallpaperPathByInfoType(paperInfo.getWallpaperInfo(followStatus), descFileString, realScreen)
        } else if (info is EditThemeRelateItemBean) {
            info.themeWallpaperInfo?.let {
                setWallpaperPathByInfoType(it, descFileString, realScreen, false)
            }
        }
    }

    /**
     * 保存原始视频文件
     * @param screenType 屏幕类型
     * @param screenIndex 屏幕索引
     * @param info 壁纸信息对象
     * @param followStatus 跟随状态
     * @param descFileString 目标文件路径
     */
    fun saveOriginVideo(screenType: Int, screenIndex: Int, info: PaperInfo?, followStatus: Int, descFileString: String) {
        if (info == null) return

        val themeWallpaperInfo = info.getWallpaperInfo(followStatus)
        // Type 2 with sub type 5001 copies the raster video twice: to the edit path and to
        // user_lock.mp4 under the user custom parent path.
        if (themeWallpaperInfo.type == 2 && themeWallpaperInfo.customConvertInfo.customSubType == 5001) {
            val videoPath = info.getWallpaperEditerComp(followStatus).rasterVideoPath
            val previewType: PreviewType = if (screenType == 113) PreviewType.LockScreen else PreviewType.DESKTOP
            val realScreen = PreviewTypeConverter.convertToScreenType(previewType, screenIndex)
            val lockParentPath = FileCacheManager().getAbsoluteUserCustomParentPath(themeWallpaperInfo, realScreen)
            if (!videoPath.isNullOrEmpty() && FileUtil.fileExists(videoPath)) {
                EditThemeFileUtils2.copyEditerThemeFile(videoPath, descFileString)
                EditThemeFileUtils2.copyEditerThemeFile(videoPath, "${lockParentPath}user_lock.mp4")
            } else {
                LogUtils.e("EditerPaperManager", "saveOriginVideo videoPath is invalid $videoPath ")
            }

        } else if (themeWallpaperInfo.isLivePhoto) {
            // Live photos pick the video by screen index. Any index other than 1002 or 1003 uses
            // the primary video.
            val videoPath = when (screenIndex) {
                1001 -> themeWallpaperInfo.wallpaperCanSwapPath.videoPath
                1002 -> themeWallpaperInfo.wallpaperCanSwapPath.secondVideoPath
                1003 -> themeWallpaperInfo.wallpaperCanSwapPath.landVideoPath
                else -> themeWallpaperInfo.wallpaperCanSwapPath.videoPath
            }
            if (ThemeFileUtils.isFileExists(videoPath)) {
                EditThemeFileUtils2.copyEditerThemeFile(videoPath, descFileString)
            } else {
                LogUtils.e("EditerPaperManager", "saveOriginLivePhotoVideo path is invalid $videoPath ")
            }
        } else if (themeWallpaperInfo.isGalleryVideoWallpaper) {
            val previewType: PreviewType = if (screenType == 113) PreviewType.LockScreen else PreviewType.DESKTOP
            val realScreen = PreviewTypeConverter.convertToScreenType(previewType, screenIndex)

            // 如果选取图片是视频,则将视频的mp4文件拷贝到壁纸的编辑包路径下
            val videoPath = themeWallpaperInfo.getOriginMp4Path(realScreen)
            LogUtils.i("EditerPaperManager", "saveMp4file for paper$previewType,screenRange:$screenIndex,followStatus:$followStatus,originPath:$videoPath,savePath:$descFileString")
            if (!videoPath.isNullOrEmpty() && FileUtil.fileExists(videoPath)) {
                EditThemeFileUtils2.copyEditerThemeFile(videoPath, descFileString)
            } else {
                LogUtils.e("EditerPaperManager", "saveOriginMp4Video path is invalid $videoPath ")
            }
        }
    }
}
