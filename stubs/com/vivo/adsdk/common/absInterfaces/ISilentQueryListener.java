package com.vivo.adsdk.common.absInterfaces;

// Stands in for com.vivo.adsdk.common.absInterfaces.ISilentQueryListener of the vendor SDK, which the build lacks.
public class ISilentQueryListener {
    public void onFail() {}
    public void onResponse(int p0, String p1) {}
}
