package com.vivo.adsdk.common.model;

// Stands in for com.vivo.adsdk.common.model.AdRpkApp of the vendor SDK, which the build lacks.
public class AdRpkApp {
    public String getIconUrl() { return null; }
    public String getName() { return null; }
}
