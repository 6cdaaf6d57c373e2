/*
 * Opens a connection to a host ahead of use when the config enables OkHttp, by running a GET
 * through only a connect interceptor and a retry interceptor instead of a full call. initConfig
 * must run first, and preconnect must be called off the main thread.
 */
package com.vivo.mediacache.manager;

import network.RetryInterceptor;

import android.os.Looper;
import android.text.TextUtils;

import network.http.ChainRequest;
import network.http.ConnectInterceptor;

import com.vivo.mediacache.VideoCacheConfig;
import com.vivo.mediacache.listener.ConnectionChangedListener;
import com.vivo.mediacache.okhttp.OkHttpManager;
import com.vivo.network.okhttp3.d0_2;
import com.vivo.network.okhttp3.g0_2;
import com.vivo.network.okhttp3.RealCall;
import com.vivo.network.okhttp3.Request;

import java.util.ArrayList;

import net.fendalix.CaptureRequestInfoManager;

import app.responsive.ResponsiveUtils;

public class ConnectionManager {
    /**
     * volatile so that a thread passing the unlocked check in getInstance sees a fully built
     * instance.
     */
    private static volatile ConnectionManager sInstance;

    private VideoCacheConfig mCacheConfig;

    public static ConnectionManager getInstance() {
        if (sInstance == null) {
            synchronized (ConnectionManager.class) {
                if (sInstance == null) {
                    sInstance = new ConnectionManager();
                }
            }
        }
        return sInstance;
    }

    public void initConfig(VideoCacheConfig mCacheConfig) {
        this.mCacheConfig = mCacheConfig;
    }

    public void preconnect(final String path, final String currentHost) throws Exception {
        // Returns quietly with no config or with OkHttp off, so callers may call it without
        // checking first.
        if (mCacheConfig == null || !mCacheConfig.useOkHttp()) {
            return;
        }
        final String url = ResponsiveUtils.buildUrl(currentHost, path);
        g0_2 client = (g0_2) OkHttpManager.getInstance().createOkHttpClient(url);
        // 预连接不能在主线程执行
        if (Looper.getMainLooper() == Looper.myLooper()) {
            // The exception has no message; it is thrown after the client is built but before any
            // request exists.
            throw new Exception();
        }
        final String requestUrl = ResponsiveUtils.buildUrl(currentHost, path);
        Request request = null;
        // An empty url from buildUrl leaves request null, and the method then returns without
        // connecting.
        if (!TextUtils.isEmpty(requestUrl)) {
            Request.Builder builder = new Request.Builder();
            builder.url(requestUrl);
            builder.method("GET", null);
            request = builder.build();
        }
        if (request != null) {
            RealCall call = RealCall.newRealCall(client, request, false);
            ArrayList<d0_2> interceptors = new ArrayList<>();
            // Order matters: the chain starts at index 0, so ConnectInterceptor runs before
            // RetryInterceptor.
            interceptors.add(new ConnectInterceptor(client, 1));
            interceptors.add(new RetryInterceptor(client, 0));
            CaptureRequestInfoManager captureManager = call.F;
            int connectTimeout = client.U;
            int readTimeout = client.V;
            int writeTimeout = client.W;
            if (interceptors.size() <= 0) {
                throw new AssertionError();
            }
            // The request, the call and the three ints read from the client just above are passed
            // through to the chain unchanged.
            ChainRequest chain = new ChainRequest(interceptors, null, null, null, 1, request, call, captureManager, connectTimeout, readTimeout, writeTimeout);
            // Only the first interceptor is called directly; its result is dropped, so the effect
            // of this method is what the chain does on the connection.
            interceptors.get(0).intercept(chain);
        }
    }

    public void addConnectionListener(ConnectionChangedListener connectionChangedListener) {

    }
}
