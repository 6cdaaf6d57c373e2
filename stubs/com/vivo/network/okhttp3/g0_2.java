package com.vivo.network.okhttp3;

import java.net.Proxy;
import java.net.ProxySelector;
import java.util.List;
import javax.net.SocketFactory;

// Stands in for com.vivo.network.okhttp3.g0_2 of the vendor SDK, which the build lacks.
public class g0_2 extends OkHttpClient {
    public int U;
    public Object v;
    public t_2 w;
    public int X;
    public int t;
    public boolean T;
    /** The connection pool, the TLS socket factory, hostname verifier and certificate pinner. */
    public o_2 P;
    public javax.net.ssl.SSLSocketFactory J;
    public javax.net.ssl.HostnameVerifier L;
    public l_2 M;
    public u Q;
    public SocketFactory I;
    /** The proxy authenticator. */
    public b_2 N;
    public Proxy x;
    public List y;
    public List z;
    public ProxySelector E;
    public g0_2() {
    }
    public g0_2(f0_2 p0) {
    }
    public void a() {}
    public void b() {}
}
