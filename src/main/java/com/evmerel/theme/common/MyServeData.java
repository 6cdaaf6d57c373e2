/*
 * Holds the display data for one service entry: title text, colours, a background, counters, a
 * link and a badge flag. It has no logic. Until a setter runs, numbers are 0, flags are false and
 * objects are null.
 */
package com.evmerel.theme.common;

import android.graphics.drawable.Drawable;

public class MyServeData {
    /**
     * The background can be given two ways, as a Drawable object and as an int resource id.
     * Nothing here keeps the two consistent, so the code that reads them decides which one wins.
     */
    private Drawable background;
    private int backgroundId;
    private String couponNum;
    /**
     * The gold amount is kept both as the int goldIntNum and as the String goldNum. Setting one
     * never updates the other, so callers must set both when both are read.
     */
    private int goldIntNum;
    private String goldNum;
    private String iconUrl;
    /**
     * A primitive boolean whose accessors are named getIsSignShow and setIsSignShow rather than
     * isSignShow. Any reflective or bean-style mapping has to use those exact names.
     */
    private boolean isSignShow;
    /**
     * The linkType and linkUrl fields are stored as given and never checked. The meaning of each
     * linkType number is defined elsewhere.
     */
    private int linkType;
    private String linkUrl;
    private String pointsNum;
    /**
     * The pos, titleColor and type fields are plain ints with no range check, and all three
     * default to 0.
     */
    private int pos;
    private boolean redDot;
    private String signStr;
    private String subTitle;
    private String title;
    private int titleColor;
    private int type;

    public Drawable getBackground() {
        return this.background;
    }

    public int getBackgroundId() {
        return this.backgroundId;
    }

    public String getCouponNum() {
        return this.couponNum;
    }

    public int getGoldIntNum() {
        return this.goldIntNum;
    }

    public String getGoldNum() {
        return this.goldNum;
    }

    public String getIconUrl() {
        return this.iconUrl;
    }

    public boolean getIsSignShow() {
        return this.isSignShow;
    }

    public int getLinkType() {
        return this.linkType;
    }

    public String getLinkUrl() {
        return this.linkUrl;
    }

    public String getPointsNum() {
        return this.pointsNum;
    }

    public int getPos() {
        return this.pos;
    }

    public boolean getRedDot() {
        return this.redDot;
    }

    public String getSignStr() {
        return this.signStr;
    }

    public String getSubTitle() {
        return this.subTitle;
    }

    public String getTitle() {
        return this.title;
    }

    public int getTitleColor() {
        return this.titleColor;
    }

    public int getType() {
        return this.type;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setBackgroundId(int backgroundId) {
        this.backgroundId = backgroundId;
    }

    public void setCouponNum(String couponNum) {
        this.couponNum = couponNum;
    }

    public void setGoldIntNum(int goldIntNum) {
        this.goldIntNum = goldIntNum;
    }

    public void setGoldNum(String goldNum) {
        this.goldNum = goldNum;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setIsSignShow(boolean isSignShow) {
        this.isSignShow = isSignShow;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setPointsNum(String pointsNum) {
        this.pointsNum = pointsNum;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }

    public void setRedDot(boolean redDot) {
        this.redDot = redDot;
    }

    public void setSignStr(String signStr) {
        this.signStr = signStr;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setType(int type) {
        this.type = type;
    }
}
