package sdk;

import android.content.Context;
import android.content.res.Resources;
import android.util.Log;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: copying streams and raw resources to a temporary file in the cache.
 */
public final class SdkGlobals {
    private static final String TAG = "SdkGlobals";

    private SdkGlobals() {
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            Log.w(TAG, "close error: " + e.getMessage());
        }
    }

    /** A new empty file in the app's cache directory, or null when none can be made. */
    public static File getTempFile(Context context) {
        try {
            return File.createTempFile("sdk", ".tmp", context.getCacheDir());
        } catch (IOException e) {
            Log.e(TAG, "getTempFile error: " + e.getMessage());
            return null;
        }
    }

    /** Copies the stream into file; false when either is missing or the copy fails. */
    public static boolean writeStreamTo(InputStream in, File file) {
        if (in == null || file == null) {
            return false;
        }
        OutputStream out = null;
        try {
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            return true;
        } catch (IOException e) {
            Log.e(TAG, "writeStreamTo error: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(out);
        }
    }

    public static boolean writeResourceTo(File file, Resources resources, int resId) {
        InputStream in = null;
        try {
            in = resources.openRawResource(resId);
            return writeStreamTo(in, file);
        } catch (Resources.NotFoundException e) {
            Log.e(TAG, "writeResourceTo error: " + e.getMessage());
            return false;
        } finally {
            closeQuietly(in);
        }
    }
}
