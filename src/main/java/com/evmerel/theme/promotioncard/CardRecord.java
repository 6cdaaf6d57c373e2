/*
 * Mutable record of one card: its id, first-show time, click flag and list of coupon ids, each
 * read and written through setters that store values without checks.
 */
package com.evmerel.theme.promotioncard;

import java.util.ArrayList;

public final class CardRecord {
    private String cardId = "";
    private long firstShowTime = 0;
    private boolean isClick = false;
    /**
     * Null until a list is set, and the getter returns this same reference rather than a copy, so
     * callers must check for null.
     */
    private ArrayList<String> couponIdList = null;

    public String getCardId() {
        return this.cardId;
    }

    public void setCardId(String str) {
        this.cardId = str;
    }

    public long getFirstShowTime() {
        return this.firstShowTime;
    }

    public void setFirstShowTime(long j) {
        this.firstShowTime = j;
    }

    public boolean getIsClick() {
        return this.isClick;
    }

    public void setIsClick(boolean z) {
        this.isClick = z;
    }

    public ArrayList<String> getCouponIDList() {
        return this.couponIdList;
    }

    public void setCouponIDList(ArrayList<String> arrayList) {
        this.couponIdList = arrayList;
    }
}
