/*
 * Holds an order-creation response as Serializable string fields that start as empty strings, with
 * getters and setters that store values as given. skVerifyFail and priceError compare mStat with
 * the fixed codes "403" and "402". The public string constants hold key names and trade-type
 * values, and the int constants number order kinds 1 to 3.
 */
package com.evmerel.theme.exrich;

import java.io.Serializable;

/**
 * With no explicit serialVersionUID, Java computes one from the class's shape, so adding or
 * removing fields stops older serialized instances from being read back.
 */
public class CreateOrderExEntry implements Serializable {
    /**
     * Static, so neither this nor the other constants are part of the serialized form.
     */
    private static String TAG = "CreateOrderEntry";
    private static final String ORDER_NORMAL_STAT = "200";
    private static final String ORDER_FREELIMIT_STAT = "201";
    private static final String SK_VERIFY_FAIL_STAT = "403";
    private static final String ORDER_PRICEERROR_STAT = "402";
    /**
     * Every field starts as "" rather than null, so a getter returns "" until its setter runs.
     */
    private String mStat = "";
    private String mMsg = "";
    private String mAccessKey = "";
    private String mCpOrderNumber ="";
    private String mOrderNumber = "";
    private String mOrderAmount = "";
    private String mSignature = "";
    private String mNotifyUrl = "";
    private String mVersion = "";
    private String mMethod = "";
    private String mTimestamp = "";
    private String mSigntype = "";
    private String mBizContent = "";
    private String mSign = "";
    private String mTradeType = "";
    private String mProductId = "";
    private String mPayProductCode = "";
    private String mPartnerOrderId = "";
    /**
     * Fixed key-name literals; changing a value changes the key name every user of the constant
     * sees.
     */
    public static final String MSG_TAG = "msg";
    public static final String STAT_TAG = "stat";
    public static final String ORDER_ID = "partnerOrderId";
    public static final String AK_TAG = "ak";
    public static final String ON_TAG = "on";
    public static final String CON_TAG = "con";
    public static final String OA_TAG = "oa";
    public static final String OC_TAG = "oc";
    public static final String OV_TAG = "ov";
    public static final String SIGNATURE_TAG = "signature";
    public static final String SIGN_TAG = "sign";
    public static final String URL_TAG = "notifyUrl";
    public static final String VERSION_TAG = "version";
    public static final String METHOD_TAG = "method";
    public static final String TIMESTAMP_TAG = "timestamp";
    public static final String SIGNTYPE_TAG = "signType";
    public static final String BIZCONTENT_TAG = "bizContent";
    public static final String TRADETYPE_TAG = "tradeType";
    public static final String PRODUCTID_TAG = "productId";
    public static final String PAY_PRODUCT_CODE = "payProductCode";
    public static final String T_COIN_PAY_TYPE = "tcoinPayType";
    public static final String RELATE_RESOURCE_ORDER = "relateResourceOrder";

    /**
     * Trade types are kept as strings, "2" and "3", not as ints.
     */
    public static final String TRADETYPE_GOOGLEP = "2";
    public static final String TRADETYPE_VTEXCHANGE = "3";

    /**
     * Order kinds as ints 1, 2 and 3, separate from the string trade types above.
     */
    public static final int GOOGLE_ORDER = 1;
    public static final int MIX_ORDER = 2;
    public static final int VIVO_ORDER = 3;

    public CreateOrderExEntry() {
    }

    /**
     * Returns true for every instance, whatever its fields hold.
     */
    public boolean isValid() {
        return true;
    }

    public boolean skVerifyFail(){
        // The constant comes first in equals, so a null mStat from setStat(null) gives false
        // instead of throwing.
        if (SK_VERIFY_FAIL_STAT.equals(mStat)){
            return true;
        }
        return false;
    }

    /**
     * True only when mStat is exactly "402"; any other value, including "" and null, gives false.
     */
    public boolean priceError() {
        if (ORDER_PRICEERROR_STAT.equals(mStat)) {
            return true;
        }
        return false;
    }

    public String getStat() {
        return mStat;
    }

    /**
     * Stores the value as given, null included; skVerifyFail and priceError then both return
     * false.
     */
    public void setStat(String mStat) {
        this.mStat = mStat;
    }

    public String getMsg() {
        return mMsg;
    }

    public void setMsg(String mMsg) {
        this.mMsg = mMsg;
    }

    public String getAccessKey() {
        return mAccessKey;
    }

    public void setAccessKey(String mAccessKey) {
        this.mAccessKey = mAccessKey;
    }

    public String getCpOrderNumber() {
        return mCpOrderNumber;
    }

    public void setCpOrderNumber(String mCpOrderNumber) {
        this.mCpOrderNumber = mCpOrderNumber;
    }

    public String getOrderNumber() {
        return mOrderNumber;
    }

    public void setOrderNumber(String mOrderNumber) {
        this.mOrderNumber = mOrderNumber;
    }

    public String getOrderAmount() {
        return mOrderAmount;
    }

    public void setOrderAmount(String mOrderAmount) {
        this.mOrderAmount = mOrderAmount;
    }

    public String getSignature() {
        return mSignature;
    }

    public void setSignature(String mSignature) {
        this.mSignature = mSignature;
    }

    /**
     * The accessors with an "m" after get or set keep the field's prefix in their names; callers
     * must use these exact names.
     */
    public String getmNotifyUrl() {
        return mNotifyUrl;
    }

    public void setmNotifyUrl(String mNotifyUrl) {
        this.mNotifyUrl = mNotifyUrl;
    }

    public String getmVersion() {
        return mVersion;
    }

    public void setmVersion(String mVersion) {
        this.mVersion = mVersion;
    }

    public String getmMethod() {
        return mMethod;
    }

    public void setmMethod(String mMethod) {
        this.mMethod = mMethod;
    }

    public String getmTimestamp() {
        return mTimestamp;
    }

    public void setmTimestamp(String mTimestamp) {
        this.mTimestamp = mTimestamp;
    }

    public String getmSigntype() {
        return mSigntype;
    }

    public void setmSigntype(String mSigntype) {
        this.mSigntype = mSigntype;
    }

    public String getmBizContent() {
        return mBizContent;
    }

    public void setmBizContent(String mBizContent) {
        this.mBizContent = mBizContent;
    }

    public String getSign() {
        return mSign;
    }

    public void setSign(String mSign) {
        this.mSign = mSign;
    }

    public String getmTradeType() {
        return mTradeType;
    }

    public void setmTradeType(String mTradeType) {
        this.mTradeType = mTradeType;
    }

    public String getmProductId() {
        return mProductId;
    }

    public void setmProductId(String mProductId) {
        this.mProductId = mProductId;
    }

    public String getPayProductCode() {
        return mPayProductCode;
    }

    public void setPayProductCode(String mPayProductCode) {
        this.mPayProductCode = mPayProductCode;
    }

    public String getPartnerOrderId() {
        return mPartnerOrderId;
    }

    public void setPartnerOrderId(String mPartnerOrderId) {
        this.mPartnerOrderId = mPartnerOrderId;
    }
}
