/*
 * Holds one signed open-platform payment request and sends it to either the native payment screen
 * or the web cashier. Callers fill it through setters, JSON binding or a Parcel, then call
 * checkParamValid, which throws on the first required value that is empty. startOnWallet and
 * startOnPayApk then call IStartPay.toPayNative or toPayWeb with this object, based on SdkUtils
 * support checks. The bizContent JSON string is parsed on demand for the coupon flag and the
 * commodity fields. writeToParcel and the Parcel constructor must keep the same field order.
 */
package com.vivo.wallet.pay.plugin.model;

import text2.ConcatUtils;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.vivo.wallet.pay.plugin.util.ErrorVivoWalletAppException;

import org.json.JSONException;
import org.json.JSONObject;

import pay.bridge.SdkUtils;

/**
 * 开放平台请求参数
 */
public class OpenPayRequest extends AbstractPayRequest implements Parcelable, IOpenPayRequest{

    @SerializedName("version")
    public String mVersion;
    @SerializedName("appId")
    public String mAppid;
    @SerializedName("sign")
    public String mSign;
    @SerializedName("signType")
    public String mSignType;
    @SerializedName("tradeType")
    public String mTradeType;
    @SerializedName("method")
    public String mMethod = "vivo.pay.wallet.trade.create";
    @SerializedName("timestamp")
    public String mTimeStap;
    @SerializedName("bizContent")
    public String mBizContent;
    public String mOpenId;
    public String mUserToken;
    public boolean mJumpH5Cashier;
    @SerializedName("configInfo")
    public String mConfigInfo;//配置信息域
    public String mUrl;
    public String mPackageName;

    /**
     * Exists only in memory: neither writeToParcel nor the Parcel constructor touches it, so a
     * copy rebuilt from a Parcel has it null and takes the no-coupon branch in startOnWallet.
     */
    private String mUserCouponNo;
    /**
     * Holds the value isFixUserCoupon last read from bizContent; each call rewrites it, and
     * nothing else in this class reads it.
     */
    private String mFixUserCoupon;

    public String getPackageName() {
        return mPackageName;
    }

    public void setPackageName(String packageName) {
        this.mPackageName = packageName;
    }

    @Override
    public String getMethod() {
        return mMethod;
    }

    @Override
    public boolean isJumpH5Cashier() {
        return mJumpH5Cashier;
    }

    @Override
    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public String getUserToken() {
        return mUserToken;
    }

    public OpenPayRequest() {
    }

    @Override
    public void checkParamValid() throws ErrorVivoWalletAppException {
        if (TextUtils.isEmpty(getVersion())) {
            throw new ErrorVivoWalletAppException("payRequest version cannot be null");
        }

        if (TextUtils.isEmpty(getAppId())) {
            throw new ErrorVivoWalletAppException("payRequest appId cannot be null");
        }

        if (TextUtils.isEmpty(getMethod())) {
            throw new ErrorVivoWalletAppException("payRequest method cannot be null");
        }

        if (TextUtils.isEmpty(getSign())) {
            throw new ErrorVivoWalletAppException("payRequest sign cannot be null");
        }

        if (TextUtils.isEmpty(getSignType())) {
            throw new ErrorVivoWalletAppException("payRequest signType cannot be null");
        }

        if (TextUtils.isEmpty(getBizContent())) {
            throw new ErrorVivoWalletAppException("payRequest bizContent cannot be null");
        }
    }

    @Override
    public void startOnWallet(Activity activity, IStartPay createPay, int mTradeId) {
        // A coupon counts as present only when userCouponNo is neither null nor "".
        boolean bizParamContainsUserCouponNo = !TextUtils.isEmpty(getUserCouponNo());
        // isFixUserCoupon parses bizContent and runs only when a coupon is present. For example,
        // userCouponNo "C1" with bizContent {"fixedUserCouponNo":"1"} gives true, while "0" or a
        // missing key gives false.
        boolean isBizParamContainsUserCouponNoFix = bizParamContainsUserCouponNo && isFixUserCoupon();
        // A fixed coupon makes SdkUtils.isJumpSupported the only test. Otherwise the native path
        // also needs hasSupportFlag(activity, true, 2), and wallet version code 44000 or higher
        // when a coupon is present. With coupon "C1" and version 43999 the request goes to the web
        // cashier even if the flag is supported. Without a coupon the version is ignored.
        if (isBizParamContainsUserCouponNoFix) {
            if (SdkUtils.isJumpSupported(activity, true)) {
                // Passes 0 as the second argument; startOnPayApk passes 1 in the same position.
                createPay.toPayNative(activity, 0, this, mTradeId);
            } else {
                // 钱包版本不支持一体化时启动H5支付
                createPay.toPayWeb(activity, this, mTradeId);
            }
        } else {
            // 含有userCouponNo时还需钱包版本不低于44000
            if (SdkUtils.hasSupportFlag(activity, true, 2)
                    && (!bizParamContainsUserCouponNo || SdkUtils.getWalletVersionCode(activity) >= 44000)) {
                // 启动钱包
                createPay.toPayNative(activity, 0, this, mTradeId);
            } else {
                // 钱包版本不支持时启动H5支付
                createPay.toPayWeb(activity, this, mTradeId);
            }
        }
    }

