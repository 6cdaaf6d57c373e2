package com.vivo.adsdk.common.model;

// Stands in for com.vivo.adsdk.common.model.AdButtonInfo of the vendor SDK, which the build lacks.
public class AdButtonInfo {
    public boolean getStatus() { return false; }
    public String getText() { return null; }
}
