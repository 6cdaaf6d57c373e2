/*
 * An exception or an undecodable stream gives onFail and a null return; the callback runs on the
 * calling thread, after disconnect.
 */
package com.vivo.adsdk.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.Callable;

// Stands in for com.vivo.adsdk.common.util.LoadBitmapCallable of the vendor SDK, which the build lacks:
// loads the image at a URL and tells the callback the bitmap or the failure.
public class LoadBitmapCallable implements Callable<Bitmap> {
    private final String url;
    private final LoadBitmapCallback callback;

    public LoadBitmapCallable(String url, LoadBitmapCallback callback) {
        this.url = url;
        this.callback = callback;
    }

    @Override
    public Bitmap call() {
        Bitmap bitmap = null;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            try (InputStream in = connection.getInputStream()) {
                bitmap = BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            VADLog.w("LoadBitmapCallable", "" + e.getMessage());
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        if (callback != null) {
            if (bitmap != null) {
                callback.onSuccess(bitmap, url);
            } else {
                callback.onFail(url);
            }
        }
        return bitmap;
    }

    public static class LoadBitmapCallback {
        public void onSuccess(Bitmap p0, String p1) {}
        public void onFail(String p0) {}
    }

}
