/*
 * Bundles many small deferred UI and background tasks into one Runnable type. The constructor
 * pairs an integer selector with a target object, and run() casts that target to the type the
 * selector expects and performs one action on it. Most branches are one or two calls, such as
 * dismissing a view, finishing a preview, scrolling a list or restarting an animation. Two
 * branches attach a new video preview fragment to a view holder's layout. The largest branch cuts
 * an image from a crop presenter's bitmap, may convert its colour space, writes it to disk,
 * derives a companion file and records the crop rectangle scaled to the source image. Each crop
 * branch ends by asking the presenter's callback to send message 2 after 300 ms, and only branch
 * 27 can skip that, by returning from run().
 */
package androidx.compose.material.ripple

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.ColorSpace
import android.graphics.Rect
import android.os.Bundle
import android.util.Log
import androidx.collection.x_2
import androidx.recyclerview.widget.RecyclerView
import app.attendance2.MaterialImageViewHolder
import app.service.RouteNavigator
import aigc.callback.NestedScrollIdleTask
import com.evmerel.individualize.service.WallpaperOperateService
import com.evmerel.theme.DataGather.DataReportHelper
import com.evmerel.theme.ImmersionResPreviewActivity
import com.evmerel.theme.ImmersionResPreviewLocal
import com.evmerel.theme.ImmersionResPreviewVideoPaperItem
import com.evmerel.theme.ResListFirstLevelFragment
import com.evmerel.theme.ThemeApp
import com.evmerel.theme.MemoryCheckTask
import com.evmerel.theme.ResListFootRunnable
import com.evmerel.theme.activity.CuteBaseWallpaperPreview
import com.evmerel.theme.activity.WallpaperApplyResultCallback
import com.evmerel.theme.activity.WallpaperPreviewClickListener
import com.evmerel.theme.adapter.VideoPreviewViewHolder
import com.evmerel.theme.apply.ApplyThemeUtils
import com.evmerel.theme.apply.official.process.MoodCubeWallpaperManager
import com.evmerel.theme.attendance.AttendanceActivity
import com.evmerel.theme.attendance.widgetedit.WidgetEditDialogFragment
import com.evmerel.theme.comment.PublishCommentActivity
import com.evmerel.theme.crop.presenter.ImageCropFoldPresenter
import com.evmerel.theme.crop.presenter.ImageCropNormalPresenter
import com.evmerel.theme.crop.presenter.ImageCropPadPresenter
import com.evmerel.theme.crop.presenter.ImageCropPresenter
import com.evmerel.theme.net.NetworkUtilities
import com.evmerel.theme.utils.BitmapUtils
import com.evmerel.theme.utils.CommonUtils2
import com.evmerel.theme.utils.VivoIoUtils
import com.evmerel.theme.utils.LogUtils
import com.evmerel.theme.utils.ScreenUtils
import com.evmerel.theme.utils.ThemeFileUtils
import com.evmerel.theme.utils.ThemeUriUtils
import com.evmerel.theme.utils.ThemeUtils
import com.evmerel.theme.utils.ThreadManager
import com.evmerel.theme.utils.ContextUtils2
import com.evmerel.theme.widget.VLorvoVioWindowUtilsView
import app.fold.FoldScreenUtils
import report.DataReporter
import wallpaper2.WallpaperHelper
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import kotlin.math.min

/**
 * Runnable that dispatches on r. s must be the type paired with that r, or the cast throws
 * ClassCastException when run. Every r without a branch of its own falls to the last branch and
 * needs an ImageCropPadPresenter.
 */
