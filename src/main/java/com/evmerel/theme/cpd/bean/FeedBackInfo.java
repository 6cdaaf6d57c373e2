/*
 * Carries one piece of negative feedback (an item, a keyword, a reason code and a timestamp) as a
 * Serializable bean whose toString gives its JSON form through GsonUtil.bean2Json.
 */
package com.evmerel.theme.cpd.bean;

import com.evmerel.theme.utils.GsonUtil;

import java.io.Serializable;

public class FeedBackInfo implements Serializable {
    /**
     * Fixed at 1; changing it makes copies serialized under the old value fail to deserialize.
     */
    private static final long serialVersionUID = 1;
    private String item;
    private String negKeyword;
    private int negReason;
    private long ts;

    public String getItem() {
        return this.item;
    }

    public String getNegKeyword() {
        return this.negKeyword;
    }

    public int getNegReason() {
        return this.negReason;
    }

    public long getTs() {
        return this.ts;
    }

    public void setItem(String str) {
        this.item = str;
    }

    public void setNegKeyword(String str) {
        this.negKeyword = str;
    }

    public void setNegReason(int negReason) {
        this.negReason = negReason;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    @Override
    public String toString() {
        return GsonUtil.bean2Json(this);
    }
}
