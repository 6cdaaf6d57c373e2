package com.vivo.mediacache.okhttp;

import com.vivo.mediacache.exception.CustomException;
import com.vivo.mediacache.listener.ResponseListener;
import com.vivo.network.okhttp3.OkHttpClient;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * Hands out clients and controls built from the NetworkConfig and listener given to initConfig.
 * Calling anything before initConfig throws NullPointerException on the config.
 */
public class OkHttpManager {
    private static final String TAG = "OkHttpManager";
    private static volatile OkHttpManager sInstance;

    private IHttpListener mHttpListener;
    private NetworkConfig mNetworkConfig;

    private OkHttpManager() {
    }

    public static OkHttpManager getInstance() {
        if (sInstance == null) {
            synchronized (OkHttpManager.class) {
                if (sInstance == null) {
                    sInstance = new OkHttpManager();
                }
            }
        }
        return sInstance;
    }

    public void initConfig(NetworkConfig config, IHttpListener listener) {
        this.mNetworkConfig = config;
        this.mHttpListener = listener;
    }

    public OkHttpClient createOkHttpClient(String url) {
        IHttpListener listener = mHttpListener;
        int readTimeOut = mNetworkConfig.getReadTimeOut();
        int connTimeOut = mNetworkConfig.getConnTimeOut();
        boolean http2Enable = mNetworkConfig.supportHttp2();
        boolean proxyEnable = mNetworkConfig.supportProxy();
        mNetworkConfig.ignoreCert();
        return OkHttpClientFactory.buildClient(url, listener, readTimeOut, connTimeOut, http2Enable, proxyEnable, mNetworkConfig.getPingInterval(), mNetworkConfig.getStreamWindowSize());
    }

    public OkHttpControl createOkHttpControl(String url, Map<String, String> headers, boolean useCache, Map<String, Object> extras) {
        return new OkHttpControl(url, headers, useCache, mHttpListener, mNetworkConfig, extras);
    }

    /**
     * Runs the request synchronously. A status other than 200 or 206 throws CustomException, and
     * the caller owns and must close the returned stream.
     */
    public InputStream getResponseBody(String url, HashMap<String, String> requestHeaders, ResponseListener listener) throws CustomException {
        OkHttpControl httpControl = createOkHttpControl(url, requestHeaders, false, null);
        httpControl.execute();
        if (listener != null) {
            httpControl.getContentLength();
        }

        return httpControl.getInputStream();
    }
}
