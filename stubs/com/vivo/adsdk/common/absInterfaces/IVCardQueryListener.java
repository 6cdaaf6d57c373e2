package com.vivo.adsdk.common.absInterfaces;

// Stands in for com.vivo.adsdk.common.absInterfaces.IVCardQueryListener of the vendor SDK, which the build lacks.
public class IVCardQueryListener {
    public void onResponse(String p0) {}
}
