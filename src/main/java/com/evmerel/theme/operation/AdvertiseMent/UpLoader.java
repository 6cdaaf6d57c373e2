/*
 * Sends fire-and-forget upload requests and records the ones that fail in a cache keyed by URL.
 * There is one instance, which must be created on the main thread and started with a context
 * before use. Starting it builds a Volley queue for posts, an OkHttp client for gets and a default
 * disk cache. Each request runs asynchronously: success removes the URL's cache entry, while
 * failure writes an UpData with a growing try count and the first failure time.
 * uploadFailedRequests asks the cache to upload its failed requests under the default policy, but
 * only while the device is online.
 */
package com.evmerel.theme.operation.AdvertiseMent;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;
import android.os.Looper;
import android.text.TextUtils;

import androidx.compose.material.ripple.n_2;
import androidx.profileinstaller.c_2;

import com.android.volley.VolleyError;
import com.evmerel.theme.utils.ThemeLog;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.toolbox.StringRequest;

public class UpLoader {
    public static final String TAG = "UpLoader";
    private static final int REQUEST_TIMEOUT_MS = 20000;
    private static final int REQUEST_MAX_RETRIES = 1;
    private static final float REQUEST_BACKOFF_MULT = 1f;

    /**
     * Default location of the failure cache on external storage, used by start when no cache has
     * been set.
     */
    public static final String DEFAULT_CACHE_PATH = Environment.getExternalStorageDirectory()
            + "/internetComponent/WeatherUpLoader";
    private static final String mVolleyPostTag = "uploader_post";
    private static final String mVolleyGetTag = "uploader_get";
    @SuppressLint("StaticFieldLeak")
    private static volatile UpLoader sInstance = null;
    /**
     * Application context set by start; while it is null, isConnect reports offline.
     */
    Context mContext;
    RequestQueue mQueue;
    OkHttpClient mClient;
    /**
     * Failure records keyed by request URL; callbacks read and write it, so it must be set by
     * setCache or start before any request completes.
     */
    UpCache<UpData> mCache;
    UpPolicy mDefaultPolicy;

