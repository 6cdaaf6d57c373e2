/*
 * Serializable bean for one coupon with ids, name, amount and balance, usage limits, validity
 * times, expiry markers, jump targets, restriction fields and a badge type. Every field has a
 * plain getter and setter that stores the value without checks, so consistency between related
 * fields is left to the code that fills it. Identity comes from equals, which looks only at id:
 * two items with the same non-empty id match whatever their other fields hold.
 */
package com.evmerel.theme.rich.coupon;

import android.text.TextUtils;

import java.io.Serializable;

public class CouponItem implements Serializable {
    /**
     * id starts as an empty string, so a fresh item equals no item, not even itself, until setId
     * gives it a non-empty value.
     */
    private String id = "";         // 优惠券id
    private int ticketId = 0;       // 优惠券code
    private String ticketName = ""; // 优惠券名称
    /**
     * ticketAmount is set to 0 explicitly and ticketBalance has no initializer, but both read 0
     * until set because Java zero-initializes long fields.
     */
    private long ticketAmount = 0;  // 优惠券金额
    private long ticketBalance;     // 优惠券余额

    /**
     * The three limits are independent fields; nothing here requires limitAmountMin to be at most
     * limitAmountMax or ties either of them to limitAmount.
     */
    private long limitAmount;       // 使用金额限制
    private long limitAmountMin;    // 使用金额限制
    private long limitAmountMax;    // 使用金额限制

    private long beginTime;         // 生效时间戳
    private long endTime;           // 过期时间戳

    /**
     * expireSoon and expireCount are not derived from endTime in this class; they change only
     * through their own setters.
     */
    private boolean expireSoon;     // 即将到期
    private int expireCount = 0;    // 即将到期数量

    private int couponType;         // 优惠券类型

    private boolean opened;         // 是否使用过
    private String useInfo;         // 优惠券使用说明
    private int useJumpType;        // 立即使用跳转的类型
    private String useLink;         // 立即使用跳转地址
    /**
     * Java serialization of a CouponItem also writes this object, so it must be null or of a
     * Serializable type for writeObject to succeed.
     */
    private CouponBean useLinkItem; // 根据优惠券类型跳转使用链接

    private String instructionUrl;  // 优惠券说明地址

    private long receiveTime;       //领取时间
    private long gainTime;          //获得时间

    private int limitType;          // 优惠券限制类型
    private int dimension;          // 商家维度

    /**
     * imeiLimit defaults to an empty string, whereas useInfo, useLink, instructionUrl and
     * deeplinkUrl start as null, so readers of those getters should expect null.
     */
    private String imeiLimit = "";  // 优惠券限制Imei
    private String deeplinkUrl;     // 优惠券跳转地址

    private int badgeType = 0; // 红点展示类型

    public int getBadgeType() {
        return badgeType;
    }

    public void setBadgeType(int badgeType) {
        this.badgeType = badgeType;
    }

    public long getBeginTime() {
        return beginTime;
    }

    public void setBeginTime(long beginTime) {
        this.beginTime = beginTime;
    }

    public int getCouponType() {
        return couponType;
    }

    public void setCouponType(int couponType) {
        this.couponType = couponType;
    }

    public String getDeeplinkUrl() {
        return deeplinkUrl;
    }

    public void setDeeplinkUrl(String deeplinkUrl) {
        this.deeplinkUrl = deeplinkUrl;
    }

    public int getDimension() {
        return dimension;
    }

    public void setDimension(int dimension) {
        this.dimension = dimension;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public int getExpireCount() {
        return expireCount;
    }

    public void setExpireCount(int expireCount) {
        this.expireCount = expireCount;
    }

    public long getGainTime() {
        return gainTime;
    }

    public void setGainTime(long gainTime) {
        this.gainTime = gainTime;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImeiLimit() {
        return imeiLimit;
    }

    public void setImeiLimit(String imeiLimit) {
        this.imeiLimit = imeiLimit;
    }

    public String getInstructionUrl() {
        return instructionUrl;
    }

    public void setInstructionUrl(String instructionUrl) {
        this.instructionUrl = instructionUrl;
    }

    public long getLimitAmount() {
        return limitAmount;
    }

    public void setLimitAmount(long limitAmount) {
        this.limitAmount = limitAmount;
    }

    public long getLimitAmountMax() {
        return limitAmountMax;
    }

    public void setLimitAmountMax(long limitAmountMax) {
        this.limitAmountMax = limitAmountMax;
    }

    public long getLimitAmountMin() {
        return limitAmountMin;
    }

    public void setLimitAmountMin(long limitAmountMin) {
        this.limitAmountMin = limitAmountMin;
    }

    public int getLimitType() {
        return limitType;
    }

    public void setLimitType(int limitType) {
        this.limitType = limitType;
    }

    public boolean isOpened() {
        return opened;
    }

    public void setOpened(boolean opened) {
        this.opened = opened;
    }

    public long getReceiveTime() {
        return receiveTime;
    }

    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    public long getTicketAmount() {
        return ticketAmount;
    }

    public void setTicketAmount(long ticketAmount) {
        this.ticketAmount = ticketAmount;
    }

    public long getTicketBalance() {
        return ticketBalance;
    }

    public void setTicketBalance(long ticketBalance) {
        this.ticketBalance = ticketBalance;
    }

    public int getTicketId() {
        return ticketId;
    }

    public void setTicketId(int ticketId) {
        this.ticketId = ticketId;
    }

    public String getTicketName() {
        return ticketName;
    }

    public void setTicketName(String ticketName) {
        this.ticketName = ticketName;
    }

    public String getUseInfo() {
        return useInfo;
    }

    public int getUseJumpType() {
        return useJumpType;
    }

    public void setUseJumpType(int useJumpType) {
        this.useJumpType = useJumpType;
    }

    public void setUseInfo(String useInfo) {
        this.useInfo = useInfo;
    }

    public String getUseLink() {
        return useLink;
    }

    public void setUseLink(String useLink) {
        this.useLink = useLink;
    }

    public CouponBean getUseLinkItem() {
        return useLinkItem;
    }

    public void setUseLinkItem(CouponBean useLinkItem) {
        this.useLinkItem = useLinkItem;
    }

    public boolean isExpireSoon() {
        return expireSoon;
    }

    public void setExpireSoon(boolean expireSoon) {
        this.expireSoon = expireSoon;
    }

    /**
     * Equality ignores every field but id and checks o's type only with instanceof, so a subclass
     * instance with the same id also matches.
     */
    @Override
    public boolean equals(Object o) {
        if (o != null) {
            if (o instanceof CouponItem) {
                CouponItem ci = (CouponItem) o;
                // An empty id returns false even when o is this very object.
                if (!TextUtils.isEmpty(id)) {
                    // Example: ids "a" and "a" give true, "a" and "b" give false; a null id on ci
                    // also gives false, since String.equals(null) is false.
                    if (id.equals(ci.getId())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}