class m_2(val r: Int, val s: Any) : Runnable {
    override fun run() {
        when (r) {
            5 -> {
                // The bare cast smart-casts s for the rest of the branch. The trace event is
                // recorded with an empty parameter map, and the same key and map are then encoded
                // and posted to the reporter's etUrl.
                s as DataReporter
                val paramsMap = HashMap<String, String>()
                DataReportHelper.onTraceDelayEvent("044|001|02|102", 1, paramsMap, null, false)
                val paramsBase64ForET = ThemeUriUtils.getInstance().getRecordParamsBase64ForETURL("044|001|02|102", paramsMap)
                NetworkUtilities.doPost(s.etUrl, paramsBase64ForET)
            }
            6 -> (s as VLorvoVioWindowUtilsView).dismiss()
            7 -> {
                // Returns when the pager is null or has no child at index 0. A child that is not a
                // RecyclerView fails the cast and throws instead of returning.
                val view = (s as ImmersionResPreviewActivity).mViewPager2?.getChildAt(0) as RecyclerView? ?: return
                try {
                    // A one-pixel scroll on both axes; any exception it raises is only logged.
                    view.smoothScrollBy(1, 1)
                } catch (e: Exception) {
                    LogUtils.e("ImmersionResPreviewActivity", "smoothScrollBy error: ", e)
                }
            }
            8 -> {
                val s = this.s as ImmersionResPreviewLocal
                s.noCacheAndDisconnected(false)
            }
            9 -> {
                s as ResListFirstLevelFragment
                // Data is reloaded only once the horizontal adapter exists; otherwise the task
                // does nothing.
                if (s.horizontalAdapter != null) {
                    s.reloadData(true)
                }
            }
            10 -> {
                s as ResListFootRunnable
                s.fragment.updateRecyclerViewFooterText()
            }
            12 -> {
                s as com.evmerel.theme.VideoPreviewViewHolder
                // Three guards come before any fragment work: a null item layout, a layout whose
                // context is no longer valid, and a layout not attached to a window each end the
                // task with nothing added.
                if (s.itemLayout == null) return
                val layout = s.itemLayout
                if (!ContextUtils2.isContextValid(layout!!.context)) return
                if (layout.isAttachedToWindow) {
                    LogUtils.i("ReviewImageViewPaperAdapter", " VideoPreviewViewHolder : start load")
                    val fragmentManager = s.childFragmentManager
                    val fragmentTransaction = n_2.e(fragmentManager, fragmentManager)
                    val themeItem = s.themeItem
                    // A new preview item replaces any earlier one on the holder, with category 0
                    // when themeItem is null, and the holder itself receives its video clicks.
                    s.videoPaperItem = ImmersionResPreviewVideoPaperItem(themeItem?.category ?: 0)
                    s.videoPaperItem!!.setVideoClickCallback(s)
                    val bundle = Bundle()
                    bundle.putSerializable("themeItem", themeItem)
                    s.videoPaperItem!!.arguments = bundle
                    try {
                        // commitNowAllowingStateLoss performs the add synchronously, even after
                        // state has been saved. Failures are only logged, and videoPaperItem then
                        // stays assigned although the fragment was not added.
                        fragmentTransaction.add(layout.id, s.videoPaperItem!!, null)
                        fragmentTransaction.commitNowAllowingStateLoss()
                    } catch (e: Exception) {
                        LogUtils.e("ReviewImageViewPaperAdapter", "upDateView exception: ", e)
                    }
                }
            }
            13 -> {
                val s = this.s as MemoryCheckTask
                val activity = s.lifecycle
                // A new MemoryCheckTask is built from this task's lifecycle with true as its
                // second argument and posted to the work thread; this branch does no checking
                // itself.
                ThreadManager.getInstance().postRunnableToWorkThread(MemoryCheckTask(activity, true))
            }
            14 -> CuteBaseWallpaperPreview.reportBackAndExit(s as CuteBaseWallpaperPreview)
            15 -> {
                val s = this.s as WallpaperApplyResultCallback
                val preview = s.installCallback.preview
                // The button state is recomputed for whatever item the preview shows at the moment
                // the task runs.
                preview.updateBtnState(preview.mCurrentItem)
            }
            16 -> (s as WallpaperPreviewClickListener).preview.finish()
            18 -> {
                s as RecyclerView
                // Jumps to the first item without a smooth scroll.
                s.scrollToPosition(0)
            }
            19 -> {
                // Unlike selector 12, this branch checks neither attachment nor context validity
                // before building the fragment, and it passes canClick false in the arguments.
                s as VideoPreviewViewHolder
                LogUtils.i("CutePreviewImageAdapter", " VideoPreviewViewHolder : start load")
                val fragmentManager = s.childFragmentManager
                val fragmentTransaction = n_2.e(fragmentManager, fragmentManager)
                val themeItem = s.themeItem
                s.videoView = ImmersionResPreviewVideoPaperItem(themeItem?.category ?: 0)
                s.videoView!!.setVideoClickCallback(s)
                val bundle = Bundle()
                bundle.putSerializable("themeItem", themeItem)
                bundle.putBoolean("canClick", false)
                s.videoView!!.arguments = bundle
                try {
                    // itemLayout!! sits inside the try, so a null layout ends as a logged
                    // exception rather than a crash. commitAllowingStateLoss schedules the add
                    // instead of running it at once.
                    fragmentTransaction.add(s.itemLayout!!.id, s.videoView!!, null)
                    fragmentTransaction.commitAllowingStateLoss()
                } catch (e: Exception) {
                    LogUtils.e("CutePreviewImageAdapter", "upDateView exception: ", e)
                }
            }
            // Runs the idle task inline, on whatever thread executes this runnable.
            20 -> (s as NestedScrollIdleTask).run()
            22 -> MoodCubeWallpaperManager.runWallpaperRefresh(s as MoodCubeWallpaperManager)
            23 -> {
                (s as AttendanceActivity).drainTaskQueue()
            }
            24 -> (s as MaterialImageViewHolder).let { s ->
                val t = s.gifDrawable ?: return@let
                // The GIF is restarted only while it is still the drawable shown by mImageView and
                // the view is attached to a window (its windowToken is non-null). A replaced
                // drawable or a detached view leaves it alone.
                if (s.mImageView.drawable !== t || s.mImageView.windowToken == null) {
                    return@let
                }
                // A GIF that is already running is not restarted, so repeated posts of this task
                // do not reset playback to the first frame.
                if (t.isRunning) {
                    return@let
                }
                t.startFromFirstFrame()
            }
            25 -> (s as WidgetEditDialogFragment).releaseVideoConverter()
            26 -> {
                val s = this.s as PublishCommentActivity
                // Without a navigation bar observer the task ends without touching the bar colour.
                val navBarManager = s.navBarObserver ?: return
                val isNavBarOn = navBarManager.navBarOn
                val value = s.lastNavBarOn
                // The bar colour is reapplied only when the state differs from the last applied
                // one, and lastNavBarOn then records it.
                if (value != isNavBarOn) {
                    s.setNavigationBarBgColorOS5()
                    s.lastNavBarOn = isNavBarOn
                }
            }
            27 -> {
                val s = this.s as ImageCropFoldPresenter
                LogUtils.d("ImageCropFoldPresenter",
                    "cropImages witchScreenForApply=${s.mWhichScreenForApply}"
                )
                // 1001 or 1002 crops once, with the rectangle for that same id; 1003 crops both,
                // 1001 first. Any other value crops with the rectangle of mSelectedScreen.
                when (s.mWhichScreenForApply) {
                    1001 -> s.realCropImage(1001, s.mCallback?.getCropRect(1001))
                    1002 -> s.realCropImage(1002, s.mCallback?.getCropRect(1002))
                    1003 -> {
                        s.realCropImage(1001, s.mCallback?.getCropRect(1001))
                        s.realCropImage(1002, s.mCallback?.getCropRect(1002))
                    }
                    else -> {
                        // In this branch, a missing callback or a null rectangle for
                        // mSelectedScreen returns from run() itself, so the delayed message at the
                        // end is not sent.
                        val callback = s.mCallback ?: return
                        val rect = callback.getCropRect(s.mSelectedScreen) ?: return
                        s.realCropImage(
                            if (CommonUtils2.getInstance().isFold && FoldScreenUtils.isInnerScreen()) 1001 else 1002,
                            rect
                        )
                    }
                }
                // Reached after every case except the early return above. When mCallback is null
                // no message is sent.
                s.mCallback?.sendMessage(2, 300L)
            }
            28 -> (s as ImageCropNormalPresenter).let { s ->
                run clip@{
                    val activityProxy = s.mActivityRef
                    // The presenter holds its activity through a reference. A cleared reference or
                    // a finishing activity stops the clip before anything is read or written.
                    val activity = activityProxy?.get() as Activity?
                    if (activity == null || activity.isFinishing()) {
                        LogUtils.w("ImageCropNormalPresenter", "activity is null or isFinishing.")
                        return@clip
                    }
                    // A null callback and a null rectangle both end the clip here.
                    val result = s.mCallback?.getCropRect(s.mSelectedScreen) ?: run {
                        LogUtils.w("ImageCropNormalPresenter", "result rect failure.")
                        return@clip
                    }
                    n_2.B(StringBuilder("clipCropImage--lastDealBitmap == null ? : "), s.cropBitmap == null, "ImageCropNormalPresenter")
                    val lastDealBitmap = s.cropBitmap
                    val start = System.currentTimeMillis()
                    // 0、判断结果rect是否在bitmap边缘范围；不在的话，移到指定边缘
                    if (result.left < 0) {
                        n_2.x(StringBuilder("clipCropImage result.left < 0 :"), result.left, "ImageCropNormalPresenter")
                        result.left = 0
                    }
                    if (result.top < 0) {
                        n_2.x(StringBuilder("clipCropImage result.top < 0 :"), result.top, "ImageCropNormalPresenter")
                        result.top = 0
                    }
                    // Without a live source bitmap nothing can be cut or saved, so the clip ends
                    // here.
                    if (lastDealBitmap == null || BitmapUtils.isBitmapRecycled(lastDealBitmap)) {
                        LogUtils.e("ImageCropNormalPresenter", "lastDealBitmap is recycled.")
                        return@clip
                    }
                    var realResultWidth: Int = result.width()
                    var realResultHeight: Int = result.height()
                    // Worked case: bitmap width 1000, left 200 and width 900 give a right edge of
                    // 1100, so diffWidth is 100 and realResultWidth is 800. The height is trimmed
                    // the same way against the bitmap height.
                    if (lastDealBitmap.width < result.left + realResultWidth) {
                        val diffWidth: Int = result.left + realResultWidth - lastDealBitmap.width
                        LogUtils.w("ImageCropNormalPresenter", "clipCropImage---diffWidth:$diffWidth")
                        realResultWidth -= diffWidth
                    }
                    if (lastDealBitmap.height < result.top + realResultHeight) {
                        val diffHeight: Int = result.top + realResultHeight - lastDealBitmap.height
                        LogUtils.w("ImageCropNormalPresenter", "clipCropImage---diffHeight:$diffHeight")
                        realResultHeight -= diffHeight
                    }
                    // 2、裁剪图片
                    val originResult = Rect()
                    originResult.set(result)
                    ImageCropPresenter.clipRectToBounds(lastDealBitmap.width, lastDealBitmap.height, originResult)
                    // A bitmap supplied by the callback for the rectangle takes precedence. Only
                    // when the callback returns null is the region cut from lastDealBitmap below.
                    var clipBitmap = s.mCallback?.getCropBitmap(result)
                    LogUtils.d("ImageCropNormalPresenter", "clipCropImage result:" + result + ",realResultWidth:" + realResultWidth + ",realResultHeight:" + realResultHeight + "," + (clipBitmap == null) + ",mIsInnerScrollScreen:" + s.mIsInnerScrollScreen)
                    if (clipBitmap == null) {
                        if (s.mIsInnerScrollScreen) {
                            val imageBitmapWidth = lastDealBitmap.width
                            val viewRectWidth: Float = result.width().toFloat()
                            val minWidth = 0.2f * viewRectWidth
                            val optWidth = 0.5f * viewRectWidth
                            LogUtils.d("ImageCropNormalPresenter", "clipCropImage isScrollScreen imageBitmapWidth:$imageBitmapWidth,minWidth:$minWidth,optWidth:$optWidth,result.width:${result.width()},result:$result")
                            // On a scroll screen the right edge grows by half the rectangle's
                            // width, capped by the room left in the bitmap. Example: width 400,
                            // right 700 and bitmap width 1000 give optWidth 200 and min(200, 300)
                            // = 200, so right becomes 900. With right at 900, the cap would be
                            // 100.
                            result.right += min(optWidth.toInt(), lastDealBitmap.width - result.right)
                            LogUtils.d("ImageCropNormalPresenter", "clipCropImage isScrollScreen end result:$result ")
                        }
                        // Bitmap.createBitmap receives result after it passes through
                        // clipRectToBounds. With a null matrix and no filtering, the pixels are
                        // copied unscaled. When the region covers the whole source, Android may
                        // return the source bitmap itself, which is why later code compares
                        // clipBitmap with lastDealBitmap and cropBitmap.
                        ImageCropPresenter.clipRectToBounds(lastDealBitmap.width, lastDealBitmap.height, result)
                        clipBitmap = Bitmap.createBitmap(
                            lastDealBitmap,
                            result.left,
                            result.top,
                            result.width(),
                            result.height(),
                            null,
                            false
                        )
                    }
                    LogUtils.w("ImageCropNormalPresenter", "clipCropImage---clipBitmap:${clipBitmap}, mLastDealBitmap:${lastDealBitmap}")
                    // Colour handling applies only to gallery picks on supporting builds, and
                    // below Android O nothing changes. On Q or later with P3 support the bitmap
                    // keeps its colour space. Otherwise, when the helper reports special mode and
                    // the bitmap is not sRGB, the bitmap is converted, and a null result keeps the
                    // unconverted bitmap.
                    if (WallpaperHelper.isGalleryPickSupported() && s.isFromGallery()) {
                        try {
                            s.initBitmapColorHelper()
                            if (ThemeUtils.isAndroidOorLater()) {
                                if (ThemeUtils.isAndroidQorLater() && ThemeUtils.isP3ColorModeSupprt(
                                        ThemeApp.getInstance()
                                    )
                                ) {
                                    LogUtils.d(
                                        "ImageCropNormalPresenter", "new P3 mode support, keep origin colorspace"
                                    )
                                } else {
                                    if (s.mBitmapColorHelper!!.isSpecialMode
                                        && ColorSpace.get(ColorSpace.Named.SRGB) != clipBitmap?.colorSpace
                                    ) {
                                        val newBitmap: Bitmap? = s.mBitmapColorHelper!!.changeBitmapColor(
                                            clipBitmap, true, clipBitmap != lastDealBitmap
                                        )
                                        clipBitmap = newBitmap ?: clipBitmap
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            n_2.w("clipCropImage-e:", e, "ImageCropNormalPresenter")
                        }
                    }
                    val end = System.currentTimeMillis()
                    LogUtils.i("ImageCropNormalPresenter", n_2.g(end, start, StringBuilder("ClipCropImageTime before save diff :")))

                    // The format follows the source path's suffix, ignoring case. Only .jpeg
                    // selects JPEG and only .webp selects WEBP; any other suffix, including .jpg,
                    // and a null path give PNG.
                    val compressFormat = if (s.mSourceImagePath != null && s.mSourceImagePath!!.lowercase(Locale.US)
                            .endsWith(".jpeg")
                    ) {
                        Bitmap.CompressFormat.JPEG
                    } else if (s.mSourceImagePath != null && s.mSourceImagePath!!.lowercase(Locale.US)
                            .endsWith(".webp")
                    ) {
                        Bitmap.CompressFormat.WEBP
                    } else {
                        Bitmap.CompressFormat.PNG
                    }
                    val currentTime = System.currentTimeMillis()
                    // Both paths share one timestamp and one format; the boolean selects which of
                    // the two paths buildCropFilePath returns.
                    val newImgPath: String = s.buildCropFilePath(currentTime, false, compressFormat)
                    val newSourcePath: String = s.buildCropFilePath(currentTime, true, compressFormat)
                    // 用于宽幅屏裁剪
                    val calculatorWideScreenRect: Bitmap? = clipBitmap?.copy(Bitmap.Config.ARGB_8888, true)
                    LogUtils.i("ImageCropNormalPresenter", "saveCropImgFile")
                    if (clipBitmap != null && !clipBitmap.isRecycled) {
                        // The loop body runs once. break leaves it when the directory cannot be
                        // created, which skips the write. wallpaperDesktopPath is still set afterwards.
                        do {
                            try {
                                // Downscaling happens only when getCurrentScreenResolution is
                                // false, both out sizes are positive and the bitmap exceeds both.
                                // Example: 3000x2000 with an out size of 1080x2400 is not scaled,
                                // because 2000 is not above 2400. A null or recycled scaled result
                                // keeps the unscaled bitmap.
                                if (!s.getCurrentScreenResolution) {
                                    if (s.outWidth > 0 && s.outHeight > 0) {
                                        if (clipBitmap!!.width > s.outWidth && clipBitmap!!.height > s.outHeight) {
                                            val bmp = ThemeUtils.scaleBitmapToTargetSize(clipBitmap, s.outWidth, s.outHeight)
                                            LogUtils.i("ImageCropNormalPresenter", "saveCropImgFile isFromAIGC bmp == null ? $bmp")
                                            if (bmp != null && !bmp.isRecycled) {
                                                clipBitmap = bmp
                                            }
                                        }
                                    }
                                }
                            } catch (e: Exception) {
                                // Scaling errors are logged, and the bitmap is then saved at its
                                // current size.
                                LogUtils.i("ImageCropNormalPresenter", "saveCropImgFile isFromAIGC exception:$e")
                            }
                            val file = File(newImgPath)
                            LogUtils.w("ImageCropNormalPresenter", "saveCropImgFile--file.path:" + file.absolutePath)
                            val tempFile = File(file.parentFile?.absolutePath)
                            // A missing parent directory is created and then passed to chmodDir;
                            // an existing directory gets no chmod here.
                            if (!tempFile.exists()) {
                                LogUtils.e("ImageCropNormalPresenter", "dir is not exists, mkdirs")
                                val mkdirs: Boolean = ThemeFileUtils.mkThemeDirs(tempFile)
                                if (!mkdirs) {
                                    LogUtils.e("ImageCropNormalPresenter", "dir mkdirs error")
                                    break
                                }
                                LogUtils.i("ImageCropNormalPresenter", "dir chmod start")
                                ThemeUtils.chmodDir(tempFile)
                                LogUtils.i("ImageCropNormalPresenter", "dir chmod end")
                            }
                            var fileOutputStream: FileOutputStream? = null
                            var bufferedOutputStream: BufferedOutputStream? = null
                            try {
                                // The file is created and chmodFile is applied before any bytes
                                // are written. Any exception from creation through flush is
                                // logged, and the save is abandoned.
                                ThemeFileUtils.createNewThemeFile(file)
                                ApplyThemeUtils.chmodFile(file)
                                fileOutputStream = FileOutputStream(file)
                                bufferedOutputStream = BufferedOutputStream(fileOutputStream)
                                // Quality 100 matters for JPEG and WEBP; PNG is lossless and
                                // ignores it.
                                clipBitmap!!.compress(compressFormat, 100, bufferedOutputStream)
                                bufferedOutputStream.flush()
                                LogUtils.v("ImageCropNormalPresenter", "saveCropImg end path: " + file.absolutePath)
                            } catch (ex: Exception) {
                                LogUtils.e("ImageCropNormalPresenter", "saveCropImg ex: " + ex.message)
                            } finally {
                                // The buffered stream is closed before the underlying file stream,
                                // and the file-stream close is paired with a chmod of the file.
                                // The written bitmap is then recycled unless it is the presenter's
                                // cropBitmap, whose width is still read below for the scale ratio.
                                VivoIoUtils.closeSilently(bufferedOutputStream)
                                VivoIoUtils.closeFileOutputStreamAndChmod(fileOutputStream, file)
                                if (!clipBitmap!!.isRecycled && clipBitmap != s.cropBitmap) {
                                    clipBitmap!!.recycle()
                                }
                            }
                        } while (false) // do once
                    }
                    // The same assignment also happens when clipBitmap was null or recycled and no
                    // save was attempted.
                    s.wallpaperDesktopPath = newImgPath
                    if (s.mIsInnerScrollScreen) {
                        // The wide-screen file is cut from the pre-save copy, using the service's
                        // rectangle for the copy's height with the fixed inputs 9, 1001 and 102.
                        // If the copy is null or recycled, the service is missing or no rectangle
                        // comes back, nothing is written to newSourcePath.
                        if (calculatorWideScreenRect != null) {
                            if (!calculatorWideScreenRect.isRecycled) {
                                val wallpaperOperateService =
                                    RouteNavigator.getService(WallpaperOperateService::class.java)
                                if (wallpaperOperateService != null) {
                                    val wideScreenRect =
                                        wallpaperOperateService.calculatorWideScreenRect(
                                            9,
                                            1001,
                                            102,
                                            calculatorWideScreenRect.height
                                        )
                                    if (wideScreenRect != null) {
                                        val cutBitmap = wallpaperOperateService.cropWideCropBitmap(
                                            calculatorWideScreenRect,
                                            wideScreenRect
                                        )
                                        ThemeFileUtils.writeBitmapToFile(cutBitmap, newSourcePath)
                                    }
                                }
                            }
                        }
                    } else {
                        // Away from the scroll screen, n_2.v receives newSourcePath and the saved
                        // desktop file.
                        n_2.v(newSourcePath, File(newImgPath))
                    }
                    // Assigned even when nothing was written to newSourcePath above.
                    s.wallpaperLockPath = newSourcePath
                    // Extra crop info is skipped for outer wallpapers and when mFrom is 14. Every
                    // other source records the crop rectangle against the angle-corrected source
                    // image.
                    if (s.isOuterWallpaper() || s.mFrom == 14) {
                        LogUtils.d("ImageCropNormalPresenter", "from flip out wallpaper or aigc or lock preview.")
                    } else {
                        val left: Int = originResult.left
                        val top: Int = originResult.top
                        val right: Int = originResult.right
                        val bottom: Int = originResult.bottom
                        val startTime = System.currentTimeMillis()
                        // 缩放比计算
                        val bitmapOpts: BitmapFactory.Options = BitmapFactory.Options()
                        // With inJustDecodeBounds set, decodeFile fills only the size fields of
                        // bitmapOpts and allocates no pixels.
                        bitmapOpts.inJustDecodeBounds = true
                        val calulateSourcePath: String? = s.mSourceImagePathAngleReset
                        BitmapFactory.decodeFile(calulateSourcePath, bitmapOpts)
                        // The ratio maps cropBitmap pixels to source pixels. Example: a source
                        // width of 4000 and a cropBitmap width of 1000 give 4.0, so an
                        // originResult left of 100 becomes 100 * 4.0 + 0.5 = 400.5, truncated to
                        // 400. Adding 0.5 before toInt() rounds non-negative values to the nearest
                        // integer.
                        val scaleRatio: Float = if (s.cropBitmap == null) 1.0f else bitmapOpts.outWidth * 1.0f / s.cropBitmap!!.width
                        n_2.s("saveCropExtraInfo sourceRadio=", scaleRatio, "ImageCropNormalPresenter")

                        val calLeft: Int = (left * scaleRatio + 0.5f).toInt()
                        val calTop: Int = (top * scaleRatio + 0.5f).toInt()
                        val calRight: Int = (right * scaleRatio + 0.5f).toInt()
                        val calBottom: Int = (bottom * scaleRatio + 0.5f).toInt()

                        val info = x_2.s("saveCropExtraInfo left=", calLeft, ", top=", calTop, ", right=")
                        n_2.y(info, calRight, ", bottom=", calBottom, ", originPath=")
                        info.append(s.mSourceImagePath)
                            .append(", calulateSourcePath=")
                            .append(calulateSourcePath)
                            .append(",mIsInnerScrollScreen:").append(s.mIsInnerScrollScreen)
                            .append(",mWallpaperTypeSelect:").append(s.mWallpaperTypeSelect)
                        LogUtils.d("ImageCropNormalPresenter", info.toString())
                        // On a scroll screen with type 3, the full scaled rectangle is saved for
                        // the desk copy. The lock copy gets a rectangle of the same height whose
                        // width follows the screen's width-to-height ratio, centred horizontally.
                        if (s.mIsInnerScrollScreen && s.mWallpaperTypeSelect == 3) {
                            val filePath: String = WallpaperHelper.getSourceDeskImgPath(1001)
                            ImageCropNormalPresenter.saveCropExtraInfo(ImageCropPresenter.toIntJsonArray(calLeft, calTop, calRight, calBottom),
                                filePath, true
                            )
                            ThemeUtils.fileChannelCopy(File(calulateSourcePath), File(filePath))
                            // Despite its name, this value is the real screen width divided by the
                            // real screen height.
                            val realScreenWidth: Float =
                                ScreenUtils.realScreenWidth(ThemeApp.getInstance()) * 1.0f / ScreenUtils.realScreenHeight(ThemeApp.getInstance())
                            if (realScreenWidth > calRight * 1.0f / calBottom) {
                                LogUtils.e("ImageCropNormalPresenter", "Non-existent situation")
                            }
                            val calHeightInt = calBottom - calTop
                            // Example: a ratio of 0.5 with calTop 0 and calBottom 2000 gives a
                            // height of 2000 and newWidth 1000. With calLeft 0 and calRight 3000,
                            // (3000 - 1000) / 2 is 1000, so newLeft is 1000 and newRight is 2000.
                            // The +0.5f comes after integer division, so an odd span of 2001 still
                            // yields 1000.
                            val newWidth: Int = (calHeightInt * realScreenWidth + 0.5f).toInt()
                            // 居中裁剪
                            val newLeft: Int = ((calRight - calLeft - newWidth) / 2 + calLeft + 0.5f).toInt()
                            val newRight: Int = newLeft + newWidth

                            val wideScreenFilePath: String = WallpaperHelper.getSourceLockImgPath(1001)
                            val file1 = File(calulateSourcePath)
                            val file2 = File(wideScreenFilePath)
                            ThemeUtils.fileChannelCopy(file1, file2)
                            // The bottom edge is rebuilt as calTop plus the height, which equals
                            // calBottom.
                            ImageCropNormalPresenter.saveCropExtraInfo(ImageCropPresenter.toIntJsonArray(newLeft, calTop, newRight, calHeightInt + calTop),
                                wideScreenFilePath, false
                            )
                            val time2 = (System.currentTimeMillis() - startTime)
                            LogUtils.d("ImageCropNormalPresenter", "time take:$time2")
                        } else {
                            // The boolean passed to saveCropExtraInfo is true for the desk path
                            // and false for the lock path. Type 1 writes only the desk info, type
                            // 2 only the lock info and type 3 both; any other type writes nothing
                            // but a log line.
                            if (s.mWallpaperTypeSelect == 1) {
                                val filePath: String = WallpaperHelper.getSourceDeskImgPath(1001)
                                ImageCropNormalPresenter.saveCropExtraInfo(ImageCropPresenter.toIntJsonArray(calLeft, calTop, calRight, calBottom),
                                    filePath, true
                                )
                                n_2.v(filePath, File(calulateSourcePath))
                            } else if (s.mWallpaperTypeSelect == 2) {
                                val filePath: String = WallpaperHelper.getSourceLockImgPath(1001)
                                ImageCropNormalPresenter.saveCropExtraInfo(ImageCropPresenter.toIntJsonArray(calLeft, calTop, calRight, calBottom),
                                    filePath, false
                                )
                                n_2.v(filePath, File(calulateSourcePath))
                            } else if (s.mWallpaperTypeSelect == 3) {
                                val filePathTemp: String = WallpaperHelper.getSourceDeskImgPath(1001)
                                ImageCropNormalPresenter.saveCropExtraInfo(ImageCropPresenter.toIntJsonArray(calLeft, calTop, calRight, calBottom),
                                    filePathTemp, true
                                )
                                // Type 3 copies the source to the desk path with fileChannelCopy
                                // but passes the lock path to n_2.v. The lock info is saved after
                                // that call, whereas the desk info is saved before its copy.
                                ThemeUtils.fileChannelCopy(File(calulateSourcePath), File(filePathTemp))
                                val filePathTempOuter: String = WallpaperHelper.getSourceLockImgPath(1001)
                                n_2.v(filePathTempOuter, File(calulateSourcePath))
                                ImageCropNormalPresenter.saveCropExtraInfo(ImageCropPresenter.toIntJsonArray(calLeft, calTop, calRight, calBottom),
                                    filePathTempOuter, false
                                )
                            } else {
                                LogUtils.e("ImageCropNormalPresenter", "saveCropExtraInfo unknown type.")
                            }
                            val time2 = (System.currentTimeMillis() - startTime)
                            LogUtils.d("ImageCropNormalPresenter", "time take:$time2")
                        }
                    }
                    val allEnd = System.currentTimeMillis()
                    // start is taken after the early checks, so the total covers cutting,
                    // conversion and saving. end marks the point before the save, so the second
                    // figure covers the save and the extra-info work.
                    LogUtils.i("ImageCropNormalPresenter", "ClipCropImageTime all diff :" + (allEnd - start) + ";save file diff:" + (allEnd - end))
                }
                // Runs after the labelled block whether it finished or left early, so the caller
                // is messaged even when clipping failed, unless mCallback is null.
                s.mCallback?.sendMessage(2, 300L)
            }
            else -> (s as ImageCropPadPresenter).let { s ->
                s.clipCropImage(true, 1, s.mCallback?.getCropRect(1001, 1))
                // Runs after the call with true and mode 1. Both calls use the rectangle for id
                // 1001 with their own mode number, and the delayed message follows the pair.
                s.clipCropImage(false, 2, s.mCallback?.getCropRect(1001, 2))
                s.mCallback?.sendMessage(2, 300L)
            }
        }
    }
}
