/*
 * Holds a pre-redeem risk result: a status string, a boolean flag and a message. Both strings
 * start empty rather than null, and the flag starts false.
 */
package com.evmerel.theme.cpd.bean;

public class RiskPreRedeemBean {
    private String cpdStatu = "";
    private boolean mStatus = false;
    private String mMsg = "";

    public String getCpdStatu() {
        return this.cpdStatu;
    }

    public String getmMsg() {
        return this.mMsg;
    }

    public boolean ismStatus() {
        return this.mStatus;
    }

    public void setCpdStatu(String str) {
        this.cpdStatu = str;
    }

    public void setmMsg(String str) {
        this.mMsg = str;
    }

    public void setmStatus(boolean status) {
        this.mStatus = status;
    }
}
