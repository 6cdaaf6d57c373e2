/*
 * Static bitmap helpers for wallpapers that estimate brightness, crop to a requested size and
 * downscale. isBitmapWhiteStyle builds on getGrayValue. checkWallpaperSize and resize are
 * independent and share no state, and checkWallpaperSize also reads the screen size from Display.
 * resize recycles the bitmap it is given whenever it produces a new one, so callers must switch to
 * the returned bitmap.
 */
package com.evmerel.theme.wallpaper.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;

import com.evmerel.theme.common.Display;
import com.evmerel.theme.utils.ThemeLog;

public final class BitmapUtils {
    private static final String TAG = "BitmapUtils";

    /**
     * 判断图片是否是偏白样式
     *
     * @param bitmap
     * @return true, 白样式; false, 非白样式
     */
    public static boolean isBitmapWhiteStyle(Bitmap bitmap) {
        if (null == bitmap) {
            return false;
        }

        // An average of 180 or more counts as light; a null bitmap never does.
        int GRAY_COLOR = 180;
        int grayValue = getGrayValue(bitmap);
        return (GRAY_COLOR <= grayValue);
    }

    /**
     * 获取图片的灰度均值
     *
     * @param bitmap
     */
    public static int getGrayValue(Bitmap bitmap) {

        if (null == bitmap) {
            return 0;
        }
        int SOURCE_COLOR_LEVEL = 250;
        int LIST_COLOR_LEVEL = 0;

        // A long is used because summing many weighted pixels can exceed int range; one pixel
        // contributes at most 930 * 255 = 237150.
        long grayValue = 0;
        int pixel;
        int grayTmp;
        // red
        int BLACK_GRAY_RED_PARAM= 229;
        // green
        int BLACK_GRAY_GREEN_PARAM = 587;
        // blue
        int BLACK_GRAY_BLUE_PARAM = 114;
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        // 每隔一个像素取样
        int divisor = 2;
        long total = (long) width * height;
        // Samples columns and rows 0, 2, 4 and so on, taking the red, green and blue bytes of each
        // packed pixel and ignoring alpha.
        for (int x = 0; x < width; x += divisor) {
            for (int y = 0; y < height; y += divisor) {
                pixel = bitmap.getPixel(x, y);
                grayTmp = (BLACK_GRAY_RED_PARAM * ((pixel >> 16) & 0xFF))
                        + (BLACK_GRAY_GREEN_PARAM * ((pixel >> 8) & 0xFF))
                        + (BLACK_GRAY_BLUE_PARAM * (pixel & 0xFF));
                grayValue += grayTmp;
            }
        }
        // The sum is divided by the full pixel count times 250, not by the number of sampled
        // pixels. For example, a 4x4 all-white bitmap samples 4 pixels of 237150 each, and 948600
        // / (16 * 250) gives 237 after integer division.
        int avgGray = (int) (grayValue / (total * (SOURCE_COLOR_LEVEL - LIST_COLOR_LEVEL)));
        return avgGray;
    }

    /**
     * 如壁纸能够直接编辑就需要检查壁纸正确
     *
     * @param wallpaper
     */
    public static Bitmap checkWallpaperSize(Bitmap wallpaper, int desiredWidth, int desiredHeight) {
        Bitmap newBitmap = null;
        if (wallpaper == null) {
            return wallpaper;
        }
        if (desiredWidth == wallpaper.getWidth() && desiredHeight == wallpaper.getHeight()) {
            // 一样的大小直接返回
            return wallpaper;
        }
        // 比较总共宽高
        int screenWidth = Display.screenWidth();
        int screenHeight = Display.screenHeight();
        int wallpaperWidth = wallpaper.getWidth();
        int wallpaperHeight = wallpaper.getHeight();
        Bitmap bitmap;
        // If either crossed comparison holds, each axis is stretched by its own
        // screen-to-wallpaper ratio, so the intermediate bitmap is roughly screen-sized and may
        // change aspect ratio.
        if (screenHeight > wallpaperWidth || screenWidth > wallpaperHeight) {
            ThemeLog.v(TAG, "Need scale up wallpaper");
            float scaleWidth = (float) screenWidth / wallpaperWidth;
            float scaleHeight = (float) screenHeight / wallpaperHeight;
            // 手动进行缩放
            Matrix matrix = new Matrix();
            matrix.setScale(scaleWidth, scaleHeight);
            ThemeLog.v(TAG, "Befor scaling, old bitmap width: " + wallpaperWidth + " , height: " + wallpaperHeight);
            bitmap = Bitmap.createBitmap(wallpaper, 0, 0, wallpaper.getWidth(), wallpaper.getHeight(), matrix, true);
            ThemeLog.v(TAG, "After scaling, new bitmap width: " + bitmap.getWidth() + " , height: " + bitmap.getHeight());
        } else {
            bitmap = wallpaper;
        }

        // The crop is taken from the top-left corner; if the requested size does not fit the
        // possibly scaled bitmap, null is returned rather than the input.
        if (desiredWidth <= bitmap.getWidth() && desiredHeight <= bitmap.getHeight()) {
            newBitmap = Bitmap.createBitmap(bitmap, 0, 0, desiredWidth,
                    desiredHeight);
            if (newBitmap == null) {
                ThemeLog.v(TAG, "failed to scroll down bitmap");
            }
        } else {
            ThemeLog.v(TAG, "params error for createBitmap");
        }
        return newBitmap;
    }

    /**
     * Shrinks the source so it covers the target on both axes while keeping its aspect ratio. A
     * null or recycled source gives null, while a null context or a source smaller than the target
     * on either axis gives the source unchanged.
     */
    public static Bitmap resize(Context context, Bitmap source, int targetWidth, int targetHeight) {
        if (null == source) {
            return null;
        }

        if (source.isRecycled()) {
            return null;
        }

        if (null == context) {
            return source;
        }

        int sourceWidth = source.getWidth();
        int sourceHeight = source.getHeight();

        if (sourceWidth < targetWidth || sourceHeight < targetHeight) {
            ThemeLog.d(TAG, "bitmap is smaller than request, return origin");
            return source;
        }

        float scaleX = targetWidth * 1.0f / sourceWidth;
        float scaleY = targetHeight * 1.0f / sourceHeight;
        Bitmap result;
        try {
            // 取较大的缩放, 保证按目标等比例缩放后的图片大于目标大小
            float scale = Math.max(scaleX, scaleY);
            // For example, 2000x1000 resized to 1000x800 gives scales of 0.5 and 0.8, so 0.8 wins
            // and the result is 1600x800.
            result = Bitmap.createScaledBitmap(source, (int) (sourceWidth * scale), (int) (sourceHeight * scale), true);
            // The source is recycled only when a distinct bitmap came back; if scaling throws, the
            // original is returned unrecycled.
            if (result != source) {
                source.recycle();
                source = result;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return source;
    }
}
