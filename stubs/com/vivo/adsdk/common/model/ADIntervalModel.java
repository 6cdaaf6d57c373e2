package com.vivo.adsdk.common.model;

// Stands in for com.vivo.adsdk.common.model.ADIntervalModel of the vendor SDK, which the build lacks.
public class ADIntervalModel {
    public boolean getADValidateFrom() { return false; }
    public Object getADValidateEnd() { return null; }
}
