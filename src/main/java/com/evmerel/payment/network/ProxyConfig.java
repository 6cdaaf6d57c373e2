package com.evmerel.payment.network;

/**
 * HTTP proxy to send the pay module's requests through.
 */
public class ProxyConfig {
    public final String host;
    public final int port;

    public ProxyConfig(String host, int port) {
        this.host = host;
        this.port = port;
    }
}
