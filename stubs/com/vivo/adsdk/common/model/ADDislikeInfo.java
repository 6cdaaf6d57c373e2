package com.vivo.adsdk.common.model;

// Stands in for com.vivo.adsdk.common.model.ADDislikeInfo of the vendor SDK, which the build lacks.
public class ADDislikeInfo {
    public void getId() {}
    public void getType() {}
}
