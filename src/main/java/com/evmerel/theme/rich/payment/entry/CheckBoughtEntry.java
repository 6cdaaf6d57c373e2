/*
 * Holds a cloud check-bought response and interprets it. The four response fields are plain
 * strings that start non-null. The bought field reads "1" as purchased and "2" as rebuy needed.
 * The status field reads 403 or a login-invalid status as a key verification failure, and 416 as a
 * toll-country failure. Set the fields from the response before calling isValid, which puts them
 * into a sorted map and verifies the signature with the account's "sk" value.
 */
package com.evmerel.theme.rich.payment.entry;

import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.rich.payment.utils.SortedMapFactory;
import com.evmerel.theme.utils.JsonParserUtils;

import java.io.Serializable;
import java.util.Map;

import app.account.BusinessAbilityHelper;

/**
 * 云端接口检验是否购买过的结构体
 */

public class CheckBoughtEntry implements Serializable {
    private static String TAG = "CheckBoughtEntry";
    private static final String VERIFY_FAILED_CODE = "403";
    private static final String INVAILD_TOLL_COUNTRY_CODE = "416";

    /**
     * 签名所需字段
     */
    public static final String STAT_TAG = "stat";          // 状态
    public static final String MSG_TAG = "msg";            // 信息
    public static final String BOUGHT_TAG = "bought";      // 是否购买
    public static final String SIGNATURE_TAG = "signature";// 订单签名

    /**
     * Starting from empty strings keeps null out of the signature map unless a setter passes null.
     */
    private String mStat = "";
    private String mMsg = "";
    private String mBought = "";
    private String mSignature = "";

    public String getBought() {
        return mBought;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getSignature() {
        return mSignature;
    }

    public String getStat() {
        return mStat;
    }

    /**
     * 是否购买过
     */
    public boolean isBought() {
        // Only the exact string "1" counts, so "2", an empty string or null all give false.
        return "1".equals(mBought);
    }

    /**
     * 检验结果是否合法
     */
    public boolean isValid() {
        // 返回结果按字段排序放入map内
        Map<String, String> map = SortedMapFactory.getSortMap();
        map.put(STAT_TAG, mStat);
        map.put(MSG_TAG, mMsg);
        map.put(BOUGHT_TAG, mBought);
        map.put(SIGNATURE_TAG, mSignature);
        // The signature field goes into the map alongside the data fields, so every field must
        // hold the response's values before this call.
        boolean ret = VivoSignUtils.verifySignature(map, BusinessAbilityHelper.getAccountInfo("sk"));
        StringBuilderUtils.logVerboseBooleanConcat("isValid ret:", ret, TAG);
        return ret;
    }

    /**
     * 是否需要继续购买
     */
    public boolean rebuy() {
        // Checks a different bought value from isBought, so isBought and rebuy are never both
        // true.
        return "2".equals(mBought);
    }

    public void setBought(String bought) {
        this.mBought = bought;
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }

    public void setSignature(String signature) {
        this.mSignature = signature;
    }

    public void setStat(String stat) {
        this.mStat = stat;
    }

    public boolean skVerifyFail() {
        // 403, or any status that JsonParserUtils treats as an invalid login, counts as a key
        // verification failure.
        return VERIFY_FAILED_CODE.equals(mStat) || JsonParserUtils.userLoginInvalid(mStat);
    }


    public boolean tollCountryVerifyFail() {
        // Only an exact match on 416 counts; other failure statuses fall to skVerifyFail or to the
        // caller.
        return INVAILD_TOLL_COUNTRY_CODE.equals(mStat);
    }
}
