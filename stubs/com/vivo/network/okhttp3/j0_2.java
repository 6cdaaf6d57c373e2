package com.vivo.network.okhttp3;

import net.fendalix.CaptureRequestInfoManager;

// Stands in for com.vivo.network.okhttp3.j0_2 of the vendor SDK, which the build lacks.
public class j0_2 {
    public int I;
    public Object C;
    public CaptureRequestInfoManager F;
    public static final int A = 1;
    public Object s;
    public Object v;
    public Object t;
    public Object u;
    public Object r;
    public void cancel() {}
    public static void e(g0_2 p0, l0_2 p1, boolean p2) {}
    public Object b(Object p0) { return null; }
}
