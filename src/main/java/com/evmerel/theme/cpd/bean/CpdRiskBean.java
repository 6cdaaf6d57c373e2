/*
 * Holds a message and a risk-control flag; the flag starts false and msg starts null until set.
 */
package com.evmerel.theme.cpd.bean;

public class CpdRiskBean {
    private String msg;
    private boolean isRiskControled = false;

    public String getMsg() {
        return this.msg;
    }

    public boolean isRiskControled() {
        return this.isRiskControled;
    }

    public void setMsg(String str) {
        this.msg = str;
    }

    public void setRiskControled(boolean riskControled) {
        this.isRiskControled = riskControled;
    }
}
