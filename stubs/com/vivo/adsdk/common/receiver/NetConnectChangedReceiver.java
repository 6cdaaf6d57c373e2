package com.vivo.adsdk.common.receiver;

// Stands in for com.vivo.adsdk.common.receiver.NetConnectChangedReceiver of the vendor SDK, which the build lacks.
public class NetConnectChangedReceiver {
    public static class NetStateListener {
    }

}
