package com.vivo.adsdk.common.util;

import android.content.Context;

// Stands in for com.vivo.adsdk.common.util.NetRegisterUtils of the vendor SDK, which the build
// lacks: registers the ad reporter's network-change listener. This stand-in has no reporter to
// wake, so it registers nothing.
public class NetRegisterUtils {
    private static final NetRegisterUtils INSTANCE = new NetRegisterUtils();

    public static NetRegisterUtils from() { return INSTANCE; }

    public void registerReporterNetworkChangeListener(Context context) {}
}
