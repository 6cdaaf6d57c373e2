/*
 * Holds the reply to an order-creation request: status, message, order and merchant identifiers,
 * amount, notify URLs and two signature fields. All of them are filled by setters and stay null
 * until set. isValid picks its check from ThemeUtils.isOverseas. Both branches verify a signature
 * only for ORDER_NORMAL_STAT and accept ORDER_FREELIMIT_STAT without one, but they sign different
 * sets of fields. priceError, skVerifyFail and isResourcesHaveBeenRemoved classify the status, and
 * mSign is stored and returned but takes no part in verification.
 */
package com.evmerel.theme.payment.entry;

import com.evmerel.theme.payment.utils.VivoSignUtils;
import account2.VivoAccountManager;
import com.evmerel.theme.rich.payment.utils.SortedMapFactory;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;

import java.io.Serializable;
import java.util.Map;

public class CreateOrderEntry implements Serializable {
    private static String TAG = "CreateOrderEntry";

    //json字段
    public static final String STAT_TAG = "stat";
    public static final String MSG_TAG = "msg";
    public static final String SIGNATURE_TAG = "signature";
    public static final String ON_TAG = "on";
    public static final String CON_TAG = "con";
    public static final String OA_TAG = "oa";
    public static final String AK_TAG = "ak";
    public static final String AID_TAG = "aid";
    public static final String MID_TAG = "mid";
    public static final String URL_TAG = "notifyUrl";
    public static final String NU_TAG = "nu";
    public static final String EI_TAG = "ei";
    public static final String SIGN_TAG = "sign";

    /**
     * Only these two statuses can make isValid return true. Any other status gives false,
     * including ORDER_PRICEERROR_STAT and SK_VERIFY_FAIL_STAT.
     */
    private static final String ORDER_NORMAL_STAT = "200";
    private static final String ORDER_FREELIMIT_STAT = "201";
    private static final String ORDER_PRICEERROR_STAT = "402";
    // 校验失败，sk校验
    private static final String SK_VERIFY_FAIL_STAT = "403";

    //返回码
    private String mStat;

    //信息
    private String mMsg;

    //order number
    private String mOrderNumber;

    //cp order number
    private String mCpOrderNumber;

    //order amount
    private String mOrderAmount;

    //access key
    private String mAccessKey;

    //app id
    private String mAppId;

    //merchant Id
    private String mMchid;

    //notify url
    private String mVivoNotifyUrl;

    //ext info
    private String mExtInfo;

    //签名字段
    private String mSignature;

    //签名字段
    private String mSign;

    //海外用
    private String mNotifyUrl;

