package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.SubStrategy of the vendor SDK, which the build lacks.
public class SubStrategy {
    public int type;
    public Object unitId;
}
