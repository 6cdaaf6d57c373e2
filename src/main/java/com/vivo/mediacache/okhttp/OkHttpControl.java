/*
 * Runs one HTTP request for the media cache, follows redirects, and then gives the response as a
 * stream and a total length. The constructor copies timeouts and flags from NetworkConfig and
 * builds a client and request builder for the url. execute() sets up a RealCall in the public call
 * field under the instance lock so CancelTask can cancel it, runs it, and on a redirect status
 * with a Location header rebuilds the client and request for the new url and calls itself again.
 * getInputStream and getContentLength read the last response and accept only status 200 or 206.
 */
package com.vivo.mediacache.okhttp;

import android.text.TextUtils;

import app.format.TextHelper;

import com.vivo.mediabase.LogEx;
import com.vivo.mediacache.cronet.CronetManager;
import com.vivo.mediacache.exception.CustomException;
import com.vivo.mediacache.utils.VideoProxyCacheUtils;
import com.vivo.network.okhttp3.Call;
import com.vivo.network.okhttp3.OkHttpClient;
import com.vivo.network.okhttp3.RealCall;
import com.vivo.network.okhttp3.Request;
import com.vivo.network.okhttp3.Response;
import com.vivo.network.okhttp3.ResponseBody;
import com.vivo.network.okhttp3.n0_2;

import java.io.InputStream;
import java.util.Map;

