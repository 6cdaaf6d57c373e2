/*
 * Times the phases of an OkHttp call by stamping System.currentTimeMillis() when each phase starts
 * and, when it ends, storing the elapsed milliseconds in an optional CloudStat. OkHttp calls the
 * start and end callbacks in pairs, so each end method relies on its start method having set the
 * matching field first. When metrics is null, only the total is computed, and only for the log
 * line. The start times are plain instance fields that all callbacks share, which is why the
 * factory creates a separate listener for each call.
 */
package app.network5;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

import okhttp3.Call;
import okhttp3.EventListener;
import okhttp3.Handshake;
import okhttp3.Protocol;
import okhttp3.Request;
import okhttp3.Response;

import app.daltetra.AiLog;
import app.stat.CloudStat;

public final class NetworkEventListener extends EventListener {

    private static final String tag = "NetworkEventListener";
    public static final int NO_VALUE = 0;

    /**
     * Set by the factory only when the request tag is an ApiStat; while it is null, no phase
     * durations are recorded.
     */
    public CloudStat metrics;

    /**
     * Written in callStart and read by callEnd and callFailed to compute the total duration.
     */
    public long callStartTime;

    /**
     * Each of these start times is written by its start callback and subtracted by the matching
     * end callback.
     */
    public long dnsStartTime;
    public long connectStartTime;
    public long secureConnectStartTime;
    public long requestHeadersStartTime;
    public long requestBodyStartTime;
    public long responseHeadersStartTime;
    public long responseBodyStartTime;

    @Override
    public void callStart(Call call) {
        super.callStart(call);
        AiLog.debugTagged(tag, "callStart");
        callStartTime = System.currentTimeMillis();
        // Copies the absolute start timestamp into the stat so it sits beside the relative
        // durations.
        if (metrics != null)
            metrics.startTime = callStartTime;
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        super.dnsStart(call, domainName);
        AiLog.debugTagged(tag, "dnsStart");
        dnsStartTime = System.currentTimeMillis();
    }

    @Override
    public void dnsEnd(Call call, String domainName, List<InetAddress> inetAddressList) {
        super.dnsEnd(call, domainName, inetAddressList);
        AiLog.debugTagged(tag, "dnsEnd");
        if (metrics != null)
            metrics.dnsTime = (int) (System.currentTimeMillis() - dnsStartTime);
    }

    @Override
    public void connectStart(Call call, InetSocketAddress inetSocketAddress, Proxy proxy) {
        super.connectStart(call, inetSocketAddress, proxy);
        AiLog.debugTagged(tag, "connectStart");
        connectStartTime = System.currentTimeMillis();
    }

    @Override
    public void secureConnectStart(Call call) {
        super.secureConnectStart(call);
        AiLog.debugTagged(tag, "secureConnectStart");
        secureConnectStartTime = System.currentTimeMillis();
    }

    @Override
    public void secureConnectEnd(Call call, Handshake handshake) {
        super.secureConnectEnd(call, handshake);
        AiLog.debugTagged(tag, "secureConnectEnd");
        // OkHttp reports secure connect only for TLS connections, so for plain HTTP this field
        // stays at its default.
        if (metrics != null)
            metrics.secureConnectTime = (int) (System.currentTimeMillis() - secureConnectStartTime);
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress inetSocketAddress, Proxy proxy,
                           Protocol protocol) {
        super.connectEnd(call, inetSocketAddress, proxy, protocol);
        AiLog.debugTagged(tag, "connectEnd");
        if (metrics != null)
            metrics.connectTime = (int) (System.currentTimeMillis() - connectStartTime);
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress inetSocketAddress, Proxy proxy, Protocol protocol, IOException ioe) {
        super.connectFailed(call, inetSocketAddress, proxy, protocol, ioe);
        AiLog.debugTagged(tag, "connectFailed");
        // A failed attempt also writes connectTime; connectStart runs again before a retry, so the
        // last attempt's duration is the one left in place.
        if (metrics != null)
            metrics.connectTime = (int) (System.currentTimeMillis() - connectStartTime);
    }

    @Override
    public void requestHeadersStart(Call call) {
        super.requestHeadersStart(call);
        AiLog.debugTagged(tag, "requestHeadersStart");
        requestHeadersStartTime = System.currentTimeMillis();
    }

    @Override
    public void requestHeadersEnd(Call call, Request request) {
        super.requestHeadersEnd(call, request);
        AiLog.debugTagged(tag, "requestHeadersEnd");
        if (metrics != null)
            metrics.requestHeadersTime = (int) (System.currentTimeMillis() - requestHeadersStartTime);
    }

    @Override
    public void requestBodyStart(Call call) {
        super.requestBodyStart(call);
        AiLog.debugTagged(tag, "requestBodyStart");
        requestBodyStartTime = System.currentTimeMillis();
    }

    @Override
    public void requestBodyEnd(Call call, long bytesWritten) {
        super.requestBodyEnd(call, bytesWritten);
        AiLog.debugTagged(tag, "requestBodyEnd");
        if (metrics != null)
            metrics.requestBodyTime = (int) (System.currentTimeMillis() - requestBodyStartTime);
    }

    @Override
    public void responseHeadersStart(Call call) {
        super.responseHeadersStart(call);
        AiLog.debugTagged(tag, "responseHeadersStart");
        responseHeadersStartTime = System.currentTimeMillis();
    }

    @Override
    public void responseHeadersEnd(Call call, Response response) {
        super.responseHeadersEnd(call, response);
        AiLog.debugTagged(tag, "responseHeadersEnd");
        if (metrics != null)
            metrics.responseHeadersTime = (int) (System.currentTimeMillis() - responseHeadersStartTime);
    }

    @Override
    public void responseBodyStart(Call call) {
        super.responseBodyStart(call);
        AiLog.debugTagged(tag, "responseBodyStart");
        responseBodyStartTime = System.currentTimeMillis();
    }

    @Override
    public void responseBodyEnd(Call call, long bytesRead) {
        super.responseBodyEnd(call, bytesRead);
        AiLog.debugTagged(tag, "responseBodyEnd");
        if (metrics != null)
            metrics.responseBodyTime = (int) (System.currentTimeMillis() - responseBodyStartTime);
    }

    @Override
    public void callEnd(Call call) {
        super.callEnd(call);
        if (metrics != null)
            metrics.total = (int) (System.currentTimeMillis() - callStartTime);
        // Without metrics the log shows the raw elapsed milliseconds; with metrics it prints the
        // whole stat through CloudStat.toString().
        AiLog.debugTagged(tag, "callEnd" + ",cost = " + (metrics == null ? (System.currentTimeMillis() - callStartTime) : metrics.toString()));
    }

    @Override
    public void callFailed(Call call, IOException ioe) {
        super.callFailed(call, ioe);
        if (metrics != null)
            metrics.total = (int) (System.currentTimeMillis() - callStartTime);
        AiLog.warnTagged(tag, "callFailed" + ",cost = " + (metrics == null ? (System.currentTimeMillis() - callStartTime) : metrics.toString()));
    }
}
