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
    public static final int P = 1;
    public int J;
    public int L;
    public int M;
    public u Q;
    public SocketFactory I;
    public Object N;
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
