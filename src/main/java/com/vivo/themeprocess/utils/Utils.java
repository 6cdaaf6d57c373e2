/*
 * Bitmap and rectangle helpers: Rect and RectF conversion, size-capped decoding from a file,
 * center-cropping to a screen size, alpha redraw in place, and compressing a bitmap to a file.
 * decodeWithMax calls isWideColorGamutSupport, which asks a color manager class looked up by
 * reflection, to decide whether to decode into the Display P3 color space.
 */
package com.vivo.themeprocess.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.vivo.themeprocess.vag.common.ImageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import vivo.util.VLog;

public class Utils {
    private static final String TAG = "Utils";

    public static RectF Rect2RectF(Rect rect) {
        if (rect != null) {
            return new RectF(rect.left, rect.top, rect.right, rect.bottom);
        }
        return null;
    }

    /**
     * Math.round rounds halves up, so 10.5 becomes 11 and -10.5 becomes -10. A null input gives
     * null.
     */
    public static Rect RectF2Rect(RectF rectF) {
        if (rectF != null) {
            return new Rect(Math.round(rectF.left), Math.round(rectF.top), Math.round(rectF.right), Math.round(rectF.bottom));
        }
        return null;
    }

    /**
     * Scales the bitmap to cover the screen on both axes, then crops the centered screen-sized
     * window. For example, a 1000x2000 image (ratio 0.5) on a 1080x2400 screen (ratio 0.45) scales
     * to 1200x2400 and is cropped from x=60, y=0.
     */
    public static Bitmap createLockPicture(Bitmap originalBitmap, int screenWidth, int screenHeight) {
        int newWidth;
        int newHeight;
        int x;
        int y;
        float originalAspectRatio = (float) originalBitmap.getWidth() / originalBitmap.getHeight();
        float screenAspectRatio = (float) screenWidth / screenHeight;
        if (originalAspectRatio > screenAspectRatio) {
            newHeight = screenHeight;
            newWidth = (int) (newHeight * originalAspectRatio);
            x = (newWidth - screenWidth) / 2;
            y = 0;
        } else {
            newWidth = screenWidth;
            newHeight = (int) (newWidth / originalAspectRatio);
            x = 0;
            y = (newHeight - screenHeight) / 2;
        }
        VLog.e(TAG, "newWidth: " + newWidth + ",newHeight: " + newHeight + ",x: " + x + ",y: " + y);
        Bitmap croppedBitmap = Bitmap.createBitmap(Bitmap.createScaledBitmap(originalBitmap, newWidth, newHeight, true), x, y, screenWidth, screenHeight);
        VLog.e(TAG, "originalBitmap: " + originalBitmap + ",screenWidth: " + screenWidth + ",screenHeight: " + screenHeight + ",croppedBitmapWidth: " + croppedBitmap.getWidth() + ",croppedBitmapHeight: " + croppedBitmap.getHeight());
        return croppedBitmap;
    }

    public static Bitmap decodeWithMax(String path, int maxPixels) {
        long startTime = System.currentTimeMillis();
        BitmapFactory.Options opt = new BitmapFactory.Options();
        // This first pass only fills outWidth and outHeight and allocates no pixels.
        opt.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, opt);
        int srcHeight = opt.outHeight;
        int srcWidth = opt.outWidth;
        int inSampleSize = 1;
        int step = 0;
        int oldSize = srcHeight * srcWidth;
        int size = oldSize;
        // Grow the power-of-two sample size until the decoded pixel count fits, then step back once.
        while (size > maxPixels) {
            inSampleSize = 1 << step;
            size = oldSize / (inSampleSize * inSampleSize);
            step++;
        }
        // For example, 4000x3000 with maxPixels 2,000,000 leaves the loop at 4 (750,000 pixels),
        // and stepping back gives 2, so the decode is about 2000x1500. An image already within the
        // limit skips the loop and keeps 1.
        if (inSampleSize >= 2) {
            inSampleSize >>= 1;
        }
        opt.inJustDecodeBounds = false;
        opt.inSampleSize = inSampleSize;
        // Display P3 is requested only when the device reports wide color gamut support. Otherwise
        // the decoder's default color space applies.
        if (isWideColorGamutSupport()) {
            opt.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
        }
        Bitmap dstBitmap = ImageUtils.bitmapPreProcessFormat(BitmapFactory.decodeFile(path, opt));
        long mInterval = System.currentTimeMillis() - startTime;
        StringBuilder sb = new StringBuilder("decodeWithMax uri:");
        sb.append(path);
        sb.append(",maxPixs：");
        sb.append(maxPixels);
        sb.append(",inSampleSize:");
        sb.append(inSampleSize);
        sb.append(",src size:");
        sb.append(srcWidth);
        sb.append("x");
        sb.append(srcHeight);
        sb.append(",time:");
        sb.append(mInterval);
        VLog.d(TAG, sb.toString());
        if (dstBitmap != null) {
            StringBuilder sb2 = new StringBuilder("decodeWithMax dst size:");
            sb2.append(dstBitmap.getWidth());
            sb2.append("x");
            sb2.append(dstBitmap.getHeight());
            VLog.d(TAG, sb2.toString());
        }
        return dstBitmap;
    }

    /**
     * Draws the bitmap onto a canvas backed by the same bitmap with the given alpha (0 to 255).
     * Canvas needs a mutable bitmap and throws IllegalStateException otherwise.
     */
    public static void drawBitmap(Bitmap bitmap, int alpha) {
        Paint paint = new Paint();
        paint.setAlpha(alpha);
        new Canvas(bitmap).drawBitmap(bitmap, 0.0f, 0.0f, paint);
    }

    /**
     * Replaces any existing file at outputPath. An IOException is only logged, so the caller gets
     * no failure signal.
     */
    public static void encodeWithFormat(Bitmap bitmap, String outputPath, int quality, Bitmap.CompressFormat format) {
        FileOutputStream outputStream;
        File file = new File(outputPath);
        if (outputPath != null && outputPath.length() > 0) {
            VLog.d(TAG, "mBitmapPathOut not null" + outputPath);
        }
        try {
            long startTime = System.currentTimeMillis();
            outputStream = new FileOutputStream(file);
            bitmap.compress(format, quality, outputStream);
            outputStream.flush();
            outputStream.close();
            long interval = System.currentTimeMillis() - startTime;
            VLog.d("encodeWithFormat", format + ",encodeTime：" + interval + "ms");
        } catch (IOException e) {
            VLog.d(TAG, "Encode bitmap failed");
        }
    }

    public static boolean isWideColorGamutSupport() {
        try {
            // A missing class or method, or any other failure, is logged and reported as false. A
            // new instance is made through the no-arg constructor on each call.
            Class<?> cls = Class.forName("vivo.common.VivoColorManager");
            return ((Boolean) cls.getMethod("isWideColorGamutSupport", new Class[0]).invoke(cls.newInstance(), new Object[0])).booleanValue();
        } catch (Exception e) {
            VLog.e("VivoColorManager", "isWideColorGamutSupport e = " + e);
            return false;
        }
    }
}
