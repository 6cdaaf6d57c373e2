package com.vivo.network.okhttp3;

import net.fendalix.CaptureRequestInfoManager;

// Stands in for com.vivo.network.okhttp3.j0_2 of the vendor SDK, which the build lacks.
public class j0_2 extends Call {
    /** Receives the capture report of this call. */
    public net.fendalix.ReportListener H;
    /** Extra values the call's report carries. */
    public java.util.Map<String, Object> x;
    /** The request the call was made for. */
    public l0_2 I;
    public Object C;
    public CaptureRequestInfoManager F;
    /** How long the connection the call got had been idle, in ms. */
    public long A;
    /** Set once the call was retried over the network DNS; the IP-guaranteed retry then stays off. */
    public boolean s;
    public Object v;
    public Object t;
    public Object u;
    public Object r;
    public void cancel() {}
    /** A new call of the client for the request; the SDK is absent, so it never reaches the network. */
    public static j0_2 e(g0_2 p0, l0_2 p1, boolean p2) { return new j0_2(); }
    /** Runs the call at once: without the SDK it answers an empty response (code 0, no body). */
    public n0_2 c(boolean p0) { return new n0_2(); }
    public Object b(Object p0) { return null; }
}
