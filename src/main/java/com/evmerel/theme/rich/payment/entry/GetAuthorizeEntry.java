/*
 * Holds one authorization reply: a status, a message, a rule string and its signature, filled by
 * setters under the keys named by the *_TAG constants. Callers then classify the status with
 * authorizeSuccess, noPermission or skVerifyFail. Each of these compares mStat against fixed
 * codes, so for an unlisted code all three return false.
 */
package com.evmerel.theme.rich.payment.entry;

import java.io.Serializable;

public class GetAuthorizeEntry implements Serializable {

    public static final String STAT_TAG = "stat";
    public static final String MSG_TAG = "msg";
    public static final String RULE_TAG = "rule";
    public static final String SIGNATURE_TAG = "signature";
    private static final String AUTHORIZE_SUCCESS_CODE = "200";
    private static final String AUTHORIZE_NOPERMISSION_CODE = "406";
    private static String TAG = "GetAuthorizeEntry";
    
    private String mStat = "";
    private String mMsg = "";
    private String mRule = "";
    private String mSignature = "";

    public boolean authorizeSuccess() {
        return AUTHORIZE_SUCCESS_CODE.equals(mStat);
    }

    public String getMsg() {
        return mMsg;
    }

    public String getRule() {
        return mRule;
    }

    public String getSignature() {
        return mSignature;
    }

    public String getStat() {
        return mStat;
    }

    public boolean noPermission() {
        return AUTHORIZE_NOPERMISSION_CODE.equals(mStat);
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public void setRule(String rule) {
        mRule = rule;
    }

    public void setSignature(String signature) {
        mSignature = signature;
    }

    public void setStat(String stat) {
        mStat = stat;
    }

    public boolean skVerifyFail() {
        // True for exactly these three codes and false for any other, including the success code.
        // The literal sits on the left of each equals, so a null stat does not throw.
        if("403".equals(mStat) || "20001".equals(mStat) || "30004".equals(mStat)) {
            return true;
        }
        return false;
    }
}
