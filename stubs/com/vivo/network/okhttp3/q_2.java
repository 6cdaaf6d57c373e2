package com.vivo.network.okhttp3;

import javax.net.ssl.SSLSocket;

// Stands in for com.vivo.network.okhttp3.q_2 of the vendor SDK, which the build lacks.
public class q_2 {
    public String[] c;
    public String[] d;
    public Object a;
    public Object b;
    public q_2() {
    }
    public q_2(p_2 p0) {
    }
    public boolean a(SSLSocket p0) { return false; }
    /** Applies this spec to the socket: c holds the cipher suites, d the TLS versions, each kept to what the socket supports. */
    public void apply(SSLSocket socket, boolean isFallback) {
        if (d != null) {
            java.util.List<String> supported = java.util.Arrays.asList(socket.getSupportedProtocols());
            socket.setEnabledProtocols(java.util.Arrays.stream(d).filter(supported::contains).toArray(String[]::new));
        }
        if (c != null) {
            java.util.List<String> supported = java.util.Arrays.asList(socket.getSupportedCipherSuites());
            socket.setEnabledCipherSuites(java.util.Arrays.stream(c).filter(supported::contains).toArray(String[]::new));
        }
    }
}
