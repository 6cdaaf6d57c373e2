package com.vivo.adsdk.common.model;

// Stands in for com.vivo.adsdk.common.model.AdButtonInfo of the vendor SDK, which the build lacks.
public class AdButtonInfo {
    public int getStatus() { return 0; }
    public String getText() { return null; }
}
