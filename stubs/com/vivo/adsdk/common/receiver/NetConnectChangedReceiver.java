package com.vivo.adsdk.common.receiver;

// Stands in for com.vivo.adsdk.common.receiver.NetConnectChangedReceiver of the vendor SDK, which the build lacks.
public class NetConnectChangedReceiver {
    public Object setNetStateListener(Object p0) { return null; }
    public static class NetStateListener {
        public void onNetStateChanged(int p0, boolean p1) {}
    }

}
