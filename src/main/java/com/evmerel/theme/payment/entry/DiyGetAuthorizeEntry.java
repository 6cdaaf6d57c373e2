/*
 * Carries an authorization response made of a status code, a message and a list of rules, each
 * tied to a package id. Callers fill it through the setters and addRuleInfo. They then test the
 * stored status with authorizeSuccess or noPermission and look up a rule with getRule. Status
 * tests are exact string matches, so a null or unrecognised status makes both tests false.
 */
package com.evmerel.theme.payment.entry;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Authorization result with a rule per package id
 *
 */
public class DiyGetAuthorizeEntry implements Serializable {
    private static String TAG = "DiyGetAuthorizeEntry";
    private static final String AUTHORIZE_SUCCESS_CODE = "200";
    private static final String AUTHORIZE_NOPERMISSION_CODE = "406";

    public static final String STAT_TAG = "stat";
    public static final String MSG_TAG = "msg";
    public static final String RULE_TAG = "rule";
    public static final String ID_TAG = "id";
    public static final String RULES_TAG = "rules";

    /**
     *  stat: Request status code
     */
    private String mStat = "";

    /**
     *  msg: Request failed message
     */
    private String mMsg = "";

    private ArrayList<RuleInfo> mRuleInfos = new ArrayList<RuleInfo>();

    /**
     *  Does the request succeed
     *
     * @return
     */
    public boolean authorizeSuccess() {
        // The constant is the receiver, so a null status gives false instead of throwing.
        return (AUTHORIZE_SUCCESS_CODE.equals(mStat));
    }

    public void addRuleInfo(RuleInfo ruleInfo) {
        mRuleInfos.add(ruleInfo);
    }

    public String getMsg() {
        return mMsg;
    }

    /**
     * Scans rules in insertion order and returns the first whose package id matches, so with
     * duplicate ids the earliest added wins. Null entries are skipped, and TextUtils.equals lets a
     * null id match a null package id. Returns an empty string when nothing matches, which a
     * caller cannot tell apart from a matching rule that is itself empty.
     */
    public String getRule(String id) {
        for (RuleInfo info : mRuleInfos) {
            if (info != null && TextUtils.equals(id, info.getPkgId())) {
                return info.getRule();
            }
        }
        return "";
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

    public void setStat(String stat) {
        mStat = stat;
    }

    public static class RuleInfo implements Serializable {
        private static final long serialVersionUID = 1L;
        private String pkgId = "";
        private String rule = "";

        public String getPkgId() {
            return pkgId;
        }

        public String getRule() {
            return rule;
        }

        public void setPkgId(String pkgId) {
            this.pkgId = pkgId;
        }

        public void setRule(String rule) {
            this.rule = rule;
        }

    }
}
