/*
 * Turns exported crop videos into live wallpaper records. The suspend list method runs on the IO
 * dispatcher and, for each exported video, writes its first and last frame bitmaps and a
 * description file to paths from LivePaperPaths, then returns SaveCropVideoInfo records in input
 * order. Three builders take those records: a lock preview ThemeWallpaperInfoInUse for one video,
 * a flip outer screen CustomStyle merged into a Bundle's JSON, and an apply/editor
 * ThemeWallpaperInfoInUse. The apply/editor builder picks out the inner (1001) and outer (1002)
 * records and fills the desktop, lock and secondary paths.
 */
package com.evmerel.theme.crop.common

import android.app.Activity
import android.graphics.Bitmap
import android.os.Bundle
import com.evmerel.theme.common.ThemeConstants
import com.evmerel.theme.crop.utils.ExportVideoResult
import com.evmerel.theme.flip.FlipStyleBean
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.GsonUtil
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import livewallpaper2.LivePaperPaths
import app.wallpaper.video.LiveWallpaperHelper

/**
 * Declares no fields of its own, so each builder works only from its arguments and from lookups on
 * LivePaperPaths, CommonUtils2 and LiveWallpaperHelper.
 */
class CropLiveWallpaperApplyDelegate(activity: Activity) : CropHostBase(activity) {

    /**
     * Runs the per-video step on Dispatchers.IO because it writes JPEG and description files. map
     * keeps the output in the same order and size as the input. An exception from any one item,
     * such as a null path hitting !!, aborts the whole list.
     */
    suspend fun dealFistAndEndFrameOfCropVideo(
        list: List<ExportVideoResult>,
        isAudioEnable: Boolean,
        playStyle: String,
        isLivePhoto: Boolean
    ): List<SaveCropVideoInfo> = withContext(Dispatchers.IO) {
        list.map {
            dealFistAndEndFrameOfCropVideo(it, isAudioEnable, playStyle, isLivePhoto)
        }
    }

    private fun dealFistAndEndFrameOfCropVideo(
        exportVideo: ExportVideoResult,
        isAudioEnable: Boolean,
        playStyle: String,
        isLivePhoto: Boolean
    ): SaveCropVideoInfo {
        // Picks the outer or inner path set for every file below. isLivePhoto also affects the
        // frame and description paths, but not the cover path.
        val isOuter = exportVideo.exportVideoType.isOuterScreen()
        // 导出屏幕范围：内屏 1001，外屏 1002，翻盖外屏 6
        val exportScreenRange = when (exportVideo.exportVideoType) {
            CropExportVideoType.Normal,
            CropExportVideoType.FoldInnerScreen -> 1001
            // For example, a FoldOuterScreen export yields 1002, which is the value the apply
            // builder later matches to find the outer record.
            CropExportVideoType.FoldOuterScreen -> 1002
            CropExportVideoType.FlipOuterScreen -> 6
        }
        val startPath = LivePaperPaths.getFistFrameFilePath(isOuter,isLivePhoto)
        // A frame file is written only when the export produced that bitmap. When the bitmap is
        // null, the path is still returned below, so the record can name a file that this call did
        // not create.
        exportVideo.videoFirstFrameBitmap?.let {
            saveBitmap(startPath!!, it)
        }
        val endPath = LivePaperPaths.getEndFrameFilePath(isOuter,isLivePhoto)
        exportVideo.videoEndFrameBitmap?.let {
            saveBitmap(endPath!!, it)
        }
        val descriptionPath = LivePaperPaths.getDescriptionFilePath(isOuter,isLivePhoto)
        // Passes the audio flag, the play style and a fixed false as the second argument, writing
        // to the path chosen by screen side and live-photo flag.
        LivePaperPaths.saveDescription(isAudioEnable, false, playStyle, descriptionPath)

        // Only the cover path is looked up here; no cover file is written by this method.
        val coverPath = LivePaperPaths.getLivePhotoCoverFilePath(isOuter)

        ThemeLog.i(TAG, "dealFistAndEndFrameOfCropVideo startPath: $startPath")
        ThemeLog.i(TAG, "dealFistAndEndFrameOfCropVideo endPath: $endPath")
        ThemeLog.i(TAG, "dealFistAndEndFrameOfCropVideo descriptionPath: $descriptionPath")
        // Every path getter must return non-null, since !! throws NullPointerException otherwise.
        // resId is taken from LivePaperPaths.getResId() at the moment of this call.
        return SaveCropVideoInfo(
            LivePaperPaths.getResId().toString(),
            startPath!!,
            endPath!!,
            descriptionPath!!,
            exportScreenRange,
            exportVideo,
            coverPath!!
        )
    }


