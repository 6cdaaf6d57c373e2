/*
 * Carries an ad's tracking URL list and, optionally, the S2S link used in S2S bidding, which is
 * set after construction. It is a plain holder with public fields and matching accessors.
 */
package com.vivo.ad.overseas.reportsdk.model;

import java.util.List;

public class AdInfoDTO {
    /**
     * The constructor does not set this; it stays null until setS2sAttrUrl is called.
     */
    public String s2sAttrUrl;
    public List<TrackUrlDTO> trackUrls;

    public AdInfoDTO(List<TrackUrlDTO> trackUrls) {
        this.trackUrls = trackUrls;
    }

    /**
     * 获取S2S竞价使用到的S2S链接
     *
     * @return 返回获取S2S竞价使用到的S2S链接
     */
    public String getS2sAttrUrl() {
        return this.s2sAttrUrl;
    }

    public List<TrackUrlDTO> getTrackUrls() {
        return this.trackUrls;
    }

    /**
     * 设置S2S竞价使用到的S2S链接
     *
     * @param s2sAttrUrl s2sAttrUrl
     *
     */
    public void setS2sAttrUrl(String s2sAttrUrl) {
        this.s2sAttrUrl = s2sAttrUrl;
    }

    public void setTrackUrls(List<TrackUrlDTO> trackUrls) {
        this.trackUrls = trackUrls;
    }

    @Override
    public String toString() {
        // Calls toString on trackUrls directly, so the list must be non-null here. s2sAttrUrl is
        // not printed.
        return "AdInfoDTO{" +
                "trackUrls=" + trackUrls.toString() +
                '}';
    }
}