import net.fendalix.CaptureRequestInfoManager;
import net.fendalix.ReportListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class OkHttpControl {
    /**
     * Public and replaced by the Location of each redirect, so after execute it holds the url that
     * answered last.
     */
    public String url;
    private final Map<String, String> headers;
    private final boolean useCache;
    public IHttpListener listener;
    private Map<String, Object> extras;
    /* 重定向次数 */
    private int redirectCount = 0;
    private final boolean certIgnored;
    private final boolean proxyEnabled;
    private final boolean http2Enabled;
    private final boolean dnsRetryEnabled;
    private final int pingInterval;
    private final int streamWindowSize;
    private final int readTimeout;
    private final int connTimeout;
    /**
     * Rebuilt for each redirect target, unlike the final fields copied once from the config.
     */
    private OkHttpClient client;
    /**
     * Kept as a builder: execute and the report listener each call build() on it, and a redirect
     * replaces it.
     */
    Request.Builder request;
    public Response response;
    public Call call;

    public OkHttpControl(String url, Map<String, String> headers, boolean useCache, IHttpListener listener, NetworkConfig config, Map<String, Object> extras) {
        this.url = url;
        this.headers = headers;
        this.useCache = useCache;
        this.listener = listener;
        this.readTimeout = config.getReadTimeOut();
        this.connTimeout = config.getConnTimeOut();
        this.pingInterval = config.getPingInterval();
        this.certIgnored = config.ignoreCert();
        this.http2Enabled = config.supportHttp2();
        this.streamWindowSize = config.getStreamWindowSize();
        this.proxyEnabled = config.supportProxy();
        this.dnsRetryEnabled = config.supportDnsResolveFailedRetry();
        this.extras = extras;
        config.httpdnsAccountId();
        this.client = OkHttpClientFactory.buildClient(url, listener, this.readTimeout, this.connTimeout, this.http2Enabled, this.proxyEnabled, this.pingInterval, this.streamWindowSize);
        this.request = OkHttpClientFactory.buildRequest(url, headers, useCache, this.proxyEnabled);
    }

    public final void execute() throws CustomException {
        try {
            RealCall returnMode = null;
            // The call is created and published under the same lock CancelTask takes, so a cancel
            // sees either no call or the finished setup.
            synchronized(this) {
                OkHttpClient client = this.client;
                Request request = this.request.build();
                final ReportListener reportDataListener = new ReportListener() {
                    @Override
                    public final void onReportData(n0_2 response, JSONObject reportData) {
                        try {
                            // substring(6) drops the "bytes=" prefix: "bytes=100-199" gives start
                            // 100 and end 199, while "bytes=100-" splits to one part and leaves
                            // end at -1.
                            String reqRangeHeader = OkHttpControl.this.request.build().headers.get("Range");
                            String rangeStr = reqRangeHeader.substring(6);
                            String[] rangePart = rangeStr.split("-");
                            long lengthStart = -1;
                            long lengthEnd = -1;
                            if (rangePart.length > 0) {
                                lengthStart = Long.parseLong(rangePart[0]);
                                if (rangePart.length >= 2) {
                                    lengthEnd = Long.parseLong(rangePart[1]);
                                }
                                // The range is written into the last entry of requests_info.
                                JSONArray requestsInfoData = reportData.getJSONArray("requests_info");
                                if (requestsInfoData != null && requestsInfoData.length() > 0) {
                                    int index = requestsInfoData.length() - 1;
                                    requestsInfoData.getJSONObject(index).put("range_start", lengthStart);
                                    requestsInfoData.getJSONObject(index).put("range_end", lengthEnd);
                                }
                            }
                        }
                        catch (JSONException ignore) {
                        }
                        // The listener gets the url as it stands when the report arrives, even
                        // when the range step hit a JSONException.
                        OkHttpControl.this.listener.onNetworkDataReceived(OkHttpControl.this.url, reportData);
                    }
                };
                RealCall handler = new RealCall(client, request, false);
                handler.H = reportDataListener;
                handler.F = new CaptureRequestInfoManager();
                handler.F.captureDataManager = handler.G;
                handler.w = true;

                this.call = handler;

                if (CronetManager.getInstance().isCronetHost(this.url)) {
                    ((RealCall) this.call).y = true;
                }
                returnMode = (RealCall) this.call;
                Map<String, Object> extras = this.extras;
                returnMode.x = extras;
            }

            // This line is outside the lock, so CancelTask can take the lock and cancel while it
            // runs.
            this.response = returnMode.c(true);

            int statusCode = response.code;
            // Only these six statuses are followed; a redirect without Location keeps the 3xx
            // response, which getInputStream then rejects.
            if (statusCode == 300 || statusCode == 301 || statusCode == 302 || statusCode == 303 || statusCode == 307 || statusCode == 308) {
                String locationUrl = response.header("Location");
                if (!TextUtils.isEmpty(locationUrl)) {
                    this.url = locationUrl;
                    redirectCount++;
                    this.client = OkHttpClientFactory.buildClient(locationUrl, this.listener, this.readTimeout, this.connTimeout, this.http2Enabled, this.proxyEnabled, this.pingInterval, this.streamWindowSize);
                    // this.url now equals locationUrl, and the original headers, cache flag and
                    // proxy flag are used again.
                    this.request = OkHttpClientFactory.buildRequest(url, headers, useCache, this.proxyEnabled);
                    // Each hop recurses once and adds one to redirectCount, and its response
                    // replaces the one before it.
                    execute();
                }
            }

        } catch (Throwable e) {
            LogEx.d("OkHttpControl", "createOkHttpControl make request failed, throwable = " + e.getMessage(), e);
            // Every Throwable, including the CustomException of a nested redirect, is thrown again
            // as code 1000 with the cause's message.
            throw new CustomException(1000, e.getMessage());
        }
    }

    public final int getRedirectCount() {
        return redirectCount;
    }

    public final InputStream getInputStream() throws CustomException {
        if (this.response == null) {
            // A null response means execute has not set one, and null is returned instead of
            // throwing.
            return null;
        } else {
            int statusCode = this.response.code;
            if (statusCode != 200 && statusCode != 206) {
                LogEx.i("OkHttpControl", "url = " + this.url + " responseCode = " + statusCode);
                ResponseBody body = this.response.body;
                InputStream is = body.g() != null ? body.g():body.i().inputStream();
                VideoProxyCacheUtils.close(is);
                // The error body is closed before throwing, and the code is 3000 plus the status,
                // so 404 gives 3404.
                throw new CustomException(3000 + statusCode, "server invalid code ");
            } else {
                ResponseBody body = this.response.body;
                InputStream is = body.g() != null ? body.g():body.i().inputStream();
                // The caller owns the open stream and must close it.
                return  is;
            }
        }
    }

    public final long getContentLength() {
        if (this.response == null) {
            return -1L;
        } else {
            // The total comes only from Content-Range, never Content-Length, so a plain 200
            // without Content-Range gives -1.
            long contentLength = -1L;
            int statusCode = this.response.code;
            if (statusCode != 200 && statusCode != 206) {
                return contentLength;
            } else {
                String contentRange = this.response.header("Content-Range");
                if (TextUtils.isEmpty(contentRange)) {
                    return contentLength;
                } else {
                    // Takes the text after the last slash: "bytes 0-99/1000" gives 1000, and a
                    // slash at the very end returns -1.
                    int slashIndex = contentRange.lastIndexOf("/");
                    if (slashIndex != -1) {
                        ++slashIndex;
                        if (slashIndex < contentRange.length()) {
                            contentRange = contentRange.substring(slashIndex).trim();
                            if (contentRange.endsWith("]")) {
                                contentRange = TextHelper.substringBetween(contentRange, 1, 0);
                            }

                            try {
                                // A value that does not parse, such as "*", leaves the result at
                                // -1.
                                contentLength = Long.parseLong(contentRange);
                            } catch (NumberFormatException ignore) {
                            }

                            return contentLength;
                        }
                    }

                    return contentLength;
                }
            }
        }
    }
}
