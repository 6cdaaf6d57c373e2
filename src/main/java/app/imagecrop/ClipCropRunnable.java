/*
 * Performs the crop. It maps the crop view's rectangle from display coordinates back to the
 * decoded source bitmap, cuts out that region, optionally converts its colours, and passes the
 * result and its bounds to the adapter to save. It depends on DecodeBitmapRunnable having already
 * set aspectRatio and sourceBitmap on the shared adapter. Whenever the source is usable, message 2
 * is posted to the activity's main handler 300 ms later, even if the crop threw.
 */
package app.imagecrop;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.os.Handler;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.crop.ImageCropActivity;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;
import wallpaper2.WallpaperHelper;

public final class ClipCropRunnable implements Runnable {

    private static final String TAG = "ImageCropNormalAdapter";

    public final ImageCropNormalAdapter cropAdapter;

    public ClipCropRunnable(ImageCropNormalAdapter adapter) {
        this.cropAdapter = adapter;
    }

    @Override
    public void run() {
        // Once the activity is gone nothing happens, and the delayed message is not sent either.
        ImageCropActivity activity = (ImageCropActivity) cropAdapter.activityRef.get();
        if (activity == null) {
            return;
        }

        ThemeLog.w(TAG, "clipCropImage--lastDealBitmap == null ? :" + (cropAdapter.sourceBitmap == null));
        long startClipCropImage = System.currentTimeMillis();
        // 将裁剪框坐标按缩放比例换算回原图坐标
        Rect cropRect = cropAdapter.cropView.getCropRect();
        // aspectRatio is displayed width over source width, so dividing by it maps back to the
        // source. With ratio 0.5, a view rect with left 100 and right 500 becomes left 200 and
        // right 1000. The int casts truncate toward zero.
        double scale = cropAdapter.aspectRatio;
        Rect cropRectGalleryPickImage = new Rect((int) (cropRect.left / scale), (int) (cropRect.top / scale),
                (int) (cropRect.right / scale), (int) (cropRect.bottom / scale));
        Bitmap cropBitmap;
        // A recycled source cannot be read by createBitmap, so this case only logs and posts no
        // message.
        if (cropAdapter.sourceBitmap != null && !cropAdapter.sourceBitmap.isRecycled()) {
            try {
                int bitmapWidth = cropRectGalleryPickImage.width();
                int bitmapHeight = cropRectGalleryPickImage.height();
                // Truncation can push the right edge past the bitmap. For example, left 200 and
                // width 900 on a 1080-wide source is 20 over, so the width shrinks to 880 and
                // createBitmap stays in range.
                int diffWidth = cropRectGalleryPickImage.left + bitmapWidth - cropAdapter.sourceBitmap.getWidth();
                if (diffWidth > 0) {
                    ThemeLog.w(TAG, "clipCropImage---diffWidth:" + diffWidth);
                    bitmapWidth -= diffWidth;
                }

                // The bottom edge is clamped the same way against the source height.
                int diffHeight = cropRectGalleryPickImage.top + bitmapHeight - cropAdapter.sourceBitmap.getHeight();
                if (diffHeight > 0) {
                    ThemeLog.w(TAG, "clipCropImage---diffHeight:" + diffHeight);
                    bitmapHeight -= diffHeight;
                }

                // With a null matrix the region is copied unscaled. createBitmap may return the
                // source itself when the region covers all of it, which is why needRecycle
                // compares the two below.
                cropBitmap = Bitmap.createBitmap(cropAdapter.sourceBitmap, cropRectGalleryPickImage.left, cropRectGalleryPickImage.top, bitmapWidth, bitmapHeight, (Matrix)null, false);
                ThemeLog.w(TAG, "clipCropImage---clipBitmap:" + cropBitmap + "lastDealBitmap:" + cropAdapter.sourceBitmap);
                if (WallpaperHelper.isGalleryPickSupported() && cropAdapter.isWallpaperCropMode()) {
                    try {
                        cropAdapter.initColorHelper();
                        // Conversion is attempted only before Android Q or when the device lacks
                        // P3 colour mode support; otherwise the colour space is kept as decoded.
                        if (!ThemeUtils.isAndroidQorLater() || !ThemeUtils.isP3ColorModeSupprt(ThemeApp.getInstance())) {
                            // Only bitmaps not already in sRGB are converted, and only while
                            // colorHelper reports its special mode.
                            if (cropAdapter.colorHelper.isSpecialMode() && !ColorSpace.get(ColorSpace.Named.SRGB).equals(cropBitmap.getColorSpace())) {
                                // If the crop is the source bitmap itself, it must not be
                                // recycled, because the adapter still holds it as sourceBitmap.
                                boolean needRecycle = cropBitmap != cropAdapter.sourceBitmap;
                                Bitmap modifiedBitmap = cropAdapter.colorHelper.changeBitmapColor(cropBitmap, true, needRecycle);
                                // A null result keeps the unconverted crop.
                                if (modifiedBitmap != null) {
                                    cropBitmap = modifiedBitmap;
                                }
                            }
                        } else {
                            ThemeLog.d(TAG, "new P3 mode support, keep origin colorspace");
                        }
                    } catch (Exception e) {
                        ThemeLog.w(TAG, "clipCropImage-e:" + e);
                    }
                }

                long beforeSaveTime = System.currentTimeMillis();
                ThemeLog.i(TAG, "ClipCropImageTime before save diff :" + (beforeSaveTime - startClipCropImage));
                cropAdapter.saveCropImage(cropBitmap);
                // The saved bounds use the clamped width and height, so they match the saved
                // bitmap rather than the raw rectangle.
                cropAdapter.saveCropExtraInfo(cropRectGalleryPickImage.left,
                        cropRectGalleryPickImage.top,
                        cropRectGalleryPickImage.left + bitmapWidth,
                        cropRectGalleryPickImage.top + bitmapHeight);
                long endTime = System.currentTimeMillis();
                ThemeLog.i(TAG, "ClipCropImageTime all diff :" + (endTime - startClipCropImage) + ";save file diff:" + (endTime - beforeSaveTime));
            } catch (Exception e) {
                com.vivo.wallet.pay.plugin.model.PluginUtils.appendMessageAndWLogError(e, new StringBuilder("clipCropImage---e.getMessage:"), TAG);
            }

            Handler handler = activity.mainHandler;
            if (handler != null) {
                handler.sendEmptyMessageDelayed(2, 300L);
            }
        } else {
            ThemeLog.e(TAG, "lastDealBitmap is recycled.");
        }

    }
}
