package com.vivo.adsdk.ads.api;

// Stands in for com.vivo.adsdk.ads.api.IActionDismiss of the vendor SDK, which the build lacks.
public class IActionDismiss {
    public Object doActionDismiss(Object p0, int p1) { return null; }
    public void doActionDismiss(Object p0) {}
}
