package com.evmerel.theme.crop.presenter

import android.app.Activity
import android.util.Log
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.crop.R
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.PadPreviewUtils
import kotlinx.coroutines.Dispatchers
import app.util.display.ThemeUiUtils

class MediaCropPresenter {

    private val TAG = "LivePhotoCropPresenter"

    suspend fun onlyApplyStaticWallpaper(
        fromLivePhoto: Boolean,
        callback: CropView,
        activity: Activity,
        applyType: Int,
        screenRange: Int
    ) {
        if (!fromLivePhoto) {
            callback.showLoadDialog(ThemeApp.getInstance().getString(R.string.cropping))
        }
        val delegate = createCropStaticWallpaperApplyDelegate(activity)

        // An applyType of 2 turns off scrolling for both screens, whatever isInnerScrollScreen and
        // isOutScrollScreen say.
        val innerScrollScreen = isInnerScrollScreen && applyType != 2
        val outScrollScreen = isOutScrollScreen && applyType != 2

        ThemeUiUtils.withContextSafely(context = Dispatchers.IO) {
            delegate.startCrop(
                mInnerBitmap,
                callback.getCropRect(false, 1001),
                callback.getCropRect(false, 1002),
                callback.getCropRect(false, 1001),
                callback.getCropRect(false, 1001, 2),
                applyType,
                screenRange,
                innerScrollScreen,
                outScrollScreen
            )
        }
        // These crop rects and scroll flags must match those passed to startCrop, so the apply
        // info describes the files just cropped.
        val indexUse = delegate.createApplyWallpaperInfoUse(resId,
            applyType,
            screenRange,
            callback.getCropRect(false, 1001),
            callback.getCropRect(false, 1002),
            callback.getCropRect(false, 1001),
            callback.getCropRect(false, 1001, 2),
            innerScrollScreen,
            outScrollScreen,
            false)
        // Reporting happens only when the loading dialog was shown, that is, not from a live
        // photo.
        if (!fromLivePhoto) reportBindWallpaperDialogClick(indexUse)
        applyStaticWallpaperWithDevice(activity = activity, indexUse = indexUse)
        deleteImageOtherTempFile(delegate)
        callback.finishActivity()
    }

    suspend fun sendCropVideoToThirdApp(callback: CropView, screenRange: Int) {
        val resultList = callback.exportVideo(false, screenRange, videoTimeCropSupport, resId)
        val exportVideoList = checkExportVideoState(resultList, false)
        // With no exported video, this returns early, so temp files are kept and the activity
        // stays open.
        if (exportVideoList.isEmpty()) return
        val exportVideoPath = exportVideoList.first().exportVideoPath
        if (exportVideoPath.isNotBlank()) {
            Log.d(TAG, "sendCropResultToThirdApp video path: $exportVideoPath")
            // The extension is taken from the last dot, so "/a/b.mp4" gives ".mp4" and a path with
            // no dot gives ".".
            callback.sendCropResultToThirdApp(exportVideoPath, ".${exportVideoPath.substringAfterLast('.', "")}")
        }
        deleteVideoOtherTempFile(exportVideoList)
        callback.finishActivity()
    }

    suspend fun sendCropImageToThirdApp(callback: CropView, activity: Activity, screenRange: Int) {
        callback.showLoadDialog(ThemeApp.getInstance().getString(R.string.cropping))
        val delegate =
            createCropStaticWallpaperApplyDelegate(activity)
        ThemeUiUtils.withContextSafely(context = Dispatchers.IO) {
            delegate.startCrop(
                mInnerBitmap,
                callback.getCropRect(false, 1001),
                callback.getCropRect(false, 1002),
                callback.getCropRect(false, 1001),
                callback.getCropRect(false, 1001, 2),
                1,
                screenRange,
                false,
                false,
                false
            )
            // Fold devices look up the path by screenRange. Pads pick the second key by
            // orientation. Other devices always use 1001 to 1.
            val imagePath: String?
            if (CommonUtils2.getInstance().isFold()) {
                imagePath = delegate.desktopPathMap[screenRange to 1]
            } else if (CommonUtils2.getInstance().isPad()) {
                imagePath = if (PadPreviewUtils.isPadVerticalScreen(activity)) {
                    delegate.desktopPathMap[1001 to 1]
                } else {
                    delegate.desktopPathMap[1001 to 2]
                }
            } else {
                imagePath = delegate.desktopPathMap[1001 to 1]
            }
            // A null or blank path sends nothing, but temp files are still deleted and the
            // activity still finishes.
            if (imagePath?.isNotBlank() == true) {
                Log.d(TAG, "sendCropResultToThirdApp image path: $imagePath")
                callback.sendCropResultToThirdApp(
                    imagePath, ".${imagePath.substringAfterLast('.', "")}"
                )
            }
            deleteImageOtherTempFile(delegate)
            callback.finishActivity()
        }
    }
}