    /**
     * Builds a preview record for one video. The same video serves desktop and lock, the first
     * frame fills both start thumbnails and the last frame both end thumbnails. The screenRange
     * argument is stored as given rather than the record's exportScreenRange.
     */
    fun createLockPreviewWallpaperInfo(
        screenRange: Int,
        videoInfo: SaveCropVideoInfo
    ): ThemeWallpaperInfoInUse {
        val videoPath = videoInfo.exportVideo.exportVideoPath
        val startPath = videoInfo.startFramePath
        val endPath = videoInfo.endFramePath
        val themeWallpaperInfo = ThemeWallpaperInfoInUse()
        themeWallpaperInfo.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME
        themeWallpaperInfo.serviceName = ThemeConstants.ONLINE_LIVE_SERVICE_NAME
        themeWallpaperInfo.type = 2
        val id = ThemeWallpaperInfo.Id()
        themeWallpaperInfo.id = id
        id.resId = videoInfo.resId

        // applyType 3 matches the case in createApplyOrThemeEditerWallpaperInfo that fills both
        // desktop and lock paths.
        themeWallpaperInfo.applyType = 3
        themeWallpaperInfo.screenRange = screenRange
        themeWallpaperInfo.wallpaperPath =
            ThemeWallpaperInfo.WallpaperPath().apply {
                wallpaperDesktopPath = videoPath
                wallpaperLockPath = videoPath
            }
        themeWallpaperInfo.extraPath = ThemeWallpaperInfo.ExtraPath().apply {
            descriotionPath = videoInfo.descriptionPath
            defaultThumbPath = startPath
            defaultLockThumbPath = startPath
            defaultEndThumbPath = endPath
            defaultLockEndThumbPath = endPath
        }
        // On foldable devices the secondary-screen thumbnails reuse the same two frames, so both
        // screens preview the one video.
        if (CommonUtils2.getInstance().isFold) {
            themeWallpaperInfo.extraPath.apply {
                secondaryThumbPath = startPath
                secondaryLockThumbPath = startPath
                secondaryEndThumbPath = endPath
                secondaryLockEndThumbPath = endPath
            }
        }
        themeWallpaperInfo.subType = 2
        themeWallpaperInfo.applyScene = 8
        // Preview info is derived only after the paths are filled. It may be null, so the
        // null-safe blocks below, which set playTimes to -1 and the preview source to the video,
        // are then skipped.
        themeWallpaperInfo.previewInfo =
            LiveWallpaperHelper.getThemeWallpaperPreViewInfo(themeWallpaperInfo)
        themeWallpaperInfo.previewInfo?.apply {
            playTimes = -1
        }
        themeWallpaperInfo.previewInfo?.apply {
            previewSrcPath = videoPath
        }
        return themeWallpaperInfo
    }

    /**
     * Merges the saved video into the flip outer style kept as JSON under "infoJson", then writes
     * the result back to the same key. The caller's bundle is therefore changed in place.
     */
    fun createFlipOuterScreenInfo(
        bundle: Bundle,
        screenRange: Int,
        saveInfo: SaveCropVideoInfo
    ): FlipStyleBean.CustomStyle {
        val json = bundle.getString("infoJson");
        var customStyle = GsonUtil.json2Bean(json, FlipStyleBean.CustomStyle::class.java)
        // When json2Bean yields null, a new style with an empty Wallpaper is created and the
        // bundle also gets templateId 900040 and templateType 5. A parsed style leaves the
        // bundle's template keys as they are.
        val (customStyle1, wallpaper) = if (customStyle == null) {
            val wallpaper = FlipStyleBean.Wallpaper()
            val styleBean = FlipStyleBean.CustomStyle(null, null, wallpaper, screenRange)
            customStyle = styleBean
            bundle.putString("templateId", "900040")
            bundle.putInt("templateType", 5)
            customStyle to wallpaper
        } else {
            // A parsed style whose wallpaper is null keeps it null. The apply block below is then
            // skipped and no video fields are written, though from and infoJson are still updated.
            customStyle to customStyle.wallpaper
        }
        customStyle1.from = screenRange
        wallpaper?.apply {
            thumbnail = saveInfo.endFramePath
            firstFrame = saveInfo.startFramePath
            path = saveInfo.exportVideo.exportVideoPath
            type = 2
            packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME
            serviceName = ThemeConstants.SECONDARY_ONLINE_LIVE_SERVICE_NAME
            descriptionPath = saveInfo.descriptionPath
            wallpaperId = saveInfo.resId
        }
        customStyle1.wallpaper = wallpaper
        bundle.putString("infoJson", GsonUtil.bean2Json(customStyle1))
        return customStyle1
    }