    @Override
    public void startOnPayApk(Activity activity, IStartPay createPay, int mTradeId) {
        // No coupon or version rule applies on this path: only hasSupportFlag, queried with false
        // and 2, chooses between toPayNative with 1 and toPayWeb.
        if (SdkUtils.hasSupportFlag(activity, false, 2)) {
            createPay.toPayNative(activity, 1, this, mTradeId);
        } else {
            createPay.toPayWeb(activity, this, mTradeId);
        }
    }

    public void setConfigInfo(String extraInfoMap) {
        mConfigInfo = extraInfoMap;
    }

    public String getConfigInfo() {
        return mConfigInfo;
    }

    public void setVersion(String version) {
        mVersion = version;
    }

    @Override
    public String getVersion() {
        return mVersion;
    }

    public void setAppId(String appId) {
        mAppid = appId;
    }

    @Override
    public String getAppId() {
        return mAppid;
    }

    public void setSign(String sign) {
        mSign = sign;
    }

    @Override
    public String getSign() {
        return mSign;
    }

    public void setSignType(String signType) {
        mSignType = signType;
    }

    @Override
    public String getSignType() {
        return mSignType;
    }

    public void setBizContent(String bizContent) {
        mBizContent = bizContent;
    }

    @Override
    public String getBizContent() {
        return mBizContent;
    }

    @Override
    public String getReportAppId() {
        return mAppid;
    }

    @Override
    public String getTimestamp() {
        return mTimeStap;
    }

    public void setTimestamp(String timestamp) {
        mTimeStap = timestamp;
    }

    public void setOpenId(String openId) {
        mOpenId = openId;
    }

    @Override
    public String getOpenId() {
        return mOpenId;
    }

    public void setJumpH5Cashier(boolean isJumpH5Cashier) {
        mJumpH5Cashier = isJumpH5Cashier;
    }

    public void setMethod(String method) {
        mMethod = method;
    }

    public void setTradeType(String tradeType) {
        mTradeType = tradeType;
    }

    public String getTradeType() {
        return mTradeType;
    }

    public void setUserToken(String userToken) {
        mUserToken = userToken;
    }

    @Override
    public String getIdentityString() {
        // The key is built from a fixed prefix and appId, so appId "123" gives
        // "OpenPayRequest_123", and two requests with the same appId share a key.
        return ConcatUtils.newBuilderWith("OpenPayRequest_").append(mAppid).toString();
    }

    public void setUserCouponNo(String userCouponNo) {
        mUserCouponNo = userCouponNo;
    }

    public String getUserCouponNo() {
        return mUserCouponNo;
    }

    public boolean isFixUserCoupon() {
        // Parses mBizContent again on every call. optString returns "" for a missing key, so only
        // the exact string "1" returns true. A JSONException is logged at debug level and the
        // method returns false.
        try {
            JSONObject json = new JSONObject(mBizContent);
            mFixUserCoupon = json.optString("fixedUserCouponNo");
            return "1".equals(mFixUserCoupon);
        } catch (JSONException e) {
            Log.d("OpenPayRequest", ConcatUtils.newBuilderWith("parseBizContent error").append(e.getMessage()).toString());
        }
        return false;
    }

    public String getCommodityId() {
        // Delegates to the inherited optBizContent with the current bizContent, so a later
        // setBizContent changes what this and the next two getters return.
        return optBizContent(mBizContent, "commodityId");
    }

    public String getCommodityDesc() {
        return optBizContent(mBizContent, "commodityDesc");
    }

    public String getTradeAmount() {
        return optBizContent(mBizContent, "tradeAmount");
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order here must match the Parcel constructor read for read; adding or moving a field
        // on one side only shifts every later value. The boolean is written as one byte, 1 or 0.
        dest.writeString(mPackageName);
        dest.writeString(mVersion);
        dest.writeString(mAppid);
        dest.writeString(mSign);
        dest.writeString(mSignType);
        dest.writeString(mTradeType);
        dest.writeString(mMethod);
        dest.writeString(mTimeStap);
        dest.writeString(mBizContent);
        dest.writeByte((byte)(mJumpH5Cashier ? 1 : 0));
        dest.writeString(mUrl);
        dest.writeString(mConfigInfo);
        dest.writeString(mOpenId);
        dest.writeString(mUserToken);
    }

    /**
     * Required by Parcelable; createFromParcel hands the Parcel to the reading constructor below.
     */
    public static final Parcelable.Creator<OpenPayRequest> CREATOR = new Parcelable.Creator<OpenPayRequest>() {

        @Override
        public OpenPayRequest createFromParcel(Parcel source) {
            return new OpenPayRequest(source);
        }

        @Override
        public OpenPayRequest[] newArray(int size) {
            return new OpenPayRequest[size];
        }
    };

    /**
     * Reads back in exactly the order writeToParcel wrote, so the two lists must change together.
     */
    public OpenPayRequest(Parcel source) {
        mPackageName = source.readString();
        mVersion = source.readString();
        mAppid = source.readString();
        mSign = source.readString();
        mSignType = source.readString();
        mTradeType = source.readString();
        mMethod = source.readString();
        mTimeStap = source.readString();
        mBizContent = source.readString();
        // Any non-zero byte reads as true, which matches the 1 written for true.
        mJumpH5Cashier = source.readByte() != 0;
        mUrl = source.readString();
        mConfigInfo = source.readString();
        mOpenId = source.readString();
        mUserToken = source.readString();
    }

    /** Writes this bean as one JSON object, for its generated type adapter. */
    public void toJson$3(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
        optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
    }

    /** Fills this bean from one JSON object, for its generated type adapter. */
    public void fromJson$3(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
        optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
    }
}
