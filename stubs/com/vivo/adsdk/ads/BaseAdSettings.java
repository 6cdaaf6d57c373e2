package com.vivo.adsdk.ads;

// Stands in for com.vivo.adsdk.ads.BaseAdSettings of the vendor SDK, which the build lacks: the
// position id and token an ad request is made for, and the tracking parameters it carries.
public class BaseAdSettings extends AdRequestParams {
    private String positionId;
    private String token;
    private Object trackingExtParams;

    public BaseAdSettings() {
    }

    public BaseAdSettings(String positionId, String token) {
        this.positionId = positionId;
        this.token = token;
    }

    @Override
    public String getPositionID() {
        return positionId;
    }

    public String getToken() {
        return token;
    }

    public Object getTrackingExtParams() {
        return trackingExtParams;
    }

    public void setTrackingExtParams(Object trackingExtParams) {
        this.trackingExtParams = trackingExtParams;
    }
}
