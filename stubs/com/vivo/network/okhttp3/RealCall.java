package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.RealCall of the vendor SDK, which the build lacks.
public class RealCall extends j0_2 {
    /** Set for calls that skip the formal-domain checks (ip-direct and test calls). */
    public boolean forbidCheck;
    /** The capture data of this call. */
    public net.fendalix.ReportPayload G;
    /** Set for calls whose host goes through Cronet. */
    public boolean y;
    public Object w;
    public RealCall() {
    }
    public RealCall(OkHttpClient p0, Request p1, boolean p2) {
    }
    public static RealCall newRealCall(OkHttpClient p0, Request p1, boolean p2) { return new RealCall(p0, p1, p2); }
    public void enqueue(Callback callback) {}
    public Response c(boolean p0) { return null; }
}
