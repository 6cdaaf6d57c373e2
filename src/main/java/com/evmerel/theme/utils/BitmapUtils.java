/*
 * Static helpers for Android bitmaps: encoding to byte arrays, cropping by aspect ratio or by
 * transparent border, sampled decoding from files, scaling, rotating, reading EXIF orientation,
 * estimating gray level, saving to disk and building the app's own icon. Many of the methods that
 * return a new bitmap recycle the one passed in once a different object comes back, so callers
 * must switch to the returned reference. rotateBitmap and scaleCenterCropBitmap leave their source
 * alone. updateIcon passes its result to cropTransparentArea, which relies on
 * findNonTransparentBounds.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ExifInterface;

import com.evmerel.theme.ApplicationHolder;
import com.torviria.core.utils.VAppIconUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public abstract class BitmapUtils {
    /**
     * Encodes as PNG, so the quality argument of 100 does not change the size. With needRecycle
     * the bitmap is recycled right after compressing, which is fine because the bytes are already
     * in the stream.
     */
    public static byte[] bmpToByteArray(Bitmap bitmap, boolean needRecycle) {
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, output);
        if (needRecycle) {
            bitmap.recycle();
        }

        byte[] result = output.toByteArray();
        try {
            output.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * JPEG variant, with quality from 0 to 100. Any exception during compress is logged and the
     * method returns null instead of bytes.
     */
    public static byte[] bmpToByteArrayWithQuality(Bitmap bitmap, int quality, boolean needRecycle) {
        byte[] bytearr = null;
        ByteArrayOutputStream outstr = null;
        try {
            outstr = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, outstr);
            if (needRecycle) {
                bitmap.recycle();
            }
            bytearr = outstr.toByteArray();
        } catch (Exception e) {
            ThemeLog.e("BitmapUtils", "bmpToByteArrayWithQuality err :", e);
        } finally {
            try {
                outstr.close();
            } catch (Exception e) {
                ThemeLog.e("BitmapUtils", "bmpToByteArrayWithQuality err :", e);
            }
        }
        return bytearr;
    }

    /**
     * Center-crops to the given width/height ratio without scaling. A wider target keeps the full
     * width and trims the height; otherwise it keeps the full height and trims the width, rounding
     * to the nearest pixel. Example: 1000x1000 with aspect 2 gives 1000x500, taken from y=250.
     * Null or recycled input is returned as is.
     */
    public static Bitmap createBitmapByAspect(Bitmap imgBmp, float aspect) {
        if (isBitmapRecycled(imgBmp)) {
            return imgBmp;
        }
        ThemeLog.d("BitmapUtils", "createBitmapByAspect aspect=" + aspect);
        int destWidth, destHeight;
        if (aspect > (imgBmp.getWidth()*1f)/imgBmp.getHeight()) {
            destWidth = imgBmp.getWidth();
            destHeight = (int) (destWidth / aspect + 0.5f);
        } else {
            destHeight = imgBmp.getHeight();
            destWidth = (int) (destHeight * aspect + 0.5f);
        }
        Bitmap destBitmap = Bitmap.createBitmap(imgBmp, (imgBmp.getWidth() - destWidth) / 2,
                (imgBmp.getHeight() - destHeight) / 2, destWidth, destHeight);
        ThemeLog.d("BitmapUtils", "createBitmapByAspect destBitmap width, height="
                + destBitmap.getWidth() + "," + destBitmap.getHeight()
                + ",destBitmap aspect=" + (destBitmap.getWidth() * 1f / destBitmap.getHeight()));
        // createBitmap can return the source itself when the crop covers all of it, so the source
        // is recycled only when a distinct bitmap came back.
        if (imgBmp != destBitmap) {
            imgBmp.recycle();
        }
        return destBitmap;
    }

    /**
     * 裁剪Bitmap的透明区域
     */
    public static Bitmap cropTransparentArea(Bitmap bitmap) {
        // 找到非透明区域的边界
        Rect bounds = findNonTransparentBounds(bitmap);
        if (bounds == null) {
            return bitmap; // 如果找不到有效边界，返回原图
        }

        // 创建裁剪后的Bitmap
        Bitmap croppedBitmap = Bitmap.createBitmap(bitmap,
                bounds.left,
                bounds.top,
                bounds.width(),
                bounds.height());
        bitmap.recycle(); // 释放原始Bitmap
        // After a crop the argument has been recycled, so callers must use only the returned
        // bitmap. When no bounds are found, the argument is returned intact.
        return croppedBitmap;
    }
    /**
     * Decodes in passes. First it reads only the header to learn the size, then it decodes the
     * pixels with a subsampling factor, and finally it scales exactly if the result is still more
     * than 10% over the request on either side.
     */
    public static Bitmap decodeSampledBitmapFromFile(String imgPath, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imgPath, options);

        // The factor is the smaller of the rounded height and width ratios. Example: a 4000x3000
        // file for a 1000x1000 request gives round(3.0)=3 and round(4.0)=4, so the factor is 3.
        int sampleSize = 1;
        if (options.outHeight > reqHeight || options.outWidth > reqWidth) {
            final int halfHeight = options.outHeight;
            final int halfWidth = options.outWidth;
            sampleSize = Math.round((float)halfHeight / (float)reqHeight);
            final int widthSampleSize = Math.round((float)halfWidth / (float)reqWidth);
            sampleSize = Math.min(sampleSize, widthSampleSize);
        }
        options.inSampleSize = sampleSize;
        options.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(imgPath, options);
        int currentWidth = bitmap.getWidth();
        int currentHeight = bitmap.getHeight();
        // The 1.1 tolerance skips rescaling for near misses. Otherwise the ratio fits the whole
        // image inside the request and keeps its proportions. Example: 1333x1000 against 1000x1000
        // gives ratio min(0.75, 1.0)=0.75, so the result is 1000x750.
        if (currentWidth > reqWidth * 1.1f || currentHeight > reqHeight * 1.1f) {
            float ratio = Math.min((float) reqWidth / (float) currentWidth, (float) reqHeight / (float) currentHeight);
            int newWidth = Math.round(currentWidth * ratio);
            int newHeight = Math.round(currentHeight * ratio);
            Bitmap scaledBitmap = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
            if (bitmap != scaledBitmap) {
                bitmap.recycle();
            }
            bitmap = scaledBitmap;
        }
        return bitmap;
    }

    /**
     * 寻找非透明区域的边界
     */
    public static Rect findNonTransparentBounds(Bitmap bitmap) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // The bounds start inverted (left at width, top at height, right and bottom at 0), so the
        // first pixel with any alpha pulls every edge onto itself. Right and bottom end up as the
        // index of the last such column and row.
        Rect bounds = new Rect(width, height, 0, 0);

        // Reads every pixel with getPixel, so the cost grows with the full pixel count.
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int pixelAlpha = Color.alpha(bitmap.getPixel(x, y));
                if (pixelAlpha > 0) { // 非透明像素
                    if (x < bounds.left) bounds.left = x;
                    if (x > bounds.right) bounds.right = x;
                    if (y < bounds.top) bounds.top = y;
                    if (y > bounds.bottom) bounds.bottom = y;
                }
            }
        }

        // Returns null when no pixel has alpha above zero. It also returns null when the visible
        // pixels lie in a single column or a single row, because the check needs left < right and
        // top < bottom.
        return (bounds.left < bounds.right && bounds.top < bounds.bottom) ? bounds : null;
    }

    /**
     * 获取应用图标
     */
    public static Drawable getAppIconDrawable(Context context) {
        // The icon is looked up for the app's own package through ApplicationHolder; context is
        // passed only to the icon builder. Any exception, including a missing package, yields
        // null.
        PackageManager pm = ApplicationHolder.getInstance().getPackageManager();
        try {
            ApplicationInfo appInfo = pm.getApplicationInfo(
                    ApplicationHolder.getInstance().getPackageName(),
                    PackageManager.GET_META_DATA);
            Drawable appIcon = pm.getApplicationIcon(appInfo);
            return VAppIconUtils.createIconDrawable(context, appIcon, ApplicationHolder.getInstance().getPackageName(), null, false, false, 3);
        } catch (Exception e) {
            ThemeLog.e("BitmapUtils", "getAppIconBitmap: e = ", e);
            return null;
        }
    }

    /**
     * Estimates brightness on a scale of about 0 to 255 from every second pixel in each direction.
     * The low byte of each ARGB pixel (blue) has weight 114, the green byte 587 and the byte at
     * bits 16 to 23 (red) 229; alpha is ignored. Dividing by width*height*250 instead of by the
     * sample count times 1000 makes up for sampling only a quarter of the pixels. Example: an
     * all-white 2x2 bitmap samples one pixel, 930*255=237150, and 237150/(4*250)=237. Null input
     * returns 0.
     */
    public static int getGrayValue(Bitmap bitmap) {
        if (bitmap == null) {
            return 0;
        }
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        long totalSum = 0;
        for (int x = 0; x < width; x+=2) {
            for (int y = 0; y < height; y+=2) {
                int pixel = bitmap.getPixel(x, y);
                int redValue = (pixel & 0xff) * 114;
                int greenValue = ((pixel >> 8) & 0xff) * 587;
                int blueValue = ((pixel >> 16) & 0xff) * 229;
                int gray = (blueValue + greenValue + redValue);
                totalSum += gray;
            }
        }
        // The long cast keeps width*height*250 from overflowing int. For 4000x3000 that product is
        // 3,000,000,000.
        return (int) (totalSum / ((long) width * height * 250));
    }

    /**
     * 判断bitmap是否释放
     */
    public static boolean isBitmapRecycled(Bitmap bitmap) {
        // A null reference counts as recycled, so one check is enough before touching pixels.
        return bitmap == null || bitmap.isRecycled();
    }

    /**
     * Maps the EXIF orientation tag to degrees. Transpose is grouped with 90, vertical flip with
     * 180, and transverse with the 270 case, which is returned as -90. Normal, horizontal flip,
     * other values and read failures all give 0.
     */
    public static int readPictureDegree(String imagePath){
        int degree  = 0;
        try {
            ExifInterface exifInterface = new ExifInterface(imagePath);
            int orientation = exifInterface.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                case ExifInterface.ORIENTATION_TRANSPOSE:
                    degree = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                case ExifInterface.ORIENTATION_FLIP_VERTICAL:
                    degree = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270: // -90
                case ExifInterface.ORIENTATION_TRANSVERSE:
                    degree = -90;
                    break;
            }
        } catch (IOException e) {
            ThemeLog.e("BitmapUtils", "readPictureDegree error:" + e.getMessage());
        }
        PluginUtils.logInt("readPictureDegree degree=", degree, "BitmapUtils");
        return degree;
    }

    /**
     * Does nothing for null or already recycled bitmaps, so it may be called more than once on the
     * same reference.
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    /**
     * Shrinks proportionally so the result covers the requested box. The larger of the two ratios
     * wins, so one side matches the request and the other stays at least as large. Example:
     * 2000x1000 to 500x500 gives ratios 0.25 and 0.5, so 1000x500. Null or recycled input gives
     * null. A null context, or a source smaller than the request on either side, returns the
     * source unchanged.
     */
    public static Bitmap resize(Context context, Bitmap src, int width, int height) {
        if (src == null) {
            return null;
        }
        if (src.isRecycled()) {
            return null;
        }
        if (context == null) {
            return src;
        }
        Bitmap result = null;
        // 原图不小于设置的尺寸才会缩放
        int srcWidth = src.getWidth();
        int srcHeight = src.getHeight();
        if (srcWidth < width || srcHeight < height) {
            ThemeLog.d("BitmapUtils", "bitmap is smaller than request, return origin");
            return src;
        }

        float widthRatio = (float) width * 1.0f / srcWidth;
        float heightRatio = (float) height * 1.0f / srcHeight;
        float ratio = Math.max(widthRatio, heightRatio);
        try {
            width = (int) (srcWidth * ratio);
            height = (int) (srcHeight * ratio);
            result = Bitmap.createScaledBitmap(src, width, height, true);
            // The source is recycled only when scaling produced a different object. If an
            // exception occurs, the untouched source is returned.
            if (result != src) {
                src.recycle();
                return result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return src;
    }

    /**
     * 将图片旋转指定角度
     * @param source 原图
     * @param degree 旋转度数
     * @return 旋转后的图片
     */
    public static Bitmap rotateBitmap(Bitmap source, int degree) {
        // The source is not recycled here, so the caller owns both bitmaps afterwards.
        if (source == null || source.isRecycled()) {
            ThemeLog.w("BitmapUtils", "rotateImageView bitmap is null or recycled.");
            return null;
        }

        Matrix matrix = new Matrix();
        matrix.postRotate(degree);

        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
    }

    public static void saveBitmapToFile(Bitmap bitmap, File saveB) {
        // JPEG shortcut for saveBitmapToFileWithFormart. The bitmap is recycled afterwards whether
        // or not the write succeeds.
        saveBitmapToFileWithFormart(bitmap, saveB, Bitmap.CompressFormat.JPEG);
    }

    /**
     * Writes into a sibling file with a .temp suffix, then moves it over the target while holding
     * the write lock from FileLockUtils, so the target is replaced in one step. If no lock is
     * granted, the temp file stays and the target is untouched. Failures are only logged.
     */
    public static void saveBitmapToFileWithFormart(Bitmap bitmap, File saveB, Bitmap.CompressFormat format) {
        FileOutputStream out = null;
        FileAccessLock lock = null;
        try {
            File parentFile = saveB.getParentFile();
            if (parentFile != null && !parentFile.exists()) {
                ThemeFileUtils.mkThemeDirs(parentFile);
            }
            File tempFile = new File(parentFile, saveB.getName() + ".temp");
            ThemeFileUtils.createNewThemeFile(tempFile);
            out = new FileOutputStream(tempFile);
            bitmap.compress(format, 100, out);
            out.close();
            lock = FileLockUtils.lockSafeWrite(saveB.getAbsolutePath());
            if (lock != null) {
                Files.move(tempFile.toPath(), saveB.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
        } catch (Exception e) {
            ThemeLog.d("BitmapUtils", "saveBitmapToFile exception " + e.getLocalizedMessage());
        } finally {
            FileLockUtils.unlockSafeWrite(lock);
            VivoIoUtils.closeFileOutputStreamAndChmod(out, saveB);
            // The bitmap is recycled on every path, including failures, so callers must not draw
            // it after saving.
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
    }


    /**
     * Scales so the image covers width x height, crops the overflow equally from both ends of the
     * longer axis, and aims for the exact target size. Example: 2000x1000 to 500x500 gives scale
     * max(0.25, 0.5)=0.5 and xOffset (2000-500/0.5)/2=500, so the central 1000x1000 is scaled to
     * 500x500. Returns null for null input, non-positive targets or an empty source. An exact-size
     * source is returned itself.
     */
    public static Bitmap scaleCenterCropBitmap(Bitmap source, int width, int height) {
        if (source == null || width <= 0 || height <= 0) {
            ThemeLog.e("BitmapUtils", "scaleCenterCropBitmap source :" + source + ", width: " + width + ", height:" + height);
            return null;
        }

        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();
        if (sourceWidth == 0 || sourceHeight == 0) {
            return null;
        }

        // 如果源图和目标尺寸相同，直接返回源图
        if (sourceWidth == width && sourceHeight == height) {
            return source;
        }

        // 计算宽高比
        float sourceRatio = sourceWidth / (float) sourceHeight;
        float targetRatio = width / (float) height;

        // 计算缩放比例
        float scale = Math.max(width / (float) sourceWidth,
                height / (float) sourceHeight);

        // 计算裁剪区域
        int xOffset = 0;
        int yOffset = 0;
        if (sourceRatio > targetRatio) {
            // 源图更宽，需要裁剪左右
            xOffset = (int) ((sourceWidth - (width / scale)) / 2);
        } else {
            // 源图更高，需要裁剪上下
            yOffset = (int) ((sourceHeight - (height / scale)) / 2);
        }

        // 创建变换矩阵
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);

        // 裁剪并缩放
        Bitmap result = Bitmap.createBitmap(source,
                xOffset,
                yOffset,
                sourceWidth - (xOffset * 2),
                sourceHeight - (yOffset * 2),
                matrix,
                true);
        ThemeLog.i("BitmapUtils", "scaleCenterCropBitmap cropBitmap: " + result.getWidth() + " x " + result.getHeight() + ", targetSize: " + width + " x " + height);
        // 确保最终尺寸准确
        if (result.getWidth() != width || result.getHeight() != height) {
            result = Bitmap.createBitmap(result, 0, 0,
                    Math.min(width, result.getWidth()),
                    Math.min(height, result.getHeight()));
        }

        return result;
    }

    /**
     * 更新app图标
     */
    public static Bitmap updateIcon(Context context) {
        // Builds the icon bitmap from the app's launcher icon when it is a BitmapDrawable and
        // passes null otherwise, then trims transparent borders, which recycles the uncropped
        // bitmap. Any exception yields null.
        try {
            PackageManager pm = ApplicationHolder.getInstance().getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(
                    ApplicationHolder.getInstance().getPackageName(),
                    PackageManager.GET_META_DATA);
            Drawable appIcon = pm.getApplicationIcon(appInfo);
            Bitmap iconBitmap = VAppIconUtils.createIconBitmap(context, null, false, true,
                    (appIcon instanceof BitmapDrawable) ? ((BitmapDrawable) appIcon).getBitmap() : null);

            if (iconBitmap != null) {
                iconBitmap = BitmapUtils.cropTransparentArea(iconBitmap);
            }
            return iconBitmap;
        } catch (Exception e) {
            ThemeLog.e("BitmapUtils", "updateIcon: e = ", e);
            return null;
        }
    }
}
