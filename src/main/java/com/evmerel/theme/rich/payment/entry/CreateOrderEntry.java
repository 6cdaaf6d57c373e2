/*
 * Holds a create-order response: order numbers, amount, app and merchant ids, notify URLs, extra
 * info and the server signature. isValid accepts only status 200 after signature verification, or
 * status 201 without it. Which fields are signed depends on ThemeUtils.isOverseas(). Other status
 * checks classify failures by exact status string: price mismatch, key verification failure and
 * removed resources.
 */
package com.evmerel.theme.rich.payment.entry;

import com.evmerel.theme.StringBuilderUtils;
import com.evmerel.theme.payment.utils.VivoSignUtils;
import com.evmerel.theme.rich.payment.utils.SortedMapFactory;
import com.evmerel.theme.utils.ThemeUtils;

import java.io.Serializable;
import java.util.Map;

import app.account.BusinessAbilityHelper;

/**
 * 向云端申请订单得到的结构体
 */

public class CreateOrderEntry implements Serializable {
    private static String TAG = "CreateOrderEntry";

    public static final String AID_TAG = "aid";
    public static final String AK_TAG = "ak";
    public static final String CON_TAG = "con";
    public static final String EI_TAG = "ei";
    public static final String MID_TAG = "mid";
    public static final String MSG_TAG = "msg";
    public static final String NU_TAG = "nu";
    public static final String OA_TAG = "oa";
    public static final String ON_TAG = "on";
    public static final String SIGNATURE_TAG = "signature";
    public static final String STAT_TAG = "stat";
    public static final String URL_TAG = "notifyUrl";
    public static final String SIGN_TAG = "sign";

    /**
     * Only 200 goes through signature verification; 201 is accepted without it, and 402 and 403
     * make isValid false.
     */
    private static final String ORDER_NORMAL_STAT = "200";
    private static final String ORDER_PRICEERROR_STAT = "402";   // 端侧价格与云端价格不一致
    private static final String SK_VERIFY_FAIL_STAT = "403";
    private static final String ORDER_FREELIMIT_STAT = "201";    // 数量达上限

    /**
     * None of these fields has an initializer, so each getter returns null until its setter runs.
     */
    private String mAppId;
    private String mMchid;
    private String mAccessKey;
    private String mStat;
    private String mMsg;
    private String mSignature;
    private String mCpOrderNumber;
    private String mOrderNumber;
    private String mOrderAmount;
    private String mVivoNotifyUrl;
    private String mNotifyUrl;
    private String mExtInfo;
    private String mSign;

    /************* setter *************/
    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    public void setMchid(String mchid) {
        this.mMchid = mchid;
    }

    public void setAccessKey(String accessKey) {
        this.mAccessKey = accessKey;
    }

    public void setCpOrderNumber(String cpOrderNumber) {
        this.mCpOrderNumber = cpOrderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.mOrderNumber = orderNumber;
    }

    public void setOrderAmount(String orderAmount) {
        this.mOrderAmount = orderAmount;
    }

    public void setStat(String stat) {
        this.mStat = stat;
    }

    public void setSignature(String signature) {
        this.mSignature = signature;
    }

    public void setMsg(String msg) {
        this.mMsg = msg;
    }

    public void setmNotifyUrl(String mNotifyUrl) {
        this.mNotifyUrl = mNotifyUrl;
    }

    public void setExtInfo(String mExtInfo) {
        this.mExtInfo = mExtInfo;
    }

    public void setVivoNotifyUrl(String mVivoNotifyUrl) {
        this.mVivoNotifyUrl = mVivoNotifyUrl;
    }

    public void setSign(String mSign) {
        this.mSign = mSign;
    }

    /************ getter **********/
    public String getAppId() {
        return mAppId;
    }

    public String getMchid() {
        return mMchid;
    }

    public String getAccessKey() {
        return mAccessKey;
    }

    public String getCpOrderNumber() {
        return mCpOrderNumber;
    }

    public String getOrderNumber() {
        return mOrderNumber;
    }

    public String getOrderAmount() {
        return mOrderAmount;
    }

    public String getStat() {
        return mStat;
    }

