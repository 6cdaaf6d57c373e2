/*
 * Loads the picked image into the shared adapter and sizes the crop area for it. The bitmap is
 * decoded from the activity's path or URI, then passed through dealRotationAndColorConvert into
 * sourceBitmap. It is fitted inside the display size to derive aspectRatio, which ClipCropRunnable
 * later uses to map the crop rectangle back. View work is posted to the activity's main handler as
 * a ShowCropViewRunnable, and failures are posted there as error messages.
 */
package app.imagecrop;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Message;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.crop.ImageCropActivity;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ScreenUtils;
import app.flip.FlipUtils;
import ffpm.FFPMHelper;
import wallpaper2.WallpaperHelper;

import java.util.ArrayList;
import java.util.List;

public final class DecodeBitmapRunnable implements Runnable {

    private static final String TAG = "ImageCropNormalAdapter";

    public final ImageCropNormalAdapter cropAdapter;

    /**
     * Time the load began, used only to log how long decoding took.
     */
    public final long startTime;

    public DecodeBitmapRunnable(ImageCropNormalAdapter adapter,long startTime) {
        this.cropAdapter = adapter;
            this.startTime = startTime;

    }

    @Override
    public void run() {
        ImageCropActivity activity = (ImageCropActivity) cropAdapter.activityRef.get();
        if (activity == null) {
            return;
        }

        int[] displaySize = cropAdapter.getDisplaySize();
        int widthControl = displaySize[0];
        int heightControl = displaySize[1];
        ThemeLog.w(TAG, "cropDataInit--view--widthControl:" + widthControl + ";heightControl:" + heightControl);
        try {
            // Outer-wallpaper mode decodes into resultBitmap, bounded by the FlipUtils max and min
            // screen sizes. Other modes decode into cropBitmap, bounded by the screen width and
            // real height.
            if (cropAdapter.isOuterWallpaper()) {
                activity.wasOuterWallpaper = true;
                // An existing bitmap that is not recycled is reused, and sourceBitmap is then left
                // as it was.
                if (cropAdapter.resultBitmap == null || cropAdapter.resultBitmap.isRecycled()) {
                    // When the URI cannot be accessed, the file path is decoded instead.
                    if (!activity.isUriAccessible()) {
                        String path = activity.sourceImagePath;
                        cropAdapter.resultBitmap = WallpaperHelper.decodeBitmapSafely(FlipUtils.getMaxScreenSize(), FlipUtils.getMinScreenSize(), path);
                    } else {
                        cropAdapter.resultBitmap = WallpaperHelper.decodeSampledUri(activity.sourceUri, FlipUtils.getMaxScreenSize(), FlipUtils.getMinScreenSize());
                    }

                    cropAdapter.sourceBitmap = ImageCropNormalAdapter.dealRotationAndColorConvert(cropAdapter, cropAdapter.resultBitmap);
                }
            } else {
                activity.wasOuterWallpaper = false;
                if (cropAdapter.cropBitmap == null || cropAdapter.cropBitmap.isRecycled()) {
                    if (!activity.isUriAccessible()) {
                        String path = activity.sourceImagePath;
                        cropAdapter.cropBitmap = WallpaperHelper.decodeBitmapSafely(ScreenUtils.screenWidth(ThemeApp.getInstance()), ScreenUtils.realScreenHeight(ThemeApp.getInstance()), path);
                    } else {
                        cropAdapter.cropBitmap = WallpaperHelper.decodeSampledUri(activity.sourceUri, ScreenUtils.screenWidth(ThemeApp.getInstance()), ScreenUtils.realScreenHeight(ThemeApp.getInstance()));
                    }
                    cropAdapter.sourceBitmap = ImageCropNormalAdapter.dealRotationAndColorConvert(cropAdapter, cropAdapter.cropBitmap);
                }

                // deleteGalleryImage runs after every non-outer load unless decoding threw, even
                // when the decode returned null.
                activity.deleteGalleryImage();
            }

            long endTime = System.currentTimeMillis();
            ThemeLog.i(TAG, "diff1:" + (endTime - startTime));
            ThemeLog.i(TAG, "cropDataInit--lastDealBitmap == null ? " + (cropAdapter.sourceBitmap == null));
            // A null result sends what 3 with arg1 2 and arg2 0, and stops before any sizing.
            if (cropAdapter.sourceBitmap == null) {
                ThemeLog.w(TAG, "cropDataInit--lastDealBitmap = null WHAT_IMAGE_PATH_FAIL");
                if (activity.mainHandler != null) {
                    Message imageDecodeErrorMsg = Message.obtain();
                    imageDecodeErrorMsg.what = 3;
                    imageDecodeErrorMsg.arg1 = Integer.parseInt("2");
                    imageDecodeErrorMsg.arg2 = Integer.parseInt("0");
                    activity.mainHandler.sendMessage(imageDecodeErrorMsg);
                }
                return;
            }

            int decodeResourceWidth = cropAdapter.sourceBitmap.getWidth();
            int decodeResourceHeight = cropAdapter.sourceBitmap.getHeight();
            ThemeLog.i(TAG, "cropDataInit--decodeResourceWidth=" + decodeResourceWidth + ",decodeResourceHeight=" + decodeResourceHeight);
            // The image is fitted inside the view box with its ratio kept: a wider image fills the
            // width, otherwise it fills the height. For example, 4000x3000 in 1080x2340 gives
            // 1.333 > 0.4615, so width 1080 and height 1080 / 1.333 + 0.5, truncated to 810.
            double imgRatio = decodeResourceWidth * 1.0 / decodeResourceHeight;
            double viewRatio = widthControl * 1.0 / heightControl;
            int lastWidth;
            int lastHeight;
            if (imgRatio > viewRatio) {
                lastWidth = widthControl;
                lastHeight = (int)((double) widthControl / imgRatio + 0.5);
            } else {
                lastHeight = heightControl;
                lastWidth = (int)((double) heightControl * imgRatio + 0.5);
            }

            // 缩放比例,缩放后图片的width/原图的width
            cropAdapter.aspectRatio = lastWidth * 1.0 / cropAdapter.sourceBitmap.getWidth();
            // setMaxCropRect receives both the fitted display size and the decoded bitmap size.
            cropAdapter.cropView.setMaxCropRect(lastWidth, lastHeight, decodeResourceWidth, decodeResourceHeight);
            ThemeLog.i(TAG, "cropDataInit--lastWidth:" + lastWidth + ";lastHeight:" + lastHeight);
            Handler handler = activity.mainHandler;
            if (handler != null) {
                // View changes are posted to mainHandler rather than made here, carrying the
                // fitted size in a ShowCropViewRunnable.
                handler.post(new ShowCropViewRunnable(this,activity,lastWidth, lastHeight));
            }

        } catch (Exception e) {
            // Any exception during decoding or sizing sends what 4 with arg1 3. Nothing is sent
            // when the handler is null.
            ThemeLog.i(TAG, "decode failed, " + e.getLocalizedMessage());
            if (activity.mainHandler != null) {
                Message errorMessage = Message.obtain();
                errorMessage.what = 4;
                errorMessage.arg1 = Integer.parseInt("3");
                errorMessage.arg2 = Integer.parseInt("0");
                activity.mainHandler.sendMessage(errorMessage);
            }

        } catch (OutOfMemoryError outOfMemoryError) {
            // OutOfMemoryError is an Error, not an Exception, so it needs its own catch. It is
            // reported through FFPMHelper with the file path and reason 3, and then what 3 with
            // arg2 3 is sent.
            ThemeLog.i(TAG, "failed to decode as memory");
            String path = activity.sourceImagePath;
            // A failure of the report is only logged, so the error message below is still sent.
            try {
                ArrayList<String> events = new ArrayList<>();
                events.add("filePath=" + path);
                events.add("reason=3");
                FFPMHelper.getInstance().reportFFPMData("10003_57", 3, 1, events);
            } catch (Exception e) {
                androidx.profileinstaller.c_2.C(e, new StringBuilder("reportImgCropLoadFail:"), TAG);
            }

            if (activity.mainHandler != null) {
                Message message = Message.obtain();
                message.what = 3;
                message.arg1 = Integer.parseInt("2");
                message.arg2 = Integer.parseInt("3");
                activity.mainHandler.sendMessage(message);
            }

        }
    }
}
