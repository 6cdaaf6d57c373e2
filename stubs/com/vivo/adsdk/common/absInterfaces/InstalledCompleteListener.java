package com.vivo.adsdk.common.absInterfaces;

// Stands in for com.vivo.adsdk.common.absInterfaces.InstalledCompleteListener of the vendor SDK, which the build lacks.
public class InstalledCompleteListener {
    public void onComplete(Object p0) {}
}
