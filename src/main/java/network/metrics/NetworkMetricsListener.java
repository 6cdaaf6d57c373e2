package network.metrics;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import ai.core.SdkHelper;

import aigc.AIGCResponse;
import aigc.RequestMetrics;

import od.d_2;
import od.n_2;
import od.p_2;
import od.r_2;
import od.w_2;
import od.z_2;

import okhttp3.Protocol;

/**
 * Times each phase of one call as the gap between its start and end callbacks, in wall-clock
 * milliseconds. Costs are stored only when the tag was an AIGCResponse; otherwise phases are only
 * logged.
 */
public class NetworkMetricsListener extends n_2 {
    private static final String TAG = "NetworkEventListener";
    
    public long callStartTime;
    public long dnsStartTime;
    public long connectStartTime;
    public long secureConnectStartTime;
    public long requestHeadersStartTime;
    public long requestBodyStartTime;
    public long responseHeadersStartTime;
    public long responseBodyStartTime;

    public RequestMetrics metrics;
    public NetworkMetricsListener(Object tag, r_2 request) {
        if (tag instanceof AIGCResponse) {
            AIGCResponse aigcResponse = (AIGCResponse) tag;
            // The new RequestMetrics is assigned to the response's field, so the response holds
            // the same object this listener fills in.
            metrics = aigcResponse.requestMetrics = new RequestMetrics();
        }
        if (request != null) {
            String[] params = request.h.split("\\?");
            if (metrics != null) {
                metrics.path = params == null ? "unknown" : params[0].replaceFirst("(http|https)://([^/])*", "");
            }
        }
    }

    @Override
    public void a(d_2 call) {
        if (metrics != null) {
            // This relies on c having set callStartTime. The long difference is narrowed to int.
            metrics.totalCost = (int)(System.currentTimeMillis() - callStartTime);
        }
        // Without metrics the log shows the raw elapsed milliseconds; with metrics it shows the
        // whole record.
        SdkHelper.logDebugWithTag(TAG, "callEnd,cost = " + (metrics == null ? System.currentTimeMillis() - callStartTime : metrics.toString()));
    }

    @Override
    public void b(d_2 call, IOException ioe) {
        if (metrics != null) {
            metrics.totalCost = (int)(System.currentTimeMillis() - callStartTime);
        }
        SdkHelper.logWarnWithTag(TAG, "callFailed,cost = " + (metrics == null ? System.currentTimeMillis() - callStartTime : metrics.toString()));
    }

    @Override
    public void c(d_2 call) {
        SdkHelper.logDebugWithTag(TAG, "callStart");
        // startTime holds an absolute timestamp, while every cost field holds a duration.
        callStartTime = System.currentTimeMillis();
        if (metrics != null) {
            metrics.startTime = callStartTime;
        }
    }

    @Override
    public void d(d_2 call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol) {
        SdkHelper.logDebugWithTag(TAG, "connectEnd");
        if (metrics != null) {
            // Each connect start resets connectStartTime, and both the end and failure callbacks
            // overwrite connectCost. With several attempts, only the last one is kept.
            metrics.connectCost = (int)(System.currentTimeMillis() - connectStartTime);
        }
    }

    @Override
    public void e(d_2 call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException e) {
        SdkHelper.logDebugWithTag(TAG, "connectFailed");
        if (metrics != null) {
            metrics.connectCost = (int)(System.currentTimeMillis() - connectStartTime);
        }
    }

    @Override
    public void f(d_2 call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        SdkHelper.logDebugWithTag(TAG, "connectStart");
        connectStartTime = System.currentTimeMillis();
    }

    @Override
    public void g(d_2 call, String domainName, List<InetAddress> inetAddressList) {
        SdkHelper.logDebugWithTag(TAG, "dnsEnd");
        if (metrics != null) {
            metrics.dnsCost = (int)(System.currentTimeMillis() - dnsStartTime);
        }
    }

    @Override
    public void h(d_2 call, String domainName) {
        SdkHelper.logDebugWithTag(TAG, "dnsStart");
        dnsStartTime = System.currentTimeMillis();
    }

    @Override
    public void i(d_2 call, long byteCount) {
        SdkHelper.logDebugWithTag(TAG, "requestBodyEnd");
        if (metrics != null) {
            metrics.requestBodyCost = (int)(System.currentTimeMillis() - requestBodyStartTime);
        }
    }

    @Override
    public void j(d_2 call) {
        SdkHelper.logDebugWithTag(TAG, "requestBodyStart");
        requestBodyStartTime = System.currentTimeMillis();
    }

    @Override
    public void k(d_2 call, w_2 request) {
        SdkHelper.logDebugWithTag(TAG, "requestHeadersEnd");
        if (metrics != null) {
            metrics.requestHeadersCost = (int)(System.currentTimeMillis() - requestHeadersStartTime);
        }
    }

    @Override
    public void l(d_2 call) {
        SdkHelper.logDebugWithTag(TAG, "requestHeadersStart");
        requestHeadersStartTime = System.currentTimeMillis();
    }

    @Override
    public void m(d_2 call, long byteCount) {
        SdkHelper.logDebugWithTag(TAG, "responseBodyEnd");
        if (metrics != null) {
            // Costs use System.currentTimeMillis, so a wall-clock change during a phase skews the
            // result.
            metrics.responseBodyCost = (int)(System.currentTimeMillis() - responseBodyStartTime);
        }
    }

    @Override
    public void n(d_2 call) {
        SdkHelper.logDebugWithTag(TAG, "responseBodyStart");
        responseBodyStartTime = System.currentTimeMillis();
    }

    @Override
    public void o(d_2 call, z_2 response) {
        SdkHelper.logDebugWithTag(TAG, "responseHeadersEnd");
        if (metrics != null) {
            metrics.responseHeadersCost = (int)(System.currentTimeMillis() - responseHeadersStartTime);
        }
    }

    @Override
    public void p(d_2 call) {
        SdkHelper.logDebugWithTag(TAG, "responseHeadersStart");
        responseHeadersStartTime = System.currentTimeMillis();
    }

    @Override
    public void q(d_2 call, p_2 handshake) {
        SdkHelper.logDebugWithTag(TAG, "secureConnectEnd");
        if (metrics != null) {
            // Measured from the last secure-connect start, the same way as connectCost.
            metrics.secureConnectCost = (int)(System.currentTimeMillis() - secureConnectStartTime);
        }
    }

    @Override
    public void r(d_2 call) {
        SdkHelper.logDebugWithTag(TAG, "secureConnectStart");
        secureConnectStartTime = System.currentTimeMillis();
    }
}
