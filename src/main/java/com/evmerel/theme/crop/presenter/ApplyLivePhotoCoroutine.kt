/*
 * Runs the live-photo apply flow as one suspend call. It exports the cropped video through the
 * view and stops if the presenter returns no export results. It then has the live-wallpaper
 * delegate merge first and end frames into a single source file, sets volume and copies the
 * exported files on the IO dispatcher, and applies. When isVideo is false it applies a static
 * wallpaper built from crop rects; otherwise it applies a live wallpaper and shows a result toast.
 * Both paths delete temporary files after applying.
 */
package com.evmerel.theme.crop.presenter

import android.app.Activity
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.crop.R
import com.evmerel.theme.crop.common.CropStaticWallpaperApplyDelegate
import com.evmerel.theme.crop.utils.ExportVideoResult
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.ThemeLog
import com.evmerel.theme.utils.ToastUtils
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers

//从[MediaCropPresenter.applyLivePhoto]抽离的协程，用于应用实况
class ApplyLivePhotoCoroutine(
private val isVideo: Boolean,private val callback: CropView,private val cropVideoScreenRange: Ref.IntRef,
private val presenter: MediaCropPresenter,private val activity:Activity,
private val applyType: Int,private val screenRange: Int,
) {


    /**
     * The operator form lets callers run the flow as instance(), and it must run inside a
     * coroutine because of the withContext switches below.
     */
    suspend operator fun invoke() {
        // 非视频时显示裁剪中的加载框
        if (!isVideo) {
            // The cropping dialog is shown only on the static path.
            callback.showLoadDialog(ThemeApp.getInstance().getString(R.string.cropping))
        }
        // The screen range is read from the shared IntRef at each use, so every call below sees
        // whatever value the Ref holds at that moment.
        val exportVideoStarted = callback.exportVideo(
            false,
            cropVideoScreenRange.element,
            presenter.videoTimeCropSupport,
            presenter.resId,isVideo
        )
        // An empty list ends the flow here, with no temp cleanup, toast or finishActivity call.
        val exportVideoResults = presenter.checkExportVideoState(exportVideoStarted)
        if (exportVideoResults.isEmpty()){
            return
        }


        // 创建动态壁纸应用代理
        val cropLiveWallpaperApplyDelegate = presenter.createCropLiveWallpaperApplyDelegate(activity)
        // 处理视频首尾帧
        val singleSourceFile = cropLiveWallpaperApplyDelegate.dealFistAndEndFrameOfCropVideo(
            exportVideoResults,
            presenter.isVideoRing(),
            presenter.mPlayStyle,
            true
        )
        // 创建静态壁纸应用代理
        val staticWallpaperApplyDelegate = presenter.createCropStaticWallpaperApplyDelegate(activity)
        // 处理实况声音设置
        withContext(Dispatchers.IO) {
            // Volume and custom-sound settings are skipped when PadLiveWallpaperTool reports a pad
            // live video for this applyType and range.
            if (!PadLiveWallpaperTool.isPadLiveVideo(applyType, cropVideoScreenRange.element)) {
                staticWallpaperApplyDelegate.setVolume(
                    callback.getVolume(),
                    callback.isHasCustomSound()
                )
            }
        }

        // 复制文件
        withContext(Dispatchers.IO) {
            // Copying runs before any wallpaper info is built, so the export results are in place
            // when applying.
            staticWallpaperApplyDelegate.copyCopyDynamicFileList(exportVideoResults)
        }


        // The static path returns at its end, so the live-wallpaper steps below run only when
        // isVideo is true.
        if (!isVideo){
            //应用静态
            val staticWallpaperInfo = staticWallpaperApplyDelegate.createApplyWallpaperInfoUse(
                presenter.resId,
                applyType,
                cropVideoScreenRange.element,
                callback.getCropRect(false, 1001),
                callback.getCropRect(false, 1002),
                callback.getCropRect(
                    false,
                    1001
                ),
                callback.getCropRect(
                    false,
                    1001,
                    2
                ),
                false,
                false,
                true,
                singleSourceFile,
            )

            val success = presenter.applyStaticWallpaperWithDevice(
                activity,
                staticWallpaperInfo
            )
            // Temp files are removed whatever the apply result was. The success flag is only
            // logged.
            deleteTempFile(presenter, exportVideoResults, staticWallpaperApplyDelegate)
            ThemeLog.i(
                TAG,
                "applyLivePhoto applyStaticWallpaper screenRange: ${cropVideoScreenRange.element}, success: $success"
            )

            // On a fold where screenRange is 1003 but the crop targeted one screen, the other
            // screen gets a static wallpaper. This branch does not call finishActivity itself.
            if (CommonUtils2.getInstance().isFold() && screenRange == 1003
                && screenRange != cropVideoScreenRange.element){
                //再单独给另一个屏应用静态
                val screen = if (cropVideoScreenRange.element == 1001)
                    // For example, a crop range of 1001 selects 1002 here, and any other value
                    // selects 1001.
                    1002
                else 1001
                ThemeLog.i(TAG,"applyLivePhoto onlyApplyStaticWallpaper screenRange: $screen")
                presenter.onlyApplyStaticWallpaper(screen,applyType,true)
            }else{
                //关闭activity
                callback.finishActivity()
            }
            return
        }




        // 创建壁纸信息
        val wallpaperInfo = cropLiveWallpaperApplyDelegate.createApplyOrThemeEditerWallpaperInfo(
            false,
            singleSourceFile,
            applyType,
            true
        )
        // 应用壁纸
        val applyResult = presenter.applyLiveWallpaper(
            activity,
            wallpaperInfo
        )

        // 删除临时文件
        deleteTempFile(presenter, exportVideoResults, staticWallpaperApplyDelegate)

        // The success or failure toast is chosen only from applyLiveWallpaper's boolean.
        if (applyResult) {
            ToastUtils.showApplySuccessToast()
        } else {
            ToastUtils.showApplyFailedToast()
        }

        // 结束页面
        callback.finishActivity()


    }

    /**
     * Video temp files from the export results are deleted first, then image temp files held by
     * the static delegate.
     */
    private suspend fun deleteTempFile(
        presenter: MediaCropPresenter,
        exportVideoResults: List<ExportVideoResult>,
        staticWallpaperApplyDelegate: CropStaticWallpaperApplyDelegate
    ) {
        presenter.deleteVideoOtherTempFile(exportVideoResults)
        presenter.deleteImageOtherTempFile(staticWallpaperApplyDelegate)
    }

    companion object {
        /**
         * Logs from this class use the same tag string as ApplyVideoRingCoroutine.
         */
        private const val TAG = "LivePhotoCropPresenter"
    }
}
