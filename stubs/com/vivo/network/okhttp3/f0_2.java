package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.f0_2 of the vendor SDK, which the build lacks.
public class f0_2 {
    public int A;
    public int U;
    public int V;
    /** Whether redirects are followed, over https and at all. */
    public boolean S;
    public boolean R;
    public o_2 P;
    /** The event listener factory. */
    public Object C;
    public Object v;
    public int X;
    public Object t;
    public Object y;
    public Object x;
    /** The proxy authenticator. */
    public b_2 N;
    public Object s;
    /** The hostname verifier of the client being built. */
    public Object L;
    public f0_2() {
    }
    public f0_2(g0_2 p0) {
    }
}
