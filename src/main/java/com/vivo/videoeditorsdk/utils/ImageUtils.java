/*
 * Decodes an image stored in the app's assets into an ARGB_8888 bitmap by opening the asset
 * stream, decoding it once and closing it in the finally block whenever it was opened. Failures
 * are logged, not thrown: an I/O error, an OutOfMemoryError or data that BitmapFactory cannot
 * decode all lead to a null return.
 */
package com.vivo.videoeditorsdk.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;

import java.io.IOException;
import java.io.InputStream;

public class ImageUtils {


    public static Bitmap getBitmapFromAssets(Context context, String path) {

        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        AssetManager assets = context.getResources().getAssets();
        Bitmap bitmap = null;
        InputStream stream = null;

        try {
            stream = assets.open(path);
            stream.mark(2147483647);
            options.inJustDecodeBounds = false;
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // A 512 KB scratch buffer (524288 bytes) for the decoder, allocated anew on each call.
            options.inTempStorage = new byte[524288];
            bitmap = BitmapFactory.decodeStream(stream, null, options);
        } catch (IOException e) {
            Logger.e("ImageUtils", "getBitmapFromAssets first exception " + e);
        } catch (OutOfMemoryError e) {
            // After an out-of-memory failure the bitmap stays null, and a garbage collection is
            // requested before the method returns.
            Logger.e("ImageUtils", "getBitmapFromAssets second exception " + e);
            System.gc();
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (Exception e) {
                    LogUtils.logErrorException("getBitmapFromAssets third exception ", e, "ImageUtils");
                    // A failed close discards the result and any pending error
                    return null;
                }
            }

        }

        return bitmap;

    }
}
