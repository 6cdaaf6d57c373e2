package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.TouchState of the vendor SDK, which the build lacks.
public class TouchState {
    /** The address the connection reached. */
    public java.net.InetSocketAddress remoteAddress;
}
