/*
 * Callback contract for the network events of a request. Each event carries the request url, and
 * timing events also carry a long time value. buildClient hands an implementation, together with
 * the url, to ApplyStateLog.
 */
package com.vivo.mediacache.okhttp;

import org.json.JSONObject;

public interface IHttpListener {

    void onRequestStart(String url, String httpChain);

    void onDnsStart(String url, long time);

    void onDnsEnd(String url, long time);

    void onConnectStart(String url, long time);

    void onConnectEnd(String url, long time);

    /**
     * Reports a failed connection attempt; this is separate from onFailed, which reports that the
     * request itself failed.
     */
    void onConnectFailed(String url, long time, Exception e);

    void onConnectAcquired(String url, long time);

    void onConnectRelease(String url, long time);

    void onRequestHeaderStart(String url, long time);

    void onRequestHeaderEnd(String url, long time);

    void onRequestBodyStart(String url, long time);

    void onRequestBodyEnd(String url, long time);

    void onResponseHeaderStart(String url, long time);

    void onResponseHeaderEnd(String url, long time);

    void onResponseBodyStart(String url, long time); // start receive body

    void onResponseBodyEnd(String url, long time); // finish receive body

    void onResponseEnd(String url, long time);

    void onFailed(String url, long time, Exception e); // request fail

    void onReceivedProtocolName(String url, String name);

    /**
     * Extra network data arrives as an org.json JSONObject, together with the url it belongs to.
     */
    void onNetworkDataReceived(String url, JSONObject json);
}
