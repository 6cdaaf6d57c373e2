package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.RealCall of the vendor SDK, which the build lacks.
public class RealCall extends Call {
    /** Set for calls that skip the formal-domain checks (ip-direct and test calls). */
    public boolean forbidCheck;
    public int H;
    public Object F;
    public int G;
    public Object w;
    public Object x;
    public RealCall() {
    }
    public RealCall(OkHttpClient p0, Request p1, boolean p2) {
    }
    public static RealCall newRealCall(OkHttpClient p0, Request p1, boolean p2) { return null; }
    public void enqueue(Callback callback) {}
    public Response c(boolean p0) { return null; }
}
