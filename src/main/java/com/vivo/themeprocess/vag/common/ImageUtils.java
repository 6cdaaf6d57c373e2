/*
 * Loads, creates, converts and saves Android bitmaps for the theme renderer. Decoding goes through
 * decodeFileByFormat, which asks for Display P3 on wide-gamut devices and then passes the result
 * to bitmapPreProcessFormat, so half-float bitmaps come out as 8-bit ARGB in the same color space.
 * getBitmapPathAndSize decodes a file and resizes it through Utils.createLockPicture when its size
 * differs from the requested one. saveBitmapToFile writes a bitmap back out. The methods are
 * static and keep no state, and decode failures are logged and returned as null.
 */
package com.vivo.themeprocess.vag.common;

import wallpaper2.MiscHelpers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorSpace;

import com.vivo.themeprocess.utils.Utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import vivo.util.VLog;

public class ImageUtils {

    private static final String TAG = "ImageUtils";

    /**
     * Only RGBA_F16 bitmaps are converted: they are drawn onto a new mutable ARGB_8888 bitmap of
     * the same size that keeps the source color space, or sRGB when the source has none; any other
     * config, and null, is returned as given, so the caller may get back the very same object.
     */
    public static Bitmap bitmapPreProcessFormat(Bitmap bitmap) {
        if (bitmap == null) {
            return null;
        }
        if (bitmap.getConfig() == Bitmap.Config.RGBA_F16) {
            VLog.i(TAG, "bitmapPreProcessFormat RGBA_F16");
            int bitmapWidth = bitmap.getWidth();
            int bitmapHeight = bitmap.getHeight();
            ColorSpace colorSpace = bitmap.getColorSpace();
            if (colorSpace == null) {
                colorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
            }
            Bitmap resultBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, Bitmap.Config.ARGB_8888, true, colorSpace);
            Canvas canvas = new Canvas(resultBitmap);
            // Sizes match, so drawing at 0,0 with no paint copies the pixels one to one; the
            // source bitmap is left as it was and not recycled.
            canvas.drawBitmap(bitmap, 0, 0, null);
            return resultBitmap;
        }
        return bitmap;
    }

    /**
     * Returns a width by height ARGB_8888 bitmap filled completely with the given color int, or
     * null if creation returned null.
     */
    public static Bitmap createBitmap(int width, int height, int color) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        if (bitmap == null) {
            VLog.d(TAG, "createBitmap is error");
            return null;
        }
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(color);
        return bitmap;
    }

    public static Bitmap decodeFileByFormat(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = false;
        boolean isWideColorGamutSupport = Utils.isWideColorGamutSupport();
        // On wide-gamut devices the decoder is asked for Display P3 output; otherwise the
        // decoder's default color space is used.
        if (isWideColorGamutSupport) {
            options.inPreferredColorSpace = ColorSpace.get(ColorSpace.Named.DISPLAY_P3);
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        VLog.i(TAG, "decodeFileByFormat path:" + path + ", size:[" + options.outWidth + "x" + options.outHeight + "], format:"
                + options.outConfig + ", mimeType:" + options.outMimeType);
        if (bitmap == null) {
            VLog.e(TAG, "decodeFileByFormat bitmap is null");
            return null;
        }
        VLog.i(TAG, "decodeFileByFormat isWideColorGamutSupport:" + isWideColorGamutSupport + ", options.inPreferredColorSpace:" + options.inPreferredColorSpace
                + ", outColorSpace:" + options.outColorSpace + ", bitmapColorSpace:" + bitmap.getColorSpace());

        // Any RGBA_F16 result is reduced to ARGB_8888 here, keeping its color space.
        bitmap = bitmapPreProcessFormat(bitmap);
        return bitmap;
    }

    /**
     * A missing path or a non-regular file returns null without throwing; the declared
     * FileNotFoundException can only come from opening the stream. Example: a 1080x2340 request on
     * a 1440x3200 image returns the bitmap built by Utils.createLockPicture, while an exact size
     * match returns the decoded bitmap itself.
     */
    public static Bitmap getBitmapPathAndSize(String path, String bitmapPathOut, int width, int height) throws FileNotFoundException {
        VLog.d(TAG, "Blurs setBitmapPath mBitmapPathInput:" + path + " mBitmapPathOut: " + bitmapPathOut + " width: " + width + " height: " + height);
        File file = new File(path);
        if (file.exists() && file.isFile()) {
            Bitmap bitmap = null;
            InputStream inputStream = new FileInputStream(file);
            try {
                // If decodeStream returns null, the size check throws and the catch below logs it,
                // so an undecodable file also yields null.
                Bitmap decoded = BitmapFactory.decodeStream(inputStream);
                if (decoded.getWidth() != width || decoded.getHeight() != height) {
                    bitmap = Utils.createLockPicture(decoded, width, height);
                } else {
                    bitmap = decoded;
                }
                VLog.d(TAG, "mBitmap success");
            } catch (Exception e) {
                VLog.d(TAG, "failed,e:" + e);
            } finally {
                // The stream is closed on every path once it has been opened, and errors from
                // closing it are ignored.
                try {
                    inputStream.close();
                } catch (Exception ignored) {
                }
            }
            VLog.d(TAG, "mBitmap= " + bitmap);
            return bitmap;
        } else {
            VLog.d(TAG, "Blurs file path is not exist");
            return null;
        }
    }

    /**
     * Picks an asset file name: flip takes precedence over fold, and hasDim selects the dark
     * variant. Example: hasDim true, isFold true, isFlip false gives deep_1_dark_lock_fold.png.
     */
    public static String getSrcPath(boolean hasDim, boolean isFold, boolean isFlip) {
        if (isFlip) {
            String[] name = {"deep_1_lock_flip.png", "deep_1_dark_lock_flip.png",};
            String srcPath = hasDim ? name[1] : name[0];
            return srcPath;
        }
        String[] name = {"deep_1_lock.png", "deep_1_dark_lock.png", "deep_1_lock_fold.png", "deep_1_dark_lock_fold.png",};
        String srcPath = name[0];
        if (isFold) {
            srcPath = hasDim ? name[3] : name[2];
        } else {
            srcPath = hasDim ? name[1] : name[0];
        }
        return srcPath;
    }

    /**
     * Returns null when the path does not exist; otherwise returns what BitmapFactory gives, which
     * is null for undecodable files. isNine sets inPremultiplied, so passing false keeps alpha
     * unpremultiplied.
     */
    public static Bitmap loadBitmapFromSdcard(String path, boolean isNine) {
        if (!MiscHelpers.fileExists(path)) {
            VLog.e(TAG, "path is no exist, path:" + path);
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPremultiplied = isNine;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        return bitmap;
    }

    /**
     * Compresses at quality 100, which lossless formats such as PNG ignore. The absolute path is
     * returned whether or not the file could be opened, and the stream is flushed and closed only
     * if it was created.
     */
    public static String saveBitmapToFile(String path, Bitmap.CompressFormat format, Bitmap bitmap) {
        File file = new File(path);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format, 100, out);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return file.getAbsolutePath();
    }

}
