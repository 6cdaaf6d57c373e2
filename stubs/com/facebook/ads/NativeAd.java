package com.facebook.ads;

// Stands in for the Audience Network native ad, which no registry serves; no ad of it is ever loaded.
public class NativeAd {
    public enum AdCreativeType {
        IMAGE, VIDEO, CAROUSEL, UNKNOWN
    }

    public void destroy() {
    }

    public AdCreativeType getAdCreativeType() {
        return AdCreativeType.UNKNOWN;
    }
}
