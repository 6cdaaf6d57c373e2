/*
 * Holds one coupon's data as a mutable bean whose fields are set through plain setters with no
 * checks, so the setters can be called in any order. The id, ticketName and imeiLimit strings
 * start empty, and ticketId and ticketAmount start at zero. The remaining fields keep Java's
 * defaults of null, zero or false until set. Identity between coupons rests only on the id string,
 * which equals compares while ignoring every other field.
 */
package com.evmerel.theme.coupon;

import android.text.TextUtils;

public final class Coupon {
    /**
     * Starting empty rather than null behaves the same in equals: a coupon whose id was never set
     * matches no other coupon.
     */
    private String id = "";
    private int ticketId = 0;
    private String ticketName = "";
    private long ticketAmount = 0;
    private long ticketBalance;
    private long limitAmount;
    private String imeiLimit = "";
    private long beginTime;
    private long endTime;
    private long gainTime;
    private boolean expireSoon;
    private boolean opened;
    private long receiveTime;
    private String useInfo;
    private String useLink;
    private int couponType;
    private int limitType;
    private int dimension;
    private long limitAmountMax; // 卡券的最大阈值
    private long limitAmountMin; // 卡券的最小阈值
    private CouponJumpInfo useLinkItem; // 卡券点击使用跳转信息
    private String deeplinkUrl; // 跳转deeplink
    private int useJumpType; // 跳转类型 1-deeplink 2-normal


    public final String getId() {
        return id;
    }

    /**
     * Accepts null or an empty string; either one makes equals return false for this coupon from
     * then on.
     */
    public final void setId(String id) {
        this.id = id;
    }

    public final int getTicketId() {
        return ticketId;
    }

    public final void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    public final String getTicketName() {
        return ticketName;
    }

    public final void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public final long getTicketAmount() {
        return ticketAmount;
    }

    public final void setTicketAmount(long ticketAmount) {
        this.ticketAmount = ticketAmount;
    }

    public final long getTicketBalance() {
        return ticketBalance;
    }

    public final void setTicketBalance(long amount) {
        ticketBalance = amount;
    }

    public final long getLimitAmount() {
        return limitAmount;
    }

    public final void setLimitAmount(long amount) {
        limitAmount = amount;
    }

    public final String getImeiLimit() {
        return imeiLimit;
    }

    public final void setImeiLimit(String imei) {
        imeiLimit = imei;
    }

    public final long getBeginTime() {
        return beginTime;
    }

    public final void setBeginTime(long time) {
        beginTime = time;
    }

    public final long getEndTime() {
        return endTime;
    }

    public final void setEndTime(long time) {
        endTime = time;
    }

    public final long getGainTime() {
        return gainTime;
    }

    public final void setGainTime(long time) {
        gainTime = time;
    }

    public final boolean isExpireSoon() {
        return expireSoon;
    }

    public final void setExpireSoon(boolean expireSoon) {
        this.expireSoon = expireSoon;
    }

    public final boolean isOpened() {
        return opened;
    }

    public final void setOpened(boolean opened) {
        this.opened = opened;
    }

    public final void setReceiveTime(long rTime) {
        receiveTime = rTime;
    }

    public final void setCouponType(int cType) {
        couponType = cType;
    }

    public final int getCouponType() {
        return couponType;
    }

    public final void setUseInfo(String usInfo) {
        useInfo = usInfo;
    }

    public final String getUseInfo() {
        return useInfo;
    }

    public final void setUseLink(String urLine) {
        useLink = urLine;
    }

    public final void setLimitType(int type) {
        limitType = type;
    }

    public final int getLimitType() {
        return limitType;
    }

    public final void setLimitAmountMax(long amount) {
        limitAmountMax = amount;
    }

    public final long getLimitAmountMax() {
        return limitAmountMax;
    }

    public final void setLimitAmountMin(long amount) {
        limitAmountMin = amount;
    }

    public final long getLimitAmountMin() {
        return limitAmountMin;
    }

    /**
     * This coupon matches another when its own id is non-empty and equal to the other's id. For
     * example, two coupons with id "A1" match even if their amounts, times and types differ. A
     * coupon with an empty or null id matches nothing, not even itself.
     */
    @Override
    public final boolean equals(Object obj) {
        boolean same;
        same = false;
        // The instanceof test alone already yields false for null and for objects of other types,
        // so both end with same still false.
        if (obj != null && (obj instanceof Coupon)) {
            Coupon coupon = (Coupon) obj;
            // TextUtils.isEmpty treats null and "" alike, so id.equals is only reached with a
            // non-null id and cannot throw here.
            if (!TextUtils.isEmpty(id) && id.equals(coupon.getId())) {
                same = true;
            }
        }
        return same;
    }

    public final void setDimension(int type) {
        dimension = type;
    }

    public final int getDimension() {
        return dimension;
    }

    public final void setUseLinkItem(CouponJumpInfo item) {
        useLinkItem = item;
    }

    public final CouponJumpInfo getUseLinkItem() {
        return useLinkItem;
    }

    public final String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public final void setDeeplinkUrl(String url) {
        deeplinkUrl = url;
    }

    public final int getUseJumpType() {
        return useJumpType;
    }

    /**
     * Any int is stored as given; nothing here limits it to the values listed on the field's
     * comment.
     */
    public final void setUseJumpType(int type) {
        useJumpType = type;
    }
}
