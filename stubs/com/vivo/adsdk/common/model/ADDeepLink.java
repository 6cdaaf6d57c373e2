package com.vivo.adsdk.common.model;

// Stands in for com.vivo.adsdk.common.model.ADDeepLink of the vendor SDK, which the build lacks.
public class ADDeepLink {
    public int getStatus() { return 0; }
    public String getUrl() { return null; }
}
