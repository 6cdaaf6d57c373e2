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
}
