/*
 * Holds one trend entry as six mutable fields with paired getters and setters, with no checks or
 * derived values.
 */
package com.evmerel.theme.widget.component.trend;

public class TrendInfoVo {
    /**
     * Int fields start at 0 and string fields at null until their setters run, so readers of an
     * unset object get those defaults.
     */
    private int trendType;
    private int trendNum;
    private String nickname;
    private String trendInfo;
    private String labelName;
    private String linkUrl;

    public String getLabelName() {
        return labelName;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTrendInfo() {
        return trendInfo;
    }

    public int getTrendNum() {
        return trendNum;
    }

    public int getTrendType() {
        return trendType;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public void setTrendInfo(String trendInfo) {
        this.trendInfo = trendInfo;
    }

    /**
     * Setters store the value as given, so any int, including zero or a negative, is accepted.
     */
    public void setTrendNum(int trendNum) {
        this.trendNum = trendNum;
    }

    public void setTrendType(int trendType) {
        this.trendType = trendType;
    }
}
