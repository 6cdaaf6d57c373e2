/*
 * Static helpers and shared state behind the image disk cache. Entries are keyed by sha256Hex of
 * the URL; getCachedBitmap decodes an entry, downloadBitmap streams an HTTP response into a
 * caller's stream, and ImageCacheTask ties them together after opening diskCache. A two-thread
 * pool, density-based icon sizes and a drawable-to-bitmap helper sit alongside.
 */
package ai.core;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import vivo.util.VLog;

public class ImageLoaderCache {

    private static final String TAG = "ImageLoader";
    /**
     * Set by ImageCacheTask and volatile so other threads see the new instance; getCachedBitmap
     * requires it to be non-null.
     */
    public volatile static DiskLruCache diskCache;
    /**
     * The cache's directory, reused by getCachedBitmap's direct file lookup.
     */
    public static String cacheDirPath;
    public static boolean diskCacheReady = false;

    /**
     * At most two tasks run at once; further ones wait in the queue.
     */
    public static ExecutorService threadPool = Executors.newFixedThreadPool(2);

    public static int iconSize;
    public static int iconPadding;

    static {
        // 320 dpi gives 8 and 10, 640 gives 18 and 20, and any other density 12 and 15.
        int displayDpi = Resources.getSystem().getDisplayMetrics().densityDpi;
        switch (displayDpi) {
            case 320:
                iconSize = 8;
                iconPadding = 10;
                break;
            case 640:
                iconSize = 18;
                iconPadding = 20;
                break;
            default:
                iconSize = 12;
                iconPadding = 15;
                break;
        }
    }

    /**
     * Looks the URL's key up in the cache first; with no entry it tries the file key + ".0" in
     * cacheDirPath, the name the cache gives a key's first value. Undecodable bytes yield null
     * rather than an exception.
     */
    public static Bitmap getCachedBitmap(String imageUrl) {
        Bitmap bitmap = null;
        try {
            String key = sha256Hex(imageUrl);
            DiskLruCache.Value snapShot = diskCache.get(key);
            if (snapShot != null) {
                InputStream is = new FileInputStream(snapShot.getFile(0));
                bitmap = BitmapFactory.decodeStream(is);
                return bitmap;
            } else {
                if (cacheDirPath != null) {
                    File file = new File(cacheDirPath, key + ".0");
                    if (file.exists()) {
                        InputStream is = null;
                        try {
                            is = new FileInputStream(file);
                            bitmap = BitmapFactory.decodeStream(is);
                            return bitmap;
                        } catch (Exception e) {
                            VLog.e(TAG, "get cache image error", e);
                        } finally {
                            if (is != null) {
                                try {
                                    is.close();
                                } catch (IOException e) { }
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            VLog.e(TAG, "getCache error", e);
        }
        return bitmap;
    }

    /**
     * Returns true only when the server answers 200 and the whole body is copied; any other status
     * or exception returns false. Closing the buffered output also closes the caller's stream, and
     * any opened connection is disconnected.
     */
    public static boolean downloadBitmap(String url, OutputStream outputStream, int timeOut) {
        HttpURLConnection urlConnection = null;
        BufferedOutputStream out = null;
        BufferedInputStream in = null;
        LogUtil2.logDebug(TAG, "start download iamge, url: " + url);
        try {
            final URL getUrl = new URL(url);
            urlConnection = (HttpURLConnection)getUrl.openConnection();
            urlConnection.setConnectTimeout(timeOut);
            urlConnection.setReadTimeout(timeOut);
            if (urlConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                in = new BufferedInputStream(urlConnection.getInputStream(), 50 * 1024);
                out = new BufferedOutputStream(outputStream, 50 * 1024);

                int b;
                // Reading one byte at a time stays cheap because both streams buffer 50 KiB.
                while ((b = in.read()) != -1) {
                    out.write(b);
                }
                return true;
            }
        } catch (Exception e) {
            VLog.e(TAG, "Error in downloadBitmap - "+ e);
        } finally {
            if (urlConnection != null){
                urlConnection.disconnect();
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) { }
            }
            if (out != null) {
                try {
                    out.close();
                } catch (IOException e) { }
            }
        }
        return false;
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        // A drawable without an intrinsic size cannot be measured, so null is returned.
        if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            VLog.e(TAG, "invalid drawable");
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        int width = drawable.getIntrinsicWidth();
        int height = drawable.getIntrinsicHeight();
        // A 96 × 96 drawable gives a 96 × 96 ARGB_8888 bitmap of 36,864 bytes.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    public static String sha256Hex(String str) {
        try {
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            sha256.update(str.getBytes());
            byte[] m = sha256.digest();
            StringBuilder result = new StringBuilder();
            for (int i = 0; i < m.length; i++) {
                // Masking with 0xFF maps the signed byte to 0–255, and single digits are
                // zero-padded, so byte 0x0A gives "0a" and a digest gives 64 characters.
                String hex = Integer.toHexString(0xFF & m[i]);
                if (hex.length() == 1) {
                    result.append('0');
                }
                result.append(hex);
            }
            return result.toString();
        } catch (NoSuchAlgorithmException e) {
            // fall back to the string's hash code
        }
        // The fallback key is the decimal hashCode, which can be negative.
        return String.valueOf(str.hashCode());
    }
}
