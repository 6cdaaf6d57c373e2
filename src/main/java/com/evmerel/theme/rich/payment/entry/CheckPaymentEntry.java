/*
 * Holds a cloud check-payment response with status, message, pay status and signature strings.
 * payedSuccess reads the pay status, and isValid verifies all four fields as a sorted map against
 * the account's "sk" value. A caller should set the fields first, then check isValid before
 * trusting payedSuccess.
 */
package com.evmerel.theme.rich.payment.entry;

import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.rich.payment.utils.SortedMapFactory;

import java.io.Serializable;
import java.util.Map;

import app.account.BusinessAbilityHelper;

/**
 * 云端接口检验产品是否购买成功的结构体
 */

public class CheckPaymentEntry implements Serializable {
    private static String TAG = "CheckPaymentEntry";

    /**
     * 签名所需字段
     */
    public static final String STAT_TAG = "stat";            // 状态
    public static final String MSG_TAG = "msg";              // 信息
    public static final String PAYSTATUS_TAG = "st";         // 购买完成是"0000"
    public static final String SIGNATURE_TAG = "signature";  // 订单签名

    /**
     * The fields start as empty strings, so getters and the signature map see non-null values
     * unless a setter passes null.
     */
    private String mStat = "";
    private String mMsg = "";
    private String mPayStatus = "";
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
     * 检验结果是否合法
     */
    public boolean isValid() {
        // 返回结果按字段排序放入map内
        Map<String, String> map = SortedMapFactory.getSortMap();
        map.put(STAT_TAG, mStat);
        map.put(MSG_TAG, mMsg);
        map.put(PAYSTATUS_TAG, mPayStatus);
        map.put(SIGNATURE_TAG, mSignature);
        boolean ret = VivoSignUtils.verifySignature(map, BusinessAbilityHelper.getAccountInfo("sk"));
        StringBuilderUtils.logVerboseBooleanConcat("isValid ret:", ret, TAG);
        return  ret;
    }

    public boolean payedSuccess() {
        // Only the exact string "0000" means the payment finished; any other value, including an
        // empty string, gives false.
        return "0000".equals(mPayStatus);
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }

    public void setPayStatus(String payStatus) {
        this.mPayStatus = payStatus;
    }

    public void setSignature(String signature) {
        this.mSignature = signature;
    }

    public void setStat(String stat) {
        this.mStat = stat;
    }
}