    public String getSignature() {
        return mSignature;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getmNotifyUrl() {
        return mNotifyUrl;
    }

    public String getExtInfo() {
        return mExtInfo;
    }

    public String getVivoNotifyUrl() {
        return mVivoNotifyUrl;
    }

    public String getSign() {
        return mSign;
    }

    /**
     * 检验结果是否合法
     */
    public boolean isValid() {
        boolean ret;
        // The region picks the signed field set: overseas signs a fixed six fields, with
        // mNotifyUrl under notifyUrl, while domestic signs whichever of eleven fields are
        // non-null, with mVivoNotifyUrl under nu.
        if (ThemeUtils.isOverseas()) {
            if (ORDER_NORMAL_STAT.equals(mStat)) {
                // 返回结果按字段排序放入map内
                Map<String, String> map = SortedMapFactory.getSortMap();
                // These six keys are put even when their values are null, unlike the domestic
                // branch below.
                map.put(STAT_TAG, mStat);
                map.put(MSG_TAG, mMsg);
                map.put(CON_TAG, mCpOrderNumber);
                map.put(OA_TAG, mOrderAmount);
                map.put(SIGNATURE_TAG, mSignature);
                map.put(URL_TAG, mNotifyUrl);
                ret = VivoSignUtils.verifySignature(map, BusinessAbilityHelper.getAccountInfo("sk"));
            } else if (ORDER_FREELIMIT_STAT.equals(mStat)) {
                // A 201 status counts as valid with no signature check, so callers must tell it
                // apart from 200 by reading getStat.
                ret = true;
            } else {
                ret = false;
            }
        } else {
            if (ORDER_NORMAL_STAT.equals(mStat)) {
                // 返回结果按字段排序放入map内
                Map<String, String> map = SortedMapFactory.getSortMap();
                // 如果字段为空则不参与签名
                if (mStat != null) {
                    map.put(STAT_TAG, mStat);
                }
                if (mMsg != null) {
                    map.put(MSG_TAG, mMsg);
                }
                if (mAccessKey != null) {
                    map.put(AK_TAG, mAccessKey);
                }
                if (mCpOrderNumber != null) {
                    map.put(CON_TAG, mCpOrderNumber);
                }
                if (mOrderNumber != null) {
                    map.put(ON_TAG, mOrderNumber);
                }
                if (mOrderAmount != null) {
                    map.put(OA_TAG, mOrderAmount);
                }
                if (mSignature != null) {
                    map.put(SIGNATURE_TAG, mSignature);
                }
                if (mAppId != null) {
                    map.put(AID_TAG, mAppId);
                }
                if (mMchid != null) {
                    map.put(MID_TAG, mMchid);
                }
                if (mVivoNotifyUrl != null) {
                    map.put(NU_TAG, mVivoNotifyUrl);
                }
                if (mExtInfo != null) {
                    map.put(EI_TAG, mExtInfo);
                }
                // Example: a domestic 200 response with only mExtInfo unset signs ten keys; ei is
                // left out of the map, not sent as null.
                ret = VivoSignUtils.verifySignature(map, BusinessAbilityHelper.getAccountInfo("sk"));
            } else if (ORDER_FREELIMIT_STAT.equals(mStat)) {
                ret = true;
            } else {
                ret = false;
            }
        }
        // The result is logged on every branch, including statuses that skip verification.
        StringBuilderUtils.logVerboseBooleanConcat("isValid ret:", ret, TAG);
        return ret;
    }

    public boolean priceError() {
        // Status 402 makes isValid false, so callers need this check to tell a price mismatch from
        // other rejected statuses.
        return ORDER_PRICEERROR_STAT.equals(mStat);
    }

    public boolean skVerifyFail() {
        // Any of the three exact status strings 403, 20001 or 30004 is treated as a key
        // verification failure.
        return SK_VERIFY_FAIL_STAT.equals(mStat) ||
                "20001".equals(mStat) ||
                "30004".equals(mStat);
    }

    public boolean isResourcesHaveBeenRemoved() {
        // Only exact status 30006 is reported as removed resources; it also makes isValid false.
        return "30006".equals(mStat);
    }
}
