/*
 * Mutable holder of five values read through getters: two booleans, an int page code and two
 * strings. It has only the default constructor, so every field starts at its Java default (false,
 * 0 or null) until a setter runs.
 */
package com.evmerel.theme.eventbus;

import java.io.Serializable;

public class ShowMemberRetainMessage implements Serializable {
    private boolean isMonSub;
    private int pageName;
    private String payMoney;
    private String useStatus;
    private boolean tradStatus;

    public int getPageName() {
        return pageName;
    }

    public String getPayMoney() {
        return payMoney;
    }

    public String getUseStatus() {
        return useStatus;
    }

    public boolean isMonSub() {
        return isMonSub;
    }

    public boolean isTradStatus() {
        return tradStatus;
    }

    public void setMonSub(boolean monSub) {
        isMonSub = monSub;
    }

    public void setPageName(int pageName) {
        this.pageName = pageName;
    }

    public void setPayMoney(String payMoney) {
        this.payMoney = payMoney;
    }

    /**
     * Writes useStatus, which getUseStatus returns; no setter carries the field's own name.
     */
    public void setStatus(String status) {
        this.useStatus = status;
    }

    public void setTradStatus(boolean tradStatus) {
        this.tradStatus = tradStatus;
    }
}
