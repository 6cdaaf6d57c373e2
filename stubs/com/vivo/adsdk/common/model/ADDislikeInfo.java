package com.vivo.adsdk.common.model;

// Stands in for com.vivo.adsdk.common.model.ADDislikeInfo of the vendor SDK, which the build lacks.
public class ADDislikeInfo {
    public String getId() { return null; }
    public int getType() { return 0; }
}
