/*
 * Carries a single authorization response: a status code, a message, one rule and its signature,
 * which the caller sets and reads back through getters. Three predicates classify the stored
 * status by exact string match: success, no permission, and the group tested by skVerifyFail. Each
 * compares against a constant receiver, so a null status makes all three false rather than
 * throwing.
 */
package com.evmerel.theme.payment.entry;

import java.io.Serializable;

/**
 * Authorization result
 *
 */
public class GetAuthorizeEntry implements Serializable {
    private static String TAG = "GetAuthorizeEntry";
    private static final String AUTHORIZE_SUCCESS_CODE = "200";
    private static final String AUTHORIZE_NOPERMISSION_CODE = "406";

    public static final String STAT_TAG = "stat";
    public static final String MSG_TAG = "msg";
    public static final String RULE_TAG = "rule";
    public static final String SIGNATURE_TAG = "signature";

    /**
     *  stat: Request status code
     */
    private String mStat = "";

    /**
     *  msg: Request failed message
     */
    private String mMsg = "";

    /**
     *  rule
     */
    private String mRule = "";

    /**
     *  signature
     */
    private String mSignature = "";

    /**
     *  Does the request succeed
     *
     * @return
     */
    public boolean authorizeSuccess() {
        return (AUTHORIZE_SUCCESS_CODE.equals(mStat));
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

    /**
     * Does the request fail for authentication failure
     *
     * @return
     */
    public boolean noPermission() {
        return (AUTHORIZE_NOPERMISSION_CODE.equals(mStat));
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
        // True for any of the three codes 403, 20001 or 30004. None of these equals 200 or 406, so
        // for any one status at most one of the three predicates holds.
        return ("403".equals(mStat) || "20001".equals(mStat) || "30004".equals(mStat));
    }
}
