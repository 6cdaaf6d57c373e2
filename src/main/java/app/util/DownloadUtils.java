package app.util;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Icon downloads of the points SDK into its cache folder, one file per URL.
 */
public class DownloadUtils {
    private static final String TAG = "DownLoadUtils";

    /** Told when an icon could not be fetched. */
    public interface ImageCallback {
        void onDownloadFailed();
    }

    public static File getIconCacheDir(Context context) {
        return new File(context.getCacheDir(), "point_icons");
    }

    /**
     * The cache file name of a URL: its last path segment, prefixed with the URL's hash so that
     * two URLs ending alike do not share a file.
     */
    public static String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        String path = url;
        int query = path.indexOf('?');
        if (query >= 0) {
            path = path.substring(0, query);
        }
        String last = path.substring(path.lastIndexOf('/') + 1);
        return Integer.toHexString(url.hashCode()) + "_" + last;
    }

    /**
     * The local path of the cached icon of a URL, or null when it has not been downloaded.
     */
    public static String getCachedFilePath(Context context, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return null;
        }
        File file = new File(getIconCacheDir(context), getFileName(url));
        return file.exists() ? file.getAbsolutePath() : null;
    }

    /**
     * Fetches a URL into a file; a part file is renamed into place only when complete.
     */
    public static boolean download(String url, File target) {
        File part = new File(target.getPath() + ".part");
        HttpURLConnection connection = null;
        try {
            File dir = target.getParentFile();
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                LogUtils2.warn(TAG, "download failed, code: " + connection.getResponseCode());
                return false;
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    out.write(buffer, 0, len);
                }
            }
            return part.renameTo(target);
        } catch (IOException e) {
            LogUtils2.errorWithThrowable(TAG, "download failed: " + url, e);
            part.delete();
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