    /**
     * Builds the record used to apply or edit a live wallpaper from a batch of saved videos.
     * applyType 1 fills desktop paths, 2 fills lock paths and 3 fills both; any other value leaves
     * all screen paths unset. Example: one inner record with applyType 2 gives screenRange 1001,
     * lock paths and lock thumbnails from that video, and untouched desktop fields.
     */
    fun createApplyOrThemeEditerWallpaperInfo(
        allScreenVideo: Boolean,
        list: List<SaveCropVideoInfo>,
        applyType: Int,
        isLivePhoto: Boolean
    ): ThemeWallpaperInfoInUse {
        // Only the first record per side is used. Flip outer records, range 6, match neither side
        // and are ignored here.
        val innerScreenVideoInfo =
            list.firstOrNull { it.exportScreenRange == 1001 }
        val outerScreenVideoInfo =
            list.firstOrNull { it.exportScreenRange == 1002 }

        val themeWallpaperInfo = ThemeWallpaperInfoInUse()
        // 1003 表示内外屏都有视频
        val exportScreenRange: Int = when {
            // When there is no usable record, the empty ThemeWallpaperInfoInUse is returned early,
            // with no package, type or paths set.
            innerScreenVideoInfo == null && outerScreenVideoInfo == null -> {
                ThemeLog.w(TAG,"createApplyOrThemeEditerWallpaperInfoUse videoInfo is null.")
                return themeWallpaperInfo
            }
            innerScreenVideoInfo != null && outerScreenVideoInfo != null -> 1003
            innerScreenVideoInfo == null -> 1002
            else -> 1001
        }

        themeWallpaperInfo.packageName = ThemeConstants.ONLINE_LIVE_PKG_NAME
        themeWallpaperInfo.serviceName = ThemeConstants.ONLINE_LIVE_SERVICE_NAME
        themeWallpaperInfo.type = 2
        themeWallpaperInfo.subType =
            if (isLivePhoto) 8 else 2
        themeWallpaperInfo.applyScene = 8
        themeWallpaperInfo.screenRange = exportScreenRange
        themeWallpaperInfo.applyType = applyType
        // The id and the description path come from the inner record when present, otherwise from
        // the outer record.
        themeWallpaperInfo.id.resId = innerScreenVideoInfo?.resId ?: outerScreenVideoInfo?.resId ?: ""
        themeWallpaperInfo.extraPath.descriotionPath= innerScreenVideoInfo?.descriptionPath ?: outerScreenVideoInfo?.descriptionPath

        if ((applyType == 1 || applyType == 3)) {
            if (innerScreenVideoInfo != null) {
                themeWallpaperInfo.wallpaperPath
                    .originWallpaperDesktopPath = innerScreenVideoInfo.exportVideo.exportVideoPath

                themeWallpaperInfo.wallpaperPath
                    .wallpaperDesktopPath = innerScreenVideoInfo.exportVideo.exportVideoPath

                themeWallpaperInfo.extraPath.apply {
                    defaultThumbPath = innerScreenVideoInfo.startFramePath
                    originDefaultThumbPath = innerScreenVideoInfo.startFramePath
                    defaultEndThumbPath = innerScreenVideoInfo.endFramePath
                }
            }
            if (outerScreenVideoInfo != null) {
                themeWallpaperInfo.wallpaperPath
                    .secondaryOriginWallpaperDesktopPath = outerScreenVideoInfo.exportVideo.exportVideoPath

                themeWallpaperInfo.wallpaperPath
                    .wallpaperSecondaryDesktopPath = outerScreenVideoInfo.exportVideo.exportVideoPath

                themeWallpaperInfo.extraPath.apply {
                    secondaryThumbPath = outerScreenVideoInfo.startFramePath
                    secondaryOriginDefaultThumbPath = outerScreenVideoInfo.startFramePath
                    secondaryEndThumbPath = outerScreenVideoInfo.endFramePath
                }
            }
        }

        if ((applyType == 2 || applyType == 3)) {
            if (innerScreenVideoInfo != null) {
                themeWallpaperInfo.wallpaperPath
                    .originWallpaperLockPath = innerScreenVideoInfo.exportVideo.exportVideoPath

                themeWallpaperInfo.wallpaperPath
                    .wallpaperLockPath = innerScreenVideoInfo.exportVideo.exportVideoPath

                themeWallpaperInfo.extraPath.apply {
                    originLockThumbPath = innerScreenVideoInfo.startFramePath
                    defaultLockThumbPath = innerScreenVideoInfo.startFramePath
                    defaultLockEndThumbPath = innerScreenVideoInfo.endFramePath
                }
            }
            if (outerScreenVideoInfo != null) {
                themeWallpaperInfo.wallpaperPath
                    .secondaryOriginWallpaperLockPath = outerScreenVideoInfo.exportVideo.exportVideoPath

                themeWallpaperInfo.wallpaperPath
                    .wallpaperSecondaryLockPath = outerScreenVideoInfo.exportVideo.exportVideoPath

                themeWallpaperInfo.extraPath.apply {
                    secondaryLockThumbPath = outerScreenVideoInfo.startFramePath
                    secondaryOriginLockThumbPath = outerScreenVideoInfo.startFramePath
                    secondaryLockEndThumbPath = outerScreenVideoInfo.endFramePath
                }
            }
        }

        // Preview info is computed once the screen paths are in place. The custom property, swap
        // paths and crop params are assigned only after this call.
        themeWallpaperInfo.previewInfo =
            LiveWallpaperHelper.getThemeWallpaperPreViewInfo(themeWallpaperInfo)

        // A live photo stores a video and a cover per screen range, or one shared video when
        // allScreenVideo is set, with the inner video preferred. An ordinary live wallpaper only
        // gets property 16 and custom sub type 2.
        if (isLivePhoto) {
            themeWallpaperInfo.wallpaperCustomProperty = 19
            themeWallpaperInfo.customConvertInfo.customSubType = 1
            if (allScreenVideo) {
                themeWallpaperInfo.wallpaperCanSwapPath.allScreenVideoPath =
                    innerScreenVideoInfo?.exportVideo?.exportVideoPath ?: outerScreenVideoInfo?.exportVideo?.exportVideoPath ?: ""
            } else {
                innerScreenVideoInfo?.let {
                    themeWallpaperInfo.wallpaperCanSwapPath
                        .setVideoPathByScreenRange(it.exportVideo.exportVideoPath,1001)
                    themeWallpaperInfo.wallpaperCanSwapPath
                        .setImagePathByScreenRange(it.coverPath,1001)
                }
                outerScreenVideoInfo?.let {
                    themeWallpaperInfo.wallpaperCanSwapPath
                        .setVideoPathByScreenRange(it.exportVideo.exportVideoPath,1002)
                    themeWallpaperInfo.wallpaperCanSwapPath
                        .setImagePathByScreenRange(it.coverPath,1002)
                }
            }
        }else{
            themeWallpaperInfo.wallpaperCustomProperty = 16
            themeWallpaperInfo.customConvertInfo.customSubType = 2
        }
        // Crop rects are read from the inner record only, so a batch with only an outer record
        // gets no crop rect.
        if (allScreenVideo) {
            val cropRectJsonHelper = CropRectJsonHelper
            innerScreenVideoInfo?.exportVideo?.cropRect?.let {
                themeWallpaperInfo.cropParams.videoCropRect = cropRectJsonHelper.createCropRect(it)
            }
            if (CommonUtils2.getInstance().isFold) {
                innerScreenVideoInfo?.exportVideo?.secondCropRect?.let {
                    themeWallpaperInfo.cropParams.secondVideoCropRect =
                        cropRectJsonHelper.createCropRect(it)
                }
            }

            // On folds the primary values overwrite the secondary fields, replacing anything taken
            // from the outer record. wallpaperSecondaryDesktopPath is not among the copied fields,
            // so it keeps its outer value or stays unset.
            if(CommonUtils2.getInstance().isFold){
                // 全屏模式需要重新赋值
                themeWallpaperInfo.wallpaperPath.apply {
                    secondaryOriginWallpaperLockPath = originWallpaperLockPath
                    secondaryOriginWallpaperDesktopPath = originWallpaperDesktopPath
                    wallpaperSecondaryLockPath = wallpaperLockPath
                }
                themeWallpaperInfo.extraPath.apply {
                    secondaryOriginDefaultThumbPath = originDefaultThumbPath
                    secondaryLockThumbPath = defaultLockThumbPath
                    secondaryOriginLockThumbPath = originLockThumbPath
                    secondaryLockEndThumbPath = defaultLockEndThumbPath
                    secondaryEndThumbPath = defaultEndThumbPath
                    secondaryThumbPath = defaultThumbPath
                }
            }
        }

        ThemeLog.d(TAG, "initApplyThemeInfoByScreenRange: ${GsonUtil.bean2Json(themeWallpaperInfo)}")
        return themeWallpaperInfo
    }

    companion object {
        private const val TAG = "CropLiveWallpaperApplyDelegate"

        /**
         * Writes the bitmap as JPEG at quality 100, creating or truncating the file. Only compress
         * failures are caught and logged; a failure to open the stream propagates to the caller.
         * chmod runs whenever the file exists, including after a logged compress failure.
         */
        private fun saveBitmap(path: String, bitmap: Bitmap) {
            val file = File(path)
            file.outputStream().use {
                runCatching {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                }.onFailure { t ->
                    ThemeLog.w(TAG, "saveBitmap onFailure: ${t.stackTraceToString()}")
                }
            }
            if (file.exists()) {
                ThemeUtils.chmod(file)
            }
        }
    }
}
