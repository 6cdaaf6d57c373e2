package com.vivo.mediacache.okhttp;

import com.vivo.network.okhttp3.Call;
import com.vivo.network.okhttp3.Connection;
import com.vivo.network.okhttp3.EventListener;
import com.vivo.network.okhttp3.Protocol;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.List;

// Stands in for the media cache's event listener of the vendor SDK, which the build lacks: it
// forwards the call events of one client to an IHttpListener, keyed by the client's url, with
// the time of each event.
public class HttpListenerAdapter extends EventListener {
    private final String url;
    private final IHttpListener listener;

    public HttpListenerAdapter(String url, IHttpListener listener) {
        this.url = url;
        this.listener = listener;
    }

    @Override
    public void callStart(Call call) {
        if (listener != null) listener.onRequestStart(url, "okhttp");
    }

    @Override
    public void dnsStart(Call call, String domainName) {
        if (listener != null) listener.onDnsStart(url, System.currentTimeMillis());
    }

    @Override
    public void dnsEnd(Call call, String domainName, List addresses) {
        if (listener != null) listener.onDnsEnd(url, System.currentTimeMillis());
    }

    @Override
    public void connectStart(Call call, InetSocketAddress address, Proxy proxy) {
        if (listener != null) listener.onConnectStart(url, System.currentTimeMillis());
    }

    @Override
    public void connectEnd(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol) {
        if (listener == null) return;
        listener.onConnectEnd(url, System.currentTimeMillis());
        if (protocol != null) listener.onReceivedProtocolName(url, protocol.toString());
    }

    @Override
    public void connectFailed(Call call, InetSocketAddress address, Proxy proxy, Protocol protocol, IOException e) {
        if (listener != null) listener.onConnectFailed(url, System.currentTimeMillis(), e);
    }

    @Override
    public void connectionAcquired(Call call, Connection connection) {
        if (listener != null) listener.onConnectAcquired(url, System.currentTimeMillis());
    }

    @Override
    public void connectionReleased(Call call, Connection connection) {
        if (listener != null) listener.onConnectRelease(url, System.currentTimeMillis());
    }

    @Override
    public void responseBodyStart(Call call) {
        if (listener != null) listener.onResponseBodyStart(url, System.currentTimeMillis());
    }

    @Override
    public void responseBodyEnd(Call call, long byteCount) {
        if (listener != null) listener.onResponseBodyEnd(url, System.currentTimeMillis());
    }

    @Override
    public void callEnd(Call call) {
        if (listener != null) listener.onResponseEnd(url, System.currentTimeMillis());
    }

    @Override
    public void callFailed(Call call, IOException e) {
        if (listener != null) listener.onFailed(url, System.currentTimeMillis(), e);
    }
}
