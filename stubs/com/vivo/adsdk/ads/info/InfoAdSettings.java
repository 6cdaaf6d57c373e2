package com.vivo.adsdk.ads.info;

// Stands in for com.vivo.adsdk.ads.info.InfoAdSettings of the vendor SDK, which the build lacks.
public class InfoAdSettings {
    private final String mediaId;
    private final String positionID;

    public InfoAdSettings(String mediaId, String positionID) {
        this.mediaId = mediaId;
        this.positionID = positionID;
    }
    public String getMediaId() { return mediaId; }
    public int getAdType() { return 0; }
    public boolean isCheck() { return false; }
    public String getExt() { return null; }
    public String getPositionID() { return positionID; }
    public boolean isNeedAppStoreVersionCode() { return false; }
}
