/*
 * Produces an InputStream of a wallpaper image sized for a target screen. It first reads only the
 * image bounds, then picks a target size from screenId, the isPad check and orientation,
 * optionally forcing portrait. When the size differs, it decodes the image, scales it to cover the
 * target, center-crops it if asked and re-encodes it as JPEG at quality 100 in memory. When the
 * size matches, it opens the file directly, or re-encodes images under
 * ThemeConstants.DATA_THEME_PATH; failures in decoding, scaling or encoding return null.
 */
package wallpaper;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ColorSpace;
import android.graphics.Matrix;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.PadPreviewUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Holds only static methods and no state.
 */
public abstract class StaticWallpaperCropHelper {

    public static InputStream getScaleWallpaperStream(final String imgPath, final int screenId,
            final boolean needCrop, final boolean needSetColorSpace, final boolean portrait) {
        int dstWidth;
        int dstHeight;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bounds-only decode fills outWidth and outHeight without allocating pixels; the size
        // comparison below uses these values.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);
        int screenWidth = ScreenUtils.realTimeScreenWidthOriHeight(ThemeApp.getInstance(), true);
        int screenHeight = ScreenUtils.realTimeScreenWidthOriHeight(ThemeApp.getInstance(), false);
        // screenId picks the target size; unlisted ids give 0x0.
        switch (screenId) {
            case 1:
            case 2:
            case 109:
                // On isPad devices, ids 1, 2 and 109 use the real-time width and height, swapped
                // when landscape; other devices use screenWidth and realScreenHeight.
                if (CommonUtils2.getInstance().isPad()) {
                    if (PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())) {
                        dstWidth = screenHeight;
                        dstHeight = screenWidth;
                    } else {
                        dstWidth = screenWidth;
                        dstHeight = screenHeight;
                    }
                } else {
                    dstWidth = ScreenUtils.screenWidth(ThemeApp.getInstance());
                    dstHeight = ScreenUtils.realScreenHeight(ThemeApp.getInstance());
                }
                break;
            case 101:
            case 102:
            case 108:
                if (CommonUtils2.getInstance().isPad()) {
                    if (PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())) {
                        dstWidth = screenHeight;
                        dstHeight = screenWidth;
                    } else {
                        dstWidth = screenWidth;
                        dstHeight = screenHeight;
                    }
                } else {
                    // On non-pad devices, ids 101, 102 and 108 take their size from display 0.
                    dstWidth = ScreenUtils.getDisplayScreenWidthByScreenId(ThemeApp.getInstance(), 0);
                    dstHeight = ScreenUtils.getDisplayScreenHeightByScreenId(ThemeApp.getInstance(), 0);
                }
                break;
            case 103:
            case 104:
            case 107:
                // Ids 103, 104 and 107 use display 4096 on every device, with no orientation swap.
                dstWidth = ScreenUtils.getDisplayScreenWidthByScreenId(ThemeApp.getInstance(), 4096);
                dstHeight = ScreenUtils.getDisplayScreenHeightByScreenId(ThemeApp.getInstance(), 4096);
                break;
            case 105:
            case 106:
                // Ids 105 and 106 swap the opposite way from the pad cases: landscape keeps width
                // and height as read, and portrait swaps them.
                if (PadPreviewUtils.isScreenLandscape(ThemeApp.getInstance())) {
                    dstWidth = screenWidth;
                    dstHeight = screenHeight;
                } else {
                    dstWidth = screenHeight;
                    dstHeight = screenWidth;
                }
                break;
            default:
                dstWidth = 0;
                dstHeight = 0;
        }
        // portrait puts the smaller side in dstWidth; for example, 2400x1080 becomes 1080x2400,
        // and sizes that are already portrait stay unchanged.
        if (portrait) {
            int temp = Math.max(dstWidth, dstHeight);
            dstWidth = Math.min(dstWidth, dstHeight);
            dstHeight = temp;
        }
        ThemeLog.dir("StaticWallpaperCropHelper", "getScaleWallpaperStream needCrop: " + needCrop + ", path: " + imgPath + ", needSetColorSpace: " + needSetColorSpace
                + ", width: " + options.outWidth
                + "; height: " + options.outHeight
                + "; screen size : " + dstWidth + "/"
                + dstHeight);
        // A mismatch in either dimension, even by one pixel, sends the image through the scaling
        // path.
        if (options.outHeight != dstHeight || options.outWidth != dstWidth) {
            InputStream wallpaperIns = null;
            ThemeLog.d("StaticWallpaperCropHelper", "getScaleWallpaperStream--scale down wallpaper");
            Bitmap oldbmp = null;
            Bitmap newbmp = null;
            try {
                oldbmp = BitmapFactory.decodeFile(imgPath);
                if (oldbmp != null) { // 裁剪
                    int oldHeight = oldbmp.getHeight();
                    int oldWidth = oldbmp.getWidth();
                    // With a 1080x2400 target, a 2000x3000 image has oldRatio 1.5, below
                    // designRatio 2.22, so scaleRate is 2400/3000 = 0.8 and the result is
                    // 1600x2400. A 1000x3000 image has ratio 3, so scaleRate becomes 1080/1000 =
                    // 1.08 and the result is 1080x3240; in both cases the target is covered.
                    float designRatio = (float) (dstHeight * 1.0) / (float) (dstWidth * 1.0);
                    float oldRatio = (float) (oldHeight * 1.0) / (float) (oldWidth * 1.0);
                    float scaleRate = (float) (dstHeight * 1.0) / (float) (oldHeight * 1.0);
                    ThemeLog.i("StaticWallpaperCropHelper", "getScaleWallpaperStream: crop rule " + (oldRatio > designRatio));
                    if (oldRatio > designRatio) {// 缩放后，图片需要横向截取
                        scaleRate = (float) (dstWidth * 1.0) / (float) (oldWidth * 1.0);
                    }

                    Matrix matrix = new Matrix();
                    matrix.setScale(scaleRate, scaleRate);
                    ThemeLog.v("StaticWallpaperCropHelper", "getScaleWallpaperStream--Befor scaling, old bitmap width: "
                            + oldbmp.getWidth() + " , height: " + oldbmp.getHeight() + "; scale rate: " + scaleRate);
                    // If the scaled width would fall short of dstWidth, ThemeUtils.getCropBitmap
                    // builds the target-size bitmap instead of the matrix scale.
                    if (oldWidth * scaleRate < dstWidth) {
                        newbmp = ThemeUtils.getCropBitmap(oldbmp, dstWidth, dstHeight, true);
                    } else {
                        newbmp = Bitmap.createBitmap(oldbmp, 0, 0, oldWidth, oldHeight, matrix, true);
                    }
                    // createBitmap can return the source bitmap itself, so the source is recycled
                    // only when a new bitmap was made.
                    if (newbmp != oldbmp) {
                        oldbmp.recycle();
                        oldbmp = null;
                    }
                    ThemeLog.v("StaticWallpaperCropHelper", "getScaleWallpaperStream--After scaling, new bitmap width: "
                            + newbmp.getWidth() + " , height: " + newbmp.getHeight());
                }
            } catch (Exception e) {
                ThemeLog.d("StaticWallpaperCropHelper", "getScaleWallpaperStream--failed to scale bitmap ");
                newbmp = null;
            }

            if (newbmp != null) {
                int newWidth = newbmp.getWidth();
                int newHeight = newbmp.getHeight();
                if (newWidth >= dstWidth && newHeight >= dstHeight && needCrop) {
                    // Center crop: 1600x2400 cut to 1080x2400 gives wOffset 260 and hOffset 0, and
                    // 1080x3240 gives hOffset 420. The crop is skipped when needCrop is false or
                    // either side is below the target, which leaves the scaled size.
                    int wOffset = (newWidth - dstWidth) / 2;
                    int hOffset = (newHeight - dstHeight) / 2;
                    try {
                        ThemeLog.d("StaticWallpaperCropHelper", "try to create sub bitmap at (" + wOffset + ", " + hOffset + ")");
                        Bitmap cropBmp = Bitmap.createBitmap(newbmp, wOffset, hOffset, dstWidth, dstHeight);
                        if (cropBmp != newbmp) {
                            newbmp.recycle();
                        }
                        newbmp = cropBmp;
                    } catch (OutOfMemoryError e) {
                        ThemeLog.d("StaticWallpaperCropHelper", "failed to create sub bitmap at (" + wOffset + ", " + hOffset + ")");
                        newbmp = null;
                    }
                }
            }
            if (newbmp == null) {
                return null;
            }
            try {
                // setColorSpace is applied only on Android Q or later, and only when
                // needSetColorSpace is set.
                if (ThemeUtils.isAndroidQorLater() && needSetColorSpace) {
                    newbmp.setColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
                }
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                // The whole JPEG is held in memory and wrapped in a ByteArrayInputStream.
                newbmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
                byte[] byteArray = os.toByteArray();
                ByteArrayInputStream is = new ByteArrayInputStream(byteArray);
                wallpaperIns = is;
            } catch (Exception e) {
                ThemeLog.e("StaticWallpaperCropHelper", "getScaleWallpaperStream() error= ", e);
                wallpaperIns = null;
            }
            return wallpaperIns;
        } else {
            InputStream wallpaperIns = null;
            try {
                // Same-size images under DATA_THEME_PATH are decoded and re-encoded, which lets
                // sRGB be applied; a failed decode throws here and the catch returns null. Other
                // paths get a FileInputStream that the caller has to close.
                if (imgPath.startsWith(ThemeConstants.DATA_THEME_PATH)) { // 内置主题路径
                    Bitmap bmp = BitmapFactory.decodeFile(imgPath);
                    if (ThemeUtils.isAndroidQorLater() && needSetColorSpace) {
                        bmp.setColorSpace(ColorSpace.get(ColorSpace.Named.SRGB));
                    }
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    bmp.compress(Bitmap.CompressFormat.JPEG, 100, os);
                    byte[] byteArray = os.toByteArray();
                    ByteArrayInputStream is = new ByteArrayInputStream(byteArray);
                    wallpaperIns = is;
                } else {
                    wallpaperIns = new FileInputStream(imgPath);
                }

            } catch (Exception e) {
                ThemeLog.e("StaticWallpaperCropHelper", "getScaleWallpaperStream() error " + e);
                wallpaperIns = null;
            }
            return wallpaperIns;
        }
    }


    public static InputStream getScaleWallpaperStream(final String imgPath, final int screenId,
                                                      final boolean needCrop, final boolean needSetColorSpace) {
        // Passes portrait as false, so the orientation chosen for the screenId is kept.
        return getScaleWallpaperStream(imgPath, screenId, needCrop, needSetColorSpace, false);
    }

}
