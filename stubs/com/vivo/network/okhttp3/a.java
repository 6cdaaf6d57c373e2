package com.vivo.network.okhttp3;

import java.net.Proxy;
import java.net.ProxySelector;
import java.util.List;

import javax.net.SocketFactory;
import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;

// Stands in for com.vivo.network.okhttp3.a of the vendor SDK, which the build lacks: the address
// of a connection, the host and port with everything the client uses to reach them.
public final class a {
    public final String host;
    public final int port;
    public final u dns;
    public final SocketFactory socketFactory;
    public final SSLSocketFactory sslSocketFactory;
    public final HostnameVerifier hostnameVerifier;
    public final l_2 certificatePinner;
    public final b_2 proxyAuthenticator;
    public final Proxy proxy;
    public final List protocols;
    public final List connectionSpecs;
    public final ProxySelector proxySelector;

    public a(String host, int port, u dns, SocketFactory socketFactory, SSLSocketFactory sslSocketFactory,
             HostnameVerifier hostnameVerifier, l_2 certificatePinner, b_2 proxyAuthenticator, Proxy proxy,
             List protocols, List connectionSpecs, ProxySelector proxySelector) {
        this.host = host;
        this.port = port;
        this.dns = dns;
        this.socketFactory = socketFactory;
        this.sslSocketFactory = sslSocketFactory;
        this.hostnameVerifier = hostnameVerifier;
        this.certificatePinner = certificatePinner;
        this.proxyAuthenticator = proxyAuthenticator;
        this.proxy = proxy;
        this.protocols = protocols;
        this.connectionSpecs = connectionSpecs;
        this.proxySelector = proxySelector;
    }
}
