/*
 * Holds one purchasable plan as a mutable Serializable bean. It has fifteen private fields, each
 * read and written only through its own getter and setter, with no validation, derived values or
 * links between fields. Prices come in pairs, a current and an original amount for the initial
 * term and again for renewal. Each duration is a count paired with a separate integer type code.
 * Fields never set stay at Java defaults, 0 for ints and null for Strings.
 */
package com.evmerel.theme.task.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing or
 * retyping a field changes it, and copies serialized earlier then fail to deserialize.
 */
public class PlanData implements Serializable {
    private String bottomBadge;
    private String copywriting;
    /**
     * Read together with firstDurationType, since the count itself carries no unit in this code;
     * both must be set for the duration to mean anything.
     */
    private int firstDuration;
    private int firstDurationType;
    private int id;
    /**
     * Prices are plain ints, and nothing here checks that a current price is at or below its
     * original price, or that either one is non-negative.
     */
    private int initialOriginalPrice;
    private int initialPrice;
    private int maxPurchaseNum;
    private String payChannelId;
    private int renewalOriginalPrice;
    private int renewalPrice;
    private int subscribeDuration;
    private int subscribeDurationType;
    private String title;
    private String topBadge;

    public String getBottomBadge() {
        return this.bottomBadge;
    }

    public String getCopywriting() {
        return this.copywriting;
    }

    public int getFirstDuration() {
        return this.firstDuration;
    }

    public int getFirstDurationType() {
        return this.firstDurationType;
    }

    public int getId() {
        return this.id;
    }

    public int getInitialOriginalPrice() {
        return this.initialOriginalPrice;
    }

    public int getInitialPrice() {
        return this.initialPrice;
    }

    public int getMaxPurchaseNum() {
        return this.maxPurchaseNum;
    }

    public String getPayChannelId() {
        return this.payChannelId;
    }

    public int getRenewalOriginalPrice() {
        return this.renewalOriginalPrice;
    }

    public int getRenewalPrice() {
        return this.renewalPrice;
    }

    public int getSubscribeDuration() {
        return this.subscribeDuration;
    }

    public int getSubscribeDurationType() {
        return this.subscribeDurationType;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTopBadge() {
        return this.topBadge;
    }

    public void setBottomBadge(String bottomBadge) {
        this.bottomBadge = bottomBadge;
    }

    public void setCopywriting(String copywriting) {
        this.copywriting = copywriting;
    }

    public void setFirstDuration(int firstDuration) {
        this.firstDuration = firstDuration;
    }

    public void setFirstDurationType(int firstDurationType) {
        this.firstDurationType = firstDurationType;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInitialOriginalPrice(int initialOriginalPrice) {
        this.initialOriginalPrice = initialOriginalPrice;
    }

    public void setInitialPrice(int initialPrice) {
        this.initialPrice = initialPrice;
    }

    public void setMaxPurchaseNum(int maxPurchaseNum) {
        this.maxPurchaseNum = maxPurchaseNum;
    }

    public void setPayChannelId(String payChannelId) {
        this.payChannelId = payChannelId;
    }

    public void setRenewalOriginalPrice(int renewalOriginalPrice) {
        this.renewalOriginalPrice = renewalOriginalPrice;
    }

    public void setRenewalPrice(int renewalPrice) {
        this.renewalPrice = renewalPrice;
    }

    public void setSubscribeDuration(int subscribeDuration) {
        this.subscribeDuration = subscribeDuration;
    }

    public void setSubscribeDurationType(int subscribeDurationType) {
        this.subscribeDurationType = subscribeDurationType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTopBadge(String topBadge) {
        this.topBadge = topBadge;
    }
}
