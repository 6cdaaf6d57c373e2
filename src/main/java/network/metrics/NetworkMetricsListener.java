/*
 * Times the phases of one OkHttp call and writes the costs into a RequestMetrics object attached
 * to the request's AIGCResponse tag. Each phase-start callback stores the current wall-clock time
 * in a field. The matching end or failure callback subtracts that time and stores the difference,
 * narrowed to int, in metrics. When the tag is not an AIGCResponse, metrics stays null and the
 * callbacks only log. The start timestamps are plain instance fields, which is why the factory
 * creates a new listener for each call.
 */
package network.metrics;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import ai.core.SdkHelper;

import aigc.AIGCResponse;
import aigc.RequestMetrics;


import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.HttpUrl;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

public class NetworkMetricsListener extends EventListener {
    private static final String TAG = "NetworkEventListener";
    
    /**
     * Start times in milliseconds from System.currentTimeMillis. Each one stays 0 until its start
     * callback runs, and is overwritten if that callback runs again.
     */
    public long callStartTime;
    public long dnsStartTime;
    public long connectStartTime;
    public long secureConnectStartTime;
    public long requestHeadersStartTime;
    public long requestBodyStartTime;
    public long responseHeadersStartTime;
    public long responseBodyStartTime;

    /**
     * Null unless the request tag is an AIGCResponse. The same object is assigned to that
     * response's requestMetrics, so every cost written here can be read through the response.
     */
    public RequestMetrics metrics;
    /**
     * Attaches a new RequestMetrics to an AIGCResponse tag, replacing any it already held, then
     * records the request path.
     */
    public NetworkMetricsListener(Object tag, HttpUrl request) {
        if (tag instanceof AIGCResponse) {
            AIGCResponse aigcResponse = (AIGCResponse) tag;
            metrics = aigcResponse.requestMetrics = new RequestMetrics();
        }
        if (request != null) {
            String[] params = request.toString().split("\\?");
            if (metrics != null) {
                metrics.path = params == null ? "unknown" : params[0].replaceFirst("(http|https)://([^/])*", "");
            }
        }
    }

    @Override
    public void callEnd(Call call) {
        if (metrics != null) {
            // This relies on callStart having set callStartTime. The long difference is narrowed to int.
            metrics.totalCost = (int)(System.currentTimeMillis() - callStartTime);
        }
        // With metrics present the log shows RequestMetrics.toString; without it the raw elapsed
        // milliseconds are logged.
        SdkHelper.logDebugWithTag(TAG, "callEnd,cost = " + (metrics == null ? System.currentTimeMillis() - callStartTime : metrics.toString()));
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        if (metrics != null) {
            // A failed call records totalCost the same way callEnd does, so totalCost covers the
            // call up to its end or its failure; only the log level differs.
            metrics.totalCost = (int)(System.currentTimeMillis() - callStartTime);
        }
        SdkHelper.logWarnWithTag(TAG, "callFailed,cost = " + (metrics == null ? System.currentTimeMillis() - callStartTime : metrics.toString()));
    }

    @Override
    public void callStart(Call call) {
        SdkHelper.logDebugWithTag(TAG, "callStart");
        callStartTime = System.currentTimeMillis();
        if (metrics != null) {
            // startTime gets the same timestamp callStartTime holds, so startTime plus totalCost
            // marks when the call ended or failed.
            metrics.startTime = callStartTime;
        }
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        SdkHelper.logDebugWithTag(TAG, "connectEnd");
        if (metrics != null) {
            // OkHttp may try several routes for one call. Each attempt resets connectStartTime and
            // overwrites connectCost, so the value kept is from the last attempt.
            metrics.connectCost = (int)(System.currentTimeMillis() - connectStartTime);
        }
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException e) {
        SdkHelper.logDebugWithTag(TAG, "connectFailed");
        if (metrics != null) {
            // A failed attempt also records its duration, which a later attempt on another route
            // will overwrite.
            metrics.connectCost = (int)(System.currentTimeMillis() - connectStartTime);
        }
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        SdkHelper.logDebugWithTag(TAG, "connectStart");
        connectStartTime = System.currentTimeMillis();
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        SdkHelper.logDebugWithTag(TAG, "dnsEnd");
        if (metrics != null) {
            metrics.dnsCost = (int)(System.currentTimeMillis() - dnsStartTime);
        }
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        SdkHelper.logDebugWithTag(TAG, "dnsStart");
        dnsStartTime = System.currentTimeMillis();
    }

    @Override
    public void requestBodyEnd(Call call, long byteCount) {
        SdkHelper.logDebugWithTag(TAG, "requestBodyEnd");
        if (metrics != null) {
            // OkHttp reports body events only for requests that send a body, so without one this
            // listener leaves requestBodyCost unwritten.
            metrics.requestBodyCost = (int)(System.currentTimeMillis() - requestBodyStartTime);
        }
    }

    @Override
    public void requestBodyStart(Call call) {
        SdkHelper.logDebugWithTag(TAG, "requestBodyStart");
        requestBodyStartTime = System.currentTimeMillis();
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        SdkHelper.logDebugWithTag(TAG, "requestHeadersEnd");
        if (metrics != null) {
            metrics.requestHeadersCost = (int)(System.currentTimeMillis() - requestHeadersStartTime);
        }
    }

    @Override
    public void requestHeadersStart(Call call) {
        SdkHelper.logDebugWithTag(TAG, "requestHeadersStart");
        requestHeadersStartTime = System.currentTimeMillis();
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        SdkHelper.logDebugWithTag(TAG, "responseBodyEnd");
        if (metrics != null) {
            // The span runs until OkHttp reports the body finished, so it includes the time the
            // caller spends reading the body.
            metrics.responseBodyCost = (int)(System.currentTimeMillis() - responseBodyStartTime);
        }
    }

    @Override
    public void responseBodyStart(Call call) {
        SdkHelper.logDebugWithTag(TAG, "responseBodyStart");
        responseBodyStartTime = System.currentTimeMillis();
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        SdkHelper.logDebugWithTag(TAG, "responseHeadersEnd");
        if (metrics != null) {
            metrics.responseHeadersCost = (int)(System.currentTimeMillis() - responseHeadersStartTime);
        }
    }

    @Override
    public void responseHeadersStart(Call call) {
        SdkHelper.logDebugWithTag(TAG, "responseHeadersStart");
        responseHeadersStartTime = System.currentTimeMillis();
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        SdkHelper.logDebugWithTag(TAG, "secureConnectEnd");
        if (metrics != null) {
            // Only TLS connections produce these events, so plain HTTP connections leave
            // secureConnectCost unwritten.
            metrics.secureConnectCost = (int)(System.currentTimeMillis() - secureConnectStartTime);
        }
    }

    @Override
    public void secureConnectStart(Call call) {
        SdkHelper.logDebugWithTag(TAG, "secureConnectStart");
        secureConnectStartTime = System.currentTimeMillis();
    }
}
