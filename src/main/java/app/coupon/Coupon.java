/*
 * Plain data holder for one coupon, covering amounts, balance, time window, usage threshold, link
 * targets and a badge type. Each field has a getter and a setter that store values as given,
 * without checks. Identity rests only on id, which equals compares. The String fields id,
 * ticketName and imeiLimit start as empty strings, while useLink, useInfo, deeplinkUrl and
 * useLinkItem start as null, so callers reading those four must handle null.
 */
package app.coupon;

import android.text.TextUtils;

public class Coupon {
    /**
     * Empty by default, and equals never matches an empty or null id, so a Coupon needs setId
     * before it can equal any other instance, even itself.
     */
    public String id = "";
    public int ticketId = 0;
    public String ticketName = "";
    public long ticketAmount = 0; // 券面额
    /**
     * Kept apart from ticketAmount; no code in this class ties the balance to the face amount or
     * lowers it.
     */
    public long ticketBalance; // 剩余额度
    public long gainTime; // 领取时间
    public boolean opened;
    public String imeiLimit = ""; // 使用指定的imei机器
    public long endTime; // 优惠券过期时间
    public long beginTime; // 开始使用时间
    /**
     * Stored as set through setExpireSoon; nothing in this class computes it from beginTime or
     * endTime.
     */
    public boolean expireSoon; // 是否即将到期

    public long limitAmount; // 使用门槛
    public String useLink; // 前往使用入口
    public String useInfo; // 使用规则
    public int expireCount = 0; // 过期数量
    public int dimension;
    public long limitAmountMin;
    public long limitAmountMax;
    public int couponType;
    public int limitType; // 券限制范围
    public int useJumpType;
    public String deeplinkUrl;
    /**
     * Starts as null and is only filled by setUseLinkItem, so getUseLinkItem can return null.
     */
    public UseLinkItem useLinkItem;
    public int badgeType = 0; // 标签类型（0无，1新领取，2今日过期，3即将过期）

    public boolean isOpened() {
        return opened;
    }

    public long getTicketBalance() {
        return ticketBalance;
    }


    public int getBadgeType() {
        return badgeType;
    }

    /**
     * Stores the value unchecked; numbers outside the 0 to 3 listed on badgeType are kept as
     * given.
     */
    public void setBadgeType(int categoryType) {
        this.badgeType = categoryType;
    }

    public String getImeiLimit() {
        return imeiLimit;
    }

    public String getTicketName() {
        return ticketName;
    }

    public long getTicketAmount() {
        return ticketAmount;
    }

    public long getLimitAmount() {
        return limitAmount;
    }

    public String getUseLink() {
        return useLink;
    }

    public String getUseInfo() {
        return useInfo;
    }

    public long getGainTime() {
        return gainTime;
    }

    public int getExpireCount() {
        return expireCount;
    }

    public String getId() {
        return id;
    }

    public boolean isExpireSoon() {
        return expireSoon;
    }

    public long getEndTime() {
        return endTime;
    }

    /**
     * Two coupons are equal when this id is non-empty and matches the other's id; amounts, times
     * and all other fields play no part. Example: ids "a1" and "a1" give true, "" and "" give
     * false, and a null id on this side gives false because TextUtils.isEmpty(null) is true.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj != null && obj instanceof Coupon) {
            Coupon val = (Coupon) obj;
            if (TextUtils.isEmpty(id) || !id.equals(val.getId())) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    public int getTicketId() {
        return ticketId;
    }

    public int getDimension() {
        return dimension;
    }

    public long getLimitAmountMin() {
        return limitAmountMin;
    }

    public long getLimitAmountMax() {
        return limitAmountMax;
    }

    public int getCouponType() {
        return couponType;
    }

    public int getLimitType() {
        return limitType;
    }

    public int getUseJumpType() {
        return useJumpType;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public UseLinkItem getUseLinkItem() {
        return useLinkItem;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public void setTicketBalance(long amount) {
        this.ticketBalance = amount;
    }

    public void setId(String couponId) {
        this.id = couponId;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    public void setTicketName(String name) {
        ticketName = name;
    }

    public void setTicketAmount(long amount) {
        this.ticketAmount = amount;
    }

    public void setGainTime(long time) {
        this.gainTime = time;
    }

    public void setImeiLimit(String imeiLimit) {
        this.imeiLimit = imeiLimit;
    }

    public void setEndTime(long time) {
        this.endTime = time;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public void setExpireSoon(boolean expireSoon) {
        this.expireSoon = expireSoon;
    }

    public void setLimitAmount(long limitAmount) {
        this.limitAmount = limitAmount;
    }

    public void setUseLink(String useLink) {
        this.useLink = useLink;
    }

    public void setUseInfo(String useInfo) {
        this.useInfo = useInfo;
    }

    public void setExpireCount(int expireCount) {
        this.expireCount = expireCount;
    }

    public void setDimension(int dimension) {
        this.dimension = dimension;
    }

    public void setLimitAmountMin(long limitAmountMin) {
        this.limitAmountMin = limitAmountMin;
    }

    public void setLimitAmountMax(long limitAmountMax) {
        this.limitAmountMax = limitAmountMax;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public void setUseJumpType(int useJumpType) {
        this.useJumpType = useJumpType;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public void setUseLinkItem(UseLinkItem useLinkItem) {
        this.useLinkItem = useLinkItem;
    }

    public void setReceiveTime(long receiveTime) {}
}
