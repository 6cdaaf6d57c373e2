/*
 * Shared entry point that builds clients and OkHttpControl requests from the NetworkConfig and
 * IHttpListener set by initConfig, which must run before any other method. getFinalUrl,
 * getContentLength and getContentType each run a new request through executeAndClose, read one
 * thing from it, and close its body. getFinalUrl also records how many redirects each starting url
 * followed, for getRedirectCount to report later. getResponseBody instead hands the open body
 * stream to the caller.
 */
package com.vivo.mediacache.okhttp;

import com.vivo.mediacache.exception.CustomException;
import com.vivo.mediacache.listener.ResponseListener;
import com.vivo.mediacache.utils.VideoProxyCacheUtils;
import com.vivo.network.okhttp3.OkHttpClient;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class OkHttpManager {
    private static final String TAG = "OkHttpManager";
    private static volatile OkHttpManager sInstance;

    private IHttpListener mHttpListener;
    private NetworkConfig mNetworkConfig;
    // How many redirects the last getFinalUrl of each url followed.
    private final Map<String, Integer> mRedirectCounts = new ConcurrentHashMap<>();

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
        // Each control takes the manager's listener and config at creation, so a later initConfig
        // does not change controls already made.
        return new OkHttpControl(url, headers, useCache, mHttpListener, mNetworkConfig, extras);
    }

    public InputStream getResponseBody(String url, HashMap<String, String> requestHeaders, ResponseListener listener) throws CustomException {
        OkHttpControl httpControl = createOkHttpControl(url, requestHeaders, false, null);
        httpControl.execute();
        if (listener != null) {
            httpControl.getContentLength();
        }

        // A status other than 200 or 206 throws CustomException after the body is closed;
        // otherwise the caller must close the stream.
        return httpControl.getInputStream();
    }

    // The url that the redirects of a request to url end at; getRedirectCount(url) then tells how
    // many there were.
    public String getFinalUrl(String url, HashMap<String, String> headers) throws CustomException {
        OkHttpControl control = executeAndClose(url, headers);
        // Keyed by the starting url, not the final one; a later call for the same url overwrites
        // the count.
        mRedirectCounts.put(url, control.getRedirectCount());
        return control.url;
    }

    public int getRedirectCount(String url) {
        Integer count = mRedirectCounts.get(url);
        // A url never passed to getFinalUrl counts as 0 redirects.
        return count == null ? 0 : count;
    }

    public long getContentLength(String url, HashMap<String, String> headers) throws CustomException {
        // The length comes from Content-Range headers kept after the body is closed, so a plain
        // 200 without that header gives -1.
        return executeAndClose(url, headers).getContentLength();
    }

    public String getContentType(String url, HashMap<String, String> headers) throws CustomException {
        OkHttpControl control = executeAndClose(url, headers);
        // Read from the headers after the body is closed; a missing header gives null.
        return control.response == null ? null : control.response.header("Content-Type");
    }

    // Runs the request and closes its body; a status other than 200 or 206 throws CustomException.
    private OkHttpControl executeAndClose(String url, HashMap<String, String> headers) throws CustomException {
        // Each call builds a new control, and so a new client, with caching off and no extras.
        OkHttpControl control = createOkHttpControl(url, headers, false, null);
        control.execute();
        // getInputStream throws for a bad status after closing the body; on success the stream is
        // closed at once, since callers use only headers and the url.
        VideoProxyCacheUtils.close(control.getInputStream());
        return control;
    }
}
