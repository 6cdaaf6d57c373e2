/*
 * Loads images from URLs into an in-memory bitmap cache whose limit is counted in bytes, and
 * reports results through a listener. loadImage wraps the listener in a ListenerTarget and passes
 * it to downLoadImageOnWorkerThread, which moves the work off the main thread. downLoadImage then
 * checks the cache; on a miss it opens an HTTP connection, decodes the stream and stores the
 * bitmap. A decoded bitmap goes into an ImageDisplayTask that runOnMainThread runs on the main
 * looper. The cache lives in the singleton returned by from(), and init must run before loads for
 * get and put to do anything.
 */
package com.vivo.ad.overseas.net.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.LruCache;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Base64;

import app.util.TaskExecutor;

import display.ImageDisplayTask;

/**
 * 图片加载类
 */
public class ImageLoader {

    /**
     * Capacity in bytes, because sizeOf in init measures each entry by getByteCount: 104,857,600
     * bytes holds 26 bitmaps whose getByteCount is 4,000,000 each before the least recently used
     * is evicted.
     */
    public static final int MAX_CACHE_SIZE = 100 * 1024 * 1024;
    /**
     * Stays null until init runs; get and put treat a null cache as a miss and a no-op, so every
     * load then goes to the network.
     */
    public LruCache<String, Bitmap> mCache;

    /**
     * The holder class is initialized on the first from() call, so the single instance is created
     * lazily, and the JVM's class initialization makes that creation happen once across threads.
     */
    public static class InstanceHolder {
        public static final ImageLoader INSTANCE = new ImageLoader();
    }

    public static class MainHandlerHolder {
        public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());
    }

    public static ImageLoader from() {
        return InstanceHolder.INSTANCE;
    }

    public interface Listener {
        void onLoadSuccess();

        void onLoadFailed();
    }

    public interface LoadTarget {

    }

    /**
     * 持有加载回调的加载目标
     */
    public class ListenerTarget implements LoadTarget {
        public final Listener listener;

        ListenerTarget(Listener listener) {
            this.listener = listener;
        }
    }

    public ImageLoader() {
    }

    private Bitmap get(String url) {
        if (null == mCache || TextUtils.isEmpty(url)) {
            return null;
        }
        return mCache.get(encode(url));
    }

    private void put(String url, Bitmap bitmap) {
        if (null == mCache || TextUtils.isEmpty(url) || null == bitmap) {
            return;
        }
        mCache.put(encode(url), bitmap);
    }

    private void runOnMainThread(Runnable r) {
        if (r != null) {
            // Runs the task inline when already on the main looper; otherwise posts it to the main
            // handler to run later.
            if (Looper.getMainLooper() == Looper.myLooper()) {
                r.run();
            } else {
                MainHandlerHolder.MAIN_HANDLER.post(r);
            }
        }
    }


    private void downLoadImage(LoadTarget target, String url) {
        Bitmap bitmap = get(url);
        if (bitmap != null) {
            if (target != null) {
                // The cast requires every target to be a ListenerTarget; any other LoadTarget
                // implementation throws ClassCastException here.
                ListenerTarget listenerTarget = (ListenerTarget) target;
                runOnMainThread(new ImageDisplayTask(listenerTarget, bitmap));
            }
            return;
        }

        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        try {
            urlConnection = (HttpURLConnection) new URL(url).openConnection();
            inputStream = urlConnection.getInputStream();
            // If decoding returns null, no task is posted, put skips caching it and the listener
            // gets no callback.
            bitmap = BitmapFactory.decodeStream(inputStream);
            if (target != null) {
                ListenerTarget listenerTarget = (ListenerTarget) target;
                if (bitmap != null) {
                    runOnMainThread(new ImageDisplayTask(listenerTarget, bitmap));
                }
            }
            put(url, bitmap);
        } catch (Exception e) {
            if (target != null) {
                Listener listener = ((ListenerTarget) target).listener;
                if (null != listener) {
                    listener.onLoadFailed();
                }
            }
        } finally {
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (Exception e) {
                }
            }
        }
    }

    private void downLoadImageOnWorkerThread(final LoadTarget target, final String url) {
        // From the main thread the download is handed to TaskExecutor so the blocking network call
        // does not run there; from any other thread it runs synchronously on the caller.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    downLoadImage(target, url);
                }
            });
        } else {
            downLoadImage(target, url);
        }

    }

    public void init() {
        if (null == mCache) {
            mCache = new LruCache<String, Bitmap>(MAX_CACHE_SIZE) {
                @Override
                public int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount();
                }
            };
        }
    }

    public void cleanCache() {
        if (null != mCache) {
            mCache.evictAll();
        }
    }

    /**
     * The cache key is the Base64 of the URL's UTF-8 bytes, for example "a" becomes "YQ==", so
     * equal URLs always map to the same key.
     */
    public String encode(String url) {
        byte[] data = url.getBytes(StandardCharsets.UTF_8);
        return Base64.getEncoder().encodeToString(data);
    }

    public void loadImage(ImageView imageView, String url) {
        loadImage(imageView, url, null);
    }

    public void loadImage(ImageView imageView, String url, final Listener listener) {
        // A null view or empty URL returns without any listener callback.
        if (null == imageView || TextUtils.isEmpty(url)) {
            return;
        }
        ListenerTarget target = new ListenerTarget(listener);
        downLoadImageOnWorkerThread(target, url);
    }
}
