/*
 * Holds a parsed authorization reply that covers several packages: a status code, a message, and a
 * list of per-package rules. Callers fill it through setStat, setMsg and addRuleInfo, then query
 * it with getRule. The *_TAG constants name the keys for those fields. The status checks compare
 * the stored code against fixed values.
 */
package com.evmerel.theme.rich.payment.entry;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;

public class DiyGetAuthorizeEntry implements Serializable {

    public static final String ID_TAG = "id";
    public static final String MSG_TAG = "msg";
    public static final String STAT_TAG = "stat";
    public static final String RULES_TAG = "rules";
    public static final String RULE_TAG = "rule";
    private static final String AUTHORIZE_SUCCESS_CODE = "200";
    private static final String AUTHORIZE_NOPERMISSION_CODE = "406";
    private static String TAG = "DiyGetAuthorizeEntry";

    private String mStat = "";
    private String mMsg = "";

    /**
     * Kept in insertion order with duplicates allowed, so getRule returns the rule of the first
     * entry whose package id matches.
     */
    private ArrayList<RuleInfo> mRuleInfos = new ArrayList<>();

    public void addRuleInfo(RuleInfo rule) {
        mRuleInfos.add(rule);
    }

    public boolean authorizeSuccess() {
        return AUTHORIZE_SUCCESS_CODE.equals(mStat);
    }

    public String getMsg() {
        return mMsg;
    }

    /**
     * Scans linearly and skips null entries. TextUtils.equals treats two nulls as equal, so a null
     * pkgId matches an entry whose id was set to null. Returns an empty string when nothing
     * matches, which a caller cannot tell apart from a matching entry whose rule is empty.
     */
    public String getRule(String pkgId) {
        for (RuleInfo info : mRuleInfos) {
            if (info != null && TextUtils.equals(pkgId, info.getPkgId())) {
                return info.getRule();
            }
        }

        return "";
    }

    public String getStat() {
        return mStat;
    }

    /**
     * Both checks call equals on the constant, so a null stat stored by setStat gives false
     * instead of throwing.
     */
    public boolean noPermission() {
        return AUTHORIZE_NOPERMISSION_CODE.equals(mStat);
    }

    public void setMsg(String msg) {
        mMsg = msg;
    }

    public void setStat(String stat) {
        mStat = stat;
    }

    public static class RuleInfo implements Serializable {
        private static final long serialVersionUID = 1;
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
