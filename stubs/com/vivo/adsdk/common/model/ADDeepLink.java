package com.vivo.adsdk.common.model;

// Stands in for com.vivo.adsdk.common.model.ADDeepLink of the vendor SDK, which the build lacks.
public class ADDeepLink {
    public boolean getStatus() { return false; }
    public boolean getUrl() { return false; }
}