    private UpLoader() {
        // Construction off the main thread throws, so the first getInstance call must come from
        // the main thread; later calls may come from any thread.
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new RuntimeException("UpLoader must be initialize in main thread!!!");
        }
    }

    public static synchronized UpLoader getInstance() {
        if (sInstance == null) {
            sInstance = new UpLoader();
        }
        return sInstance;
    }

    /**
     * True only when a context is given, the connectivity service exists and the active network
     * reports both isConnected and state CONNECTED; a null context or no active network gives
     * false.
     */
    private static boolean isConnect(Context context) {
        if (context == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager != null) {
            NetworkInfo mNetworkInfo = connectivityManager.getActiveNetworkInfo();
            if (mNetworkInfo == null) {
                return false;
            }
            if (mNetworkInfo.isConnected()) {
                if (mNetworkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Type 0 marks a plain get; only type 2 and UpData.TYPE_AD change how failures are cached.
     */
    public void get(final String url) {
        get(url, this.getDefalutPolicy(), 0);
    }

    public void post(final String url, final Map<String, String> map) {
        this.post(url, map, this.getDefalutPolicy());
    }

    public void get(final String url, final int type) {
        get(url, this.getDefalutPolicy(), type);
    }

    public void post(final String url, final Map<String, String> map, UpPolicy policy) {
        ThemeLog.d(TAG, "perform post: " + url + "/n map: " + map);
        // Method 1 is Volley's POST.
        Request request = new StringRequest(1, url, new Response.Listener() {
            @Override
            public void onResponse(Object response) {
                onResponse((String) response);
            }

            public void onResponse(String s) {
                // A delivered post clears any pending failure record for this URL.
                if (mCache.get(url) != null) {
                    mCache.remove(url);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError ex) {

                // A repeat failure keeps the first failTime and adds one to tryNum, while a first
                // failure starts at tryNum 1; requestType 1 marks the record as a post and keeps
                // its parameters.
                UpData data = new UpData();
                // update failslog
                if (mCache.get(url) != null) {
                    c_2.s(new StringBuilder("upload error ! update cache in disk ").append(ex).append(" url is: "), url,
                            TAG);
                    UpData cache = mCache.get(url);
                    data.tryNum = cache.tryNum + 1;
                    data.failTime = cache.failTime;
                } else {
                    c_2.s(new StringBuilder("upload error ! put cache in disk ").append(ex).append(" url is: "), url,
                            TAG);
                    data.tryNum = 1;
                    data.failTime = System.currentTimeMillis();
                }
                data.url = url;
                data.requestType = 1;
                data.params = map;
                mCache.put(data.url, data);
            }
        });

        request.setTag(mVolleyPostTag);
        // Before start the queue is null, so the post is dropped without being cached.
        if (this.mQueue != null) {
            this.mQueue.add(request);
        }
    }

    public void get(final String url, UpPolicy policy, final int type) {
        // An empty URL, a non-HTTP(S) URL or a client not yet built by start makes the call a
        // logged no-op, with nothing cached.
        if (TextUtils.isEmpty(url)) {
            ThemeLog.e(TAG, "attempt to get a invalid url !!!", new Throwable());
            return;
        }
        if (!url.startsWith("https://") && !url.startsWith("http://")) {
            ThemeLog.e(TAG, "get: URL scheme 'http' or 'https' but no colon was found");
            return;
        }

        if (mClient == null) {
            ThemeLog.e(TAG, "attempt to add to null client !!!", new Throwable());
            return;
        }
        ThemeLog.d(TAG, "perform get: url:" + url);
        ThemeAdDataCollect.dumpMaiDianInfo(url);

        // The custom tag carries the type and the shared get tag, so cancelTag and destroy can
        // find this call.
        OkhttpCustomTag okhttpCustomTag = new OkhttpCustomTag(type, mVolleyGetTag);
        // attach the tag to the request, keyed by Object.class
        okhttp3.Request aRequest = new okhttp3.Request.Builder().url(url).tag(Object.class, okhttpCustomTag).build();
        if (mClient != null) {
            // OkHttp runs these callbacks on its dispatcher threads, not on the main thread.
            mClient.newCall(aRequest).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    ThemeLog.d(TAG, "client request url failed!");
                    // Type 2 requests are never kept for retry: any cached record is dropped
                    // instead.
                    if (type == 2) {
                        mCache.remove(url);
                        return;
                    }
                    // An ad record that has already failed once is dropped rather than counted
                    // again, so an ad gets at most one stored retry.
                    if (mCache.get(url) != null && (mCache.get(url).tryNum >= 1 && mCache.get(url).type == UpData.TYPE_AD)) {
                        mCache.remove(url);
                        return;
                    }
                    UpData data = new UpData();
                    // update failslog
                    if (mCache.get(url) != null) {
                        c_2.s(new StringBuilder("upload error ! update cache in disk  url is: "), url, TAG);
                        UpData cache = mCache.get(url);
                        // Example: a first failure at time T stores tryNum 1 and failTime T; a
                        // second failure stores tryNum 2 with failTime still T.
                        data.tryNum = cache.tryNum + 1;
                        data.failTime = cache.failTime;
                    } else {
                        c_2.s(new StringBuilder("upload error ! put cache in disk  url is: "), url, TAG);
                        data.tryNum = 1;
                        data.failTime = System.currentTimeMillis();
                        data.type = type;
                    }
                    data.url = url;
                    // requestType 0 marks a get, against 1 for posts.
                    data.requestType = 0;
                    mCache.put(data.url, data);
                    ThemeLog.e(TAG, "perform upload faulure: " + url, e);
                }

                @Override
                public void onResponse(Call call, okhttp3.Response response) {
                    // Only a 2xx status counts as delivered. The body is not read.
                    response.close();
                    // The status code comes from the status line, so it can still be read after
                    // close.
                    if (response.code() >= 200 && response.code() < 300) {
                        if (mCache.get(url) != null) {
                            mCache.remove(url);
                        }
                        c_2.s(new StringBuilder("perform upload success: "), url, TAG);
                        return;
                    }
                    if (type == 2) {
                        mCache.remove(url);
                        return;
                    }
                    //请求结果statude小于400, 则不缓存失败日志,减少流量
                    if (type == UpData.TYPE_AD && response != null) {
                        n_2.x(new StringBuilder("UpData.TYPE_AD statusCode "), response.code(), TAG);
                        // Only 3xx can reach this check, since 2xx returned above; for ads a
                        // redirect counts as done and is not recorded.
                        if (response.code() >= 200 && response.code() < 400) {
                            mCache.remove(url);
                            return;
                        }
                    }

                    // From here on, non-2xx responses are recorded exactly like transport failures
                    // in onFailure.
                    if (mCache.get(url) != null && (mCache.get(url).tryNum >= 1 && mCache.get(url).type == UpData.TYPE_AD)) {
                        mCache.remove(url);
                        return;
                    }
                    UpData data = new UpData();
                    if (mCache.get(url) != null) {
                        c_2.s(new StringBuilder("upload error ! update cache in disk  url is: "), url, TAG);
                        UpData cache = mCache.get(url);
                        data.tryNum = cache.tryNum + 1;
                        data.failTime = cache.failTime;
                    } else {
                        c_2.s(new StringBuilder("upload error ! put cache in disk  url is: "), url, TAG);
                        data.tryNum = 1;
                        data.failTime = System.currentTimeMillis();
                        data.type = type;
                    }
                    data.url = url;
                    data.requestType = 0;
                    mCache.put(data.url, data);
                }
            });
        }
    }

    /**
     * request().tag() returns the tag stored under Object.class, which is where get puts its
     * OkhttpCustomTag; whether a call matches depends on that class's equals.
     */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        if (mClient == null) {
            return;
        }

        // queued calls, then running ones; each is cancelled when its tag equals the given one.
        // The dispatcher returns copies, so cancelling does not disturb the iteration.
        for (Call call : mClient.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : mClient.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    /**
     * Clears the cache's memory, cancels pending Volley posts by their tag, and cancels OkHttp
     * gets whose tag equals one built from the shared get tag.
     */
    public void destroy() {
        if (mCache != null) {
            mCache.clearMemory();
        }
        if (mQueue != null) {
            mQueue.cancelAll(mVolleyPostTag);
        }
        if (mClient != null) {
            cancelTag(new OkhttpCustomTag(mVolleyGetTag));
        }
    }

    public UpCache<UpData> getCache() {
        return mCache;
    }

    public UpPolicy getDefalutPolicy() {
        // Never returns null: without a set policy, a fresh DefaultUpPolicy is built on each call.
        return this.mDefaultPolicy == null ? new DefaultUpPolicy() : this.mDefaultPolicy;
    }

    public void setCache(UpCache<UpData> cache) {
        this.mCache = cache;
    }

    public void setDefaultPolicy(UpPolicy mDefaultPolicy) {
        this.mDefaultPolicy = mDefaultPolicy;
    }

    public void start(Context context) {
        // Keeping only the application context avoids holding an activity in the static singleton.
        mContext = context.getApplicationContext();
        if (this.getDefalutPolicy() == null) {
            mDefaultPolicy = new DefaultUpPolicy();
        }
        // Each resource is built only when missing, so repeated start calls reuse the existing
        // queue, client and cache.
        if (mQueue == null) {
            // getCache here returns whatever setCache supplied before start, because the default
            // cache is created only at the end of this method.
            this.mQueue = AdUtils.getUploaderVolleyQueue(getCache());
            mQueue.start();
        }
        if (mClient == null) {
            CustomerOkHttpRetryInterceptor retryHandler = new CustomerOkHttpRetryInterceptor();
            // Every GET passes through the retry interceptor added here.
            mClient = new OkHttpClient.Builder().addInterceptor(retryHandler).build();
        }
        if (this.getCache() == null) {
            mCache = new DefaultUpCache(new File(UpLoader.DEFAULT_CACHE_PATH));
        }
    }

    public void uploadFailedRequests() {
        // Does nothing while offline, before start (no context), or when there is no cache.
        if (isConnect(mContext)) {
            if (mCache != null) {
                mCache.uploadFailedRequests(this.getDefalutPolicy());
            }
        }
    }
}
