package com.vivo.adsdk.ads.splash;

// Stands in for com.vivo.adsdk.ads.splash.BaseAdSettings of the vendor SDK, which the build lacks:
// the media and position ids a splash ad is requested for.
public class BaseAdSettings {
    private final String mediaId;
    private final String positionId;

    public BaseAdSettings(String mediaId, String positionId) {
        this.mediaId = mediaId;
        this.positionId = positionId;
    }

    public String getMediaId() {
        return mediaId;
    }

    public String getPositionID() {
        return positionId;
    }
}
