/*
 * Fetches an image over HTTP on a new thread for each call, decodes it with BitmapFactory and
 * posts the bitmap to the main thread through MainThreadExecutor's handler.
 */
package imageloader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import utils.MainThreadExecutor;

/**
 * Downloads and decodes an image off the main thread; the callback runs on the main thread and
 * only when a bitmap was decoded.
 */
public final class BitmapLoader {
    private static final String TAG = "BitmapLoader";
    /**
     * Used for both the connect and the read timeout, so a stalled download can wait this long in
     * each phase.
     */
    private static final int TIMEOUT_MS = 15000;

    private BitmapLoader() {
    }

    public static void loadBitmap(final String url, final BitmapLoadCallback callback) {
        new Thread(() -> {
            Bitmap bitmap = null;
            HttpURLConnection connection = null;
            try {
                connection = (HttpURLConnection) new URL(url).openConnection();
                connection.setConnectTimeout(TIMEOUT_MS);
                connection.setReadTimeout(TIMEOUT_MS);
                try (InputStream in = connection.getInputStream()) {
                    bitmap = BitmapFactory.decodeStream(in);
                }
            } catch (Exception e) {
                // Failures are only logged; the callback is not told, so a caller waiting on it
                // hears nothing.
                Log.w(TAG, "loadBitmap failed: " + url, e);
            } finally {
                if (connection != null) {
                    connection.disconnect();
                }
            }
            final Bitmap result = bitmap;
            // A stream BitmapFactory cannot decode gives null, which also leaves the callback
            // uncalled; with a null callback the download still runs.
            if (result != null && callback != null) {
                MainThreadExecutor.getHandler().post(() -> callback.onBitmapLoaded(result));
            }
        }, "bitmap-loader").start();
    }
}