    public String getAccessKey() {
        return mAccessKey;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getCpOrderNumber() {
        return mCpOrderNumber;
    }

    public String getExtInfo() {
        return mExtInfo;
    }

    public String getMchid() {
        return mMchid;
    }

    public String getMsg() {
        return mMsg;
    }

    public String getOrderAmount() {
        return mOrderAmount;
    }

    public String getOrderNumber() {
        return mOrderNumber;
    }

    public String getSign() {
        return mSign;
    }

    public String getSignature() {
        return mSignature;
    }

    public String getStat() {
        return mStat;
    }

    public String getVivoNotifyUrl() {
        return mVivoNotifyUrl;
    }

    /**
     * Returns mNotifyUrl. Only the overseas branch of isValid signs it, under the "notifyUrl" key;
     * the domestic branch signs mVivoNotifyUrl under "nu" instead.
     */
    public String getmNotifyUrl() { return mNotifyUrl;}

    /**
     * Matches only the exact status "30006". A null mStat gives false because equals is called on
     * the literal.
     */
    public boolean isResourcesHaveBeenRemoved() {
        return "30006".equals(mStat);
    }

    public boolean isValid() {
        VivoAccountManager accountManager = VivoAccountManager.getInstance();
        boolean ret = false;
        // The overseas map takes exactly six fields and puts them without any null check. The
        // domestic branch drops null fields instead, so the two branches build different inputs
        // from the same entry.
        if (ThemeUtils.isOverseas()) {     //海外校验签名
            if (ORDER_NORMAL_STAT.equals(mStat)) {
                Map<String, String> sortMap = SortedMapFactory.getSortMap();
                sortMap.put(STAT_TAG, mStat);
                sortMap.put(MSG_TAG, mMsg);
                sortMap.put(CON_TAG, mCpOrderNumber);
                sortMap.put(OA_TAG, mOrderAmount);
                sortMap.put(SIGNATURE_TAG, mSignature);
                sortMap.put(URL_TAG, mNotifyUrl);
                ret = VivoSignUtils.verifySignature(sortMap, accountManager.getAccountInfo("sk"));
            } else if (ORDER_FREELIMIT_STAT.equals(mStat)) {
                ret = true;
            }
        } else {     // 国内校验签名
            if (ORDER_NORMAL_STAT.equals(mStat)) {
                Map<String, String> sortMap = SortedMapFactory.getSortMap();
                // mStat cannot be null at this point, because ORDER_NORMAL_STAT.equals(mStat) has
                // just passed. The checks that follow leave unset fields out of the map entirely
                // instead of adding them with null values.
                if(mStat!=null){
                    sortMap.put(STAT_TAG, mStat);
                }
                if(mMsg!=null){
                    sortMap.put(MSG_TAG, mMsg);
                }
                if(mAccessKey!=null){
                    sortMap.put(AK_TAG, mAccessKey);
                }
                if(mCpOrderNumber!=null){
                    sortMap.put(CON_TAG, mCpOrderNumber);
                }
                if(mOrderNumber!=null){
                    sortMap.put(ON_TAG, mOrderNumber);
                }
                if(mOrderAmount!=null){
                    sortMap.put(OA_TAG, mOrderAmount);
                }
                if(mSignature!=null){
                    sortMap.put(SIGNATURE_TAG, mSignature);
                }
                if(mAppId!=null){
                    sortMap.put(AID_TAG, mAppId);
                }
                if(mMchid!=null){
                    sortMap.put(MID_TAG, mMchid);
                }
                if(mVivoNotifyUrl!=null){
                    sortMap.put(NU_TAG, mVivoNotifyUrl);
                }
                if(mExtInfo!=null){
                    sortMap.put(EI_TAG, mExtInfo);
                }
                // Up to eleven keys reach verification here: stat, msg, ak, con, on, oa,
                // signature, aid, mid, nu and ei. mSign and mNotifyUrl are never among them.
                ret = VivoSignUtils.verifySignature(sortMap, accountManager.getAccountInfo("sk"));
            } else if (ORDER_FREELIMIT_STAT.equals(mStat)) {
                ret = true;
            }
        }
        // ret stays false for any status other than the two handled above. For example, "402"
        // gives false here while priceError returns true.
        ThemeLog.v(TAG, "isValid ret:" + ret);

        return ret;
    }

    public boolean priceError() {
        return ORDER_PRICEERROR_STAT.equals(mStat);
    }

    public void setAccessKey(String value) {
        mAccessKey = value;
    }

    public void setAppId(String value) {
        mAppId = value;
    }

    public void setCpOrderNumber(String value) {
        mCpOrderNumber = value;
    }

    public void setExtInfo(String value) {
        mExtInfo = value;
    }

    public void setMchid(String value) {
        mMchid = value;
    }

    public void setMsg(String value) {
        mMsg = value;
    }

    public void setOrderAmount(String value) {
        mOrderAmount = value;
    }

    public void setOrderNumber(String value) {
        mOrderNumber = value;
    }

    public void setSign(String value) {
        mSign = value;
    }

    public void setSignature(String value) {
        mSignature = value;
    }

    public void setStat(String value) {
        mStat = value;
    }

    public void setVivoNotifyUrl(String value) {
        mVivoNotifyUrl = value;
    }

    public void setmNotifyUrl(String url) { mNotifyUrl = url;}

    /**
     * Three different statuses count as the same failure: SK_VERIFY_FAIL_STAT, "20001" and
     * "30004".
     */
    public boolean skVerifyFail() {
        return SK_VERIFY_FAIL_STAT.equals(mStat) || "20001".equals(mStat) || "30004".equals(mStat);
    }
}
