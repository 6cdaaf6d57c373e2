/*
 * Carries a payment-status reply (status, message, pay status and signature) that is filled
 * through setters. isValid places all four strings in a map from SortedMapFactory and checks them
 * with VivoSignUtils.verifySignature using the account's "sk" value. payedSuccess looks only at
 * the pay status and never at the signature.
 */
package com.evmerel.theme.payment.entry;

import com.evmerel.theme.payment.utils.VivoSignUtils;
import account2.VivoAccountManager;
import com.evmerel.theme.rich.payment.utils.SortedMapFactory;
import com.evmerel.theme.utils.ThemeLog;

import java.io.Serializable;
import java.util.Map;

public class CheckPaymentEntry implements Serializable{
    private static String TAG = "CheckPaymentEntry";

    //json字段
    public static final String STAT_TAG = "stat";
    public static final String MSG_TAG = "msg";
    /**
     * The pay status is read and signed under the short key "st"; isValid reuses this same key
     * when building the map it verifies.
     */
    public static final String PAYSTATUS_TAG = "st";
    public static final String SIGNATURE_TAG = "signature";

    //返回码
    private String mStat = "";

    //信息
    private String mMsg = "";

    //支付状态
    private String mPayStatus = "";

    //签名字段
    private String mSignature = "";

    public String getMsg() {
        return mMsg;
    }

    public String getPayStatus() {
        return mPayStatus;
    }

    public String getSignature() {
        return mSignature;
    }

    public String getStat() {
        return mStat;
    }

    /**
     * All four fields go into the map even if they are still empty strings, so an unfilled entry
     * is still sent to verifySignature rather than being rejected here.
     */
    public boolean isValid() {
        Map<String, String> sortMap = SortedMapFactory.getSortMap();
        sortMap.put(STAT_TAG, mStat);
        sortMap.put(MSG_TAG, mMsg);
        sortMap.put(PAYSTATUS_TAG, mPayStatus);
        sortMap.put(SIGNATURE_TAG, mSignature);

        boolean ret = VivoSignUtils.verifySignature(sortMap, VivoAccountManager.getInstance().getAccountInfo("sk"));
        ThemeLog.v(TAG, "isValid ret:" + ret);

        return ret;
    }

    public boolean payedSuccess() {
        boolean payedSuccess = false;
        // Only an exact "0000" counts as success. The initial empty string or null gives false.
        // Passing this test says nothing about the signature; that is the separate isValid call.
        if ("0000".equals(mPayStatus)) {
            payedSuccess = true;
        }
        return payedSuccess;
    }

    public void setMsg(String value) {
        mMsg = value;
    }

    public void setPayStatus(String value) {
        mPayStatus = value;
    }

    public void setSignature(String value) {
        mSignature = value;
    }

    public void setStat(String value) {
        mStat = value;
    }

}
