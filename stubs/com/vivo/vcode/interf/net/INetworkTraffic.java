package com.vivo.vcode.interf.net;

// Stands in for com.vivo.vcode.interf.net.INetworkTraffic of the vendor SDK, which the build lacks.
public class INetworkTraffic {
    public void onTrafficUsed(long p0, int p1, boolean p2) {}
}
