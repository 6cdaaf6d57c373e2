/*
 * Plain mutable data holder with one getter and one setter per field; nothing checks the values,
 * so an unset string stays null and an unset number stays zero.
 */
package com.evmerel.theme.common;

public class VipAreaTabInfoBean {

    private String iconText;
    /**
     * The start and end times are stored exactly as given; no method here checks that start comes
     * before end or interprets their units.
     */
    private long effectiveEndTime;
    private long effectiveStartTime;
    private String imgUrl;
    /**
     * Stored as a raw int with no range check in this class.
     */
    private int tabType;
    private String vipLinkUrl;

    public long getEffectiveEndTime() {
        return effectiveEndTime;
    }

    public long getEffectiveStartTime() {
        return effectiveStartTime;
    }

    public String getIconText() {
        return iconText;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public int getTabType() {
        return tabType;
    }

    public String getVipLinkUrl() {
        return vipLinkUrl;
    }

    public void setEffectiveEndTime(long effectiveEndTime) {
        this.effectiveEndTime = effectiveEndTime;
    }

    public void setEffectiveStartTime(long effectiveStartTime) {
        this.effectiveStartTime = effectiveStartTime;
    }

    public void setIconText(String iconText) {
        this.iconText = iconText;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public void setTabType(int tabType) {
        this.tabType = tabType;
    }

    public void setVipLinkUrl(String vipLinkUrl) {
        this.vipLinkUrl = vipLinkUrl;
    }
}
