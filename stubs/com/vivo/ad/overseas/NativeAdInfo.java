package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.NativeAdInfo of the vendor SDK, which the build lacks.
public class NativeAdInfo {
    public java.util.List<com.vivo.ad.overseas.reportsdk.model.TrackUrlDTO> adInfo;
}
