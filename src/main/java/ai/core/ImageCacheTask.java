/*
 * Loads one image URL through the shared disk cache and hands the bitmap to a callback. If no open
 * cache exists, it first opens one in the app's external cache directory, or under a path built on
 * external storage, capped at 50 MiB. A cached hit is delivered at once; a miss streams the
 * download into a cache editor's file, commits or aborts the edit, flushes, and then re-reads the
 * entry. Shared state lives in ImageLoaderCache's static fields, and the callback runs on
 * whichever thread runs this task.
 */
package ai.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import app.share.ShareUtils;
import com.bumptech.glide.disklrucache.DiskLruCache;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;

import vivo.util.VLog;

public class ImageCacheTask implements Runnable {
    private static final String TAG = "ImageLoader";
    /**
     * The URL also keys the cache, through sha256Hex.
     */
    public final String imageUrl;
    public final BitmapCallback callback;

    public ImageCacheTask(String imageUrl, BitmapCallback callback) {
        this.imageUrl = imageUrl;
        this.callback = callback;
    }

    @SuppressWarnings("deprecation")
    @Override
    public void run() {
        // A failed open is only logged, leaving diskCacheReady false, so the task ends without a
        // callback and the next run tries again.
        if (!ImageLoaderCache.diskCacheReady) {
            Context context = ShareUtils.getInstance().context;
            LogUtil2.logDebug(TAG, "start initDiskLruCache");
            // A new cache is opened only when none exists or the existing one is closed, which is
            // read under the instance's lock.
            boolean closed = true;
            if (ImageLoaderCache.diskCache != null) {
                DiskLruCache diskCache = ImageLoaderCache.diskCache;
                synchronized (diskCache) {
                    closed = diskCache.isClosed();
                }
            }
            if (closed) {
                try {
                    File externalCacheDir = context.getExternalCacheDir();
                    if (externalCacheDir != null) {
                        ImageLoaderCache.cacheDirPath = externalCacheDir.getPath() + File.separator + "CacheDir";
                    } else {
                        ImageLoaderCache.cacheDirPath = Environment.getExternalStorageDirectory().getPath()
                                + "/Android/data/" + context.getPackageName() + "/cache/" + File.separator + "CacheDir";
                    }
                    LogUtil2.logDebug(TAG, "cache dir: " + ImageLoaderCache.cacheDirPath);
                    File cache = new File(ImageLoaderCache.cacheDirPath);
                    if (!cache.exists()) {
                        cache.mkdirs();
                    }
                    // 50 × 1024 × 1024 = 52,428,800 bytes, beyond which the library evicts least
                    // recently used entries; one value per key means each entry is a single file
                    // at index 0.
                    long maxCacheSize = 50 * 1024 * 1024;
                    ImageLoaderCache.diskCache = DiskLruCache.open(cache, 1, 1, maxCacheSize);
                    ImageLoaderCache.diskCacheReady = true;
                } catch (Exception e) {
                    VLog.e(TAG, "initDiskLruCache failed", e);
                }
            }
        }
        if (ImageLoaderCache.diskCacheReady) {
            Bitmap cachedBitmap = ImageLoaderCache.getCachedBitmap(imageUrl);
            if (cachedBitmap != null) {
                callback.onBitmapReady(cachedBitmap);
            } else {
                LogUtil2.logDebug(TAG, "start cache bitmap, url: " + imageUrl);
                // Notify unless the download failed and the edit was aborted
                boolean shouldNotify = true;
                OutputStream outputStream = null;
                try {
                    String key = ImageLoaderCache.sha256Hex(imageUrl);
                    // The library returns null while the entry is already being edited; then
                    // nothing is written here and the callback still gets whatever the re-read
                    // finds, possibly null.
                    DiskLruCache.Editor editor = ImageLoaderCache.diskCache.edit(key);
                    if (editor != null) {
                        outputStream = new java.io.FileOutputStream(editor.getFile(0));
                        // The 5000 ms timeout applies to both connecting and reading.
                        if (ImageLoaderCache.downloadBitmap(imageUrl, outputStream, 5000)) {
                            editor.commit();
                        } else {
                            shouldNotify = false;
                            editor.abort();
                        }
                    }
                    ImageLoaderCache.diskCache.flush();
                } catch (IOException e) {
                    VLog.e(TAG, "cache bitmap error", e);
                } finally {
                    if (outputStream != null) {
                        try {
                            outputStream.close();
                        } catch (IOException e) { }
                    }
                }
                // The bitmap is decoded afresh and is null if nothing was committed or the bytes
                // do not decode.
                if (shouldNotify) {
                    callback.onBitmapReady(ImageLoaderCache.getCachedBitmap(imageUrl));
                }
            }
        }
    }
}
