/*
 * Describes one recommended app: its package, an extension parameter string, an optional ad id and
 * the tracking URLs that go with it. It is a plain mutable holder with public fields and
 * accessors.
 */
package com.vivo.ad.overseas.reportsdk.model;

import java.util.List;

public class RecommendAppDTO {

    public String adId;
    public String appPackage;
    public String extensionParam;
    public List<TrackUrlDTO> trackUrls;

    /**
     * The three-argument form leaves adId null. Use the four-argument constructor or setAdId when
     * an ad id is known.
     */
    public RecommendAppDTO(String appPackage, String extensionParam, List<TrackUrlDTO> trackUrls) {
        this.appPackage = appPackage;
        this.extensionParam = extensionParam;
        this.trackUrls = trackUrls;
    }

    /**
     * Watch the argument order: adId comes third, after extensionParam, and trackUrls comes last.
     */
    public RecommendAppDTO(String appPackage, String extensionParam, String adId, List<TrackUrlDTO> trackUrls) {
        this.appPackage = appPackage;
        this.extensionParam = extensionParam;
        this.adId = adId;
        this.trackUrls = trackUrls;
    }

    public String getAdId() {
        return adId;
    }

    public String getAppPackage() {
        return appPackage;
    }

    public String getExtensionParam() {
        return extensionParam;
    }

    public List<TrackUrlDTO> getTrackUrls() {
        return this.trackUrls;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setAppPackage(String appPackage) {
        this.appPackage = appPackage;
    }

    public void setExtensionParam(String extensionParam) {
        this.extensionParam = extensionParam;
    }

    public void setTrackUrls(List<TrackUrlDTO> trackUrls) {
        this.trackUrls = trackUrls;
    }

    @Override
    public String toString() {
        // Concatenates the list directly, so a null trackUrls prints as null instead of throwing.
        // adId is left out of the text.
        return "RecommendAppDTO{" +
                "appPackage='" + appPackage + '\'' +
                ", extensionParam='" + extensionParam + '\'' +
                ", trackUrls=" + trackUrls +
                '}';
    }
}
