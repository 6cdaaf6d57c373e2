/*
 * Mutable data holder describing one promotion card: its link target, ids, name, numeric type
 * codes, picture url, start time, activity id, countdown settings, a token with its expiry and try
 * count, and an optional coupon list. Every field has a default value, and the setters store
 * whatever they are given with no validation or conversion.
 */
package com.evmerel.theme.promotioncard;

import com.evmerel.theme.coupon.Coupon;

import java.util.ArrayList;

public final class PromCardInfo {
    /**
     * String fields start as empty strings, but the setters accept null, so a getter can return
     * null once null has been set.
     */
    private String linkDest = "";
    private String paperId = "";
    private int diversionFlag = 0;
    private String cardId = "";
    private String cardName = "";
    private String description = "";
    private int cardType = 0;
    private int cardResType = 0;
    /**
     * Defaults to -1 while the other int codes default to 0, so a value that was never set stays
     * distinguishable from a code of 0.
     */
    private int cardContentType = -1;
    private String resName = "";
    private String cardPicUrl = "";
    private long startTime = 0;
    private int activityId = 0;
    private int showCountDown = 0;
    /**
     * Stays null until setCouponList runs, so callers must check before iterating.
     */
    private ArrayList<Coupon> couponList = null;
    private String token = "";
    private long expireTime = 0;
    private int tryTime = 0;
    private int countdown = 0;

    /**
     * showCountDown and countdown are separate fields, so setting one leaves the other unchanged.
     */
    public int getShowCountDown() {
        return this.showCountDown;
    }

    public void setShowCountDown(int i) {
        this.showCountDown = i;
    }

    public int getActivityId() {
        return this.activityId;
    }

    public void setActivityId(int i) {
        this.activityId = i;
    }

    /**
     * The token, expireTime and tryTime are stored independently, and nothing in this class links
     * the token's validity to expireTime.
     */
    public String getToken() {
        return this.token;
    }

    public void setToken(String str) {
        this.token = str;
    }

    public long getExpireTime() {
        return this.expireTime;
    }

    public void setExpireTime(long j) {
        this.expireTime = j;
    }

    public int getTryTime() {
        return this.tryTime;
    }

    public void setTryTime(int i) {
        this.tryTime = i;
    }

    public int getCountdown() {
        return this.countdown;
    }

    public void setCountdown(int i) {
        this.countdown = i;
    }

    public String getCardId() {
        return this.cardId;
    }

    public void setCardId(String str) {
        this.cardId = str;
    }

    public String getCardName() {
        return this.cardName;
    }

    public void setCardName(String str) {
        this.cardName = str;
    }

    public void setDescription(String str) {
        this.description = str;
    }

    public int getCardType() {
        return this.cardType;
    }

    public void setCardType(int i) {
        this.cardType = i;
    }

    public int getCardResType() {
        return this.cardResType;
    }

    public void setCardResType(int i) {
        this.cardResType = i;
    }

    public int getCardContentType() {
        return this.cardContentType;
    }

    public void setCardContentType(int i) {
        this.cardContentType = i;
    }

    public String getLinkDest() {
        return this.linkDest;
    }

    public void setLinkDest(String str) {
        this.linkDest = str;
    }

    public String getCardPicUrl() {
        return this.cardPicUrl;
    }

    public void setCardPicUrl(String str) {
        this.cardPicUrl = str;
    }

    public long getStartTime() {
        return this.startTime;
    }

    public void setStartTime(long j) {
        this.startTime = j;
    }

    public String getPaperId() {
        return this.paperId;
    }

    public void setPaperId(String str) {
        this.paperId = str;
    }

    public int getDiversionFlag() {
        return this.diversionFlag;
    }

    public void setDiversionFlag(int i) {
        this.diversionFlag = i;
    }

    public String getResName() {
        return this.resName;
    }

    public void setResName(String str) {
        this.resName = str;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this object, and a list
     * passed to setCouponList is kept by reference in the same way.
     */
    public ArrayList<Coupon> getCouponList() {
        return this.couponList;
    }

    public void setCouponList(ArrayList<Coupon> arrayList) {
        this.couponList = arrayList;
    }
}
