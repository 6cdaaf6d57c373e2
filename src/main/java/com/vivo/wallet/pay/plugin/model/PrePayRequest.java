/*
 * Holds the fields of a pre-pay request and passes them between Android components as a
 * Parcelable; most fields are mapped by @SerializedName to the keys of the signed JSON request.
 * Callers fill it through setters or the JSON adapter hooks. checkParamValid rejects a request
 * that lacks any required field. startOnPayApk and startOnWallet then choose native or web pay
 * through the IStartPay callback, based on the SdkUtils coupon support check. The Parcel
 * constructor and writeToParcel share one fixed field order, and getIdentityString keys the
 * request by its app id.
 */
package com.vivo.wallet.pay.plugin.model;

import text2.ConcatUtils;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.vivo.wallet.pay.plugin.util.ErrorVivoWalletAppException;

import pay.bridge.SdkUtils;

public class PrePayRequest extends AbstractPayRequest implements Parcelable, IOpenPayRequest {
    @SerializedName("bizContent")
    public String mBizContent;
    @SerializedName("method")
    public String mMethod = "vivo.pay.wallet.trade.create";
    @SerializedName("appId")
    public String mAppid;
    @SerializedName("signType")
    public String mSignType;
    @SerializedName("configInfo")
    public String mConfigInfo;
    @SerializedName("timestamp")
    public String mTimeStap;
    @SerializedName("tradeType")
    public String mTradeType;
    @SerializedName("version")
    public String mVersion;
    @SerializedName("sign")
    public String mSign;
    /**
     * The fields from here down carry no JSON key annotation; they travel with the request through
     * the parcel and the setters.
     */
    public String mPackageName;
    public String mOpenId;
    public String mUserToken;
    public String mPayWayCode;
    public String mUrl;
    /**
     * Read by isJumpH5Cashier and parcelled as one byte, 1 for true and 0 for false.
     */
    public boolean mJumpH5Cashier;

    public PrePayRequest() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: fourteen strings, then one
     * byte. Moving or adding a field on one side only shifts every later value into the wrong
     * field.
     */
    public PrePayRequest(Parcel in) {
        mPackageName = in.readString();
        mVersion = in.readString();
        mAppid = in.readString();
        mSign = in.readString();
        mSignType = in.readString();
        mTradeType = in.readString();
        mMethod = in.readString();
        mTimeStap = in.readString();
        mBizContent = in.readString();
        mConfigInfo = in.readString();
        mOpenId = in.readString();
        mUserToken = in.readString();
        mPayWayCode = in.readString();
        mUrl = in.readString();
        // Any nonzero byte reads as true, which matches the 1 written for true.
        mJumpH5Cashier = in.readByte() != 0;
    }

    /**
     * Android uses this to rebuild requests from a Parcel, so it must stay public, static, final
     * and named CREATOR.
     */
    public static final Creator<PrePayRequest> CREATOR = new Creator<PrePayRequest>() {
        @Override
        public PrePayRequest createFromParcel(Parcel in) {
            return new PrePayRequest(in);
        }

        @Override
        public PrePayRequest[] newArray(int size) {
            return new PrePayRequest[size];
        }
    };

    @Override
    public String getReportAppId() {
        return mAppid;
    }

    @Override
    public String getVersion() {
        return mVersion;
    }

    public String getConfigInfo() {
        return mConfigInfo;
    }

    public String getTimeStap() {
        return mTimeStap;
    }

    /**
     * Returns the same value as getTimeStap; this is the overridden interface method.
     */
    @Override
    public String getTimestamp() {
        return mTimeStap;
    }

    public String getAppid() {
        return mAppid;
    }

    /**
     * Returns the same value as getAppid, under the overridden name.
     */
    @Override
    public String getAppId() {
        return mAppid;
    }

    @Override
    public String getMethod() {
        return mMethod;
    }

    @Override
    public String getSign() {
        return mSign;
    }

    @Override
    public String getSignType() {
        return mSignType;
    }

    @Override
    public String getBizContent() {
        return mBizContent;
    }

    public String getTradeType() {
        return mTradeType;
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
    public void startOnPayApk(Activity ctx, IStartPay startPay, int reqCode) {
        if (SdkUtils.isCouponSupported(ctx, false)) {
            startPay.toPayNative(ctx, 1, this, reqCode);
        } else {
            startPay.toPayWeb(ctx, this, reqCode);
        }
    }

    @Override
    public void startOnWallet(Activity ctx, IStartPay startPay, int reqCode) {
        if (SdkUtils.isCouponSupported(ctx, true)) {
            startPay.toPayNative(ctx, 0, this, reqCode);
        } else {
            startPay.toPayWeb(ctx, this, reqCode);
        }
    }

    /** This request carries no pre-plugin data: no report info and no request key. */
    public String getPayPluginReportInfo() {
        return null;
    }

    public PrePluginRequestKey getRequestKey() {
        return null;
    }

    @Override
    public String getUrl() {
        return mUrl;
    }

    @Override
    public void setUrl(String url) {
        mUrl = url;
    }

    @Override
    public String getUserToken() {
        return mUserToken;
    }

    @Override
    public String getOpenId() {
        return mOpenId;
    }

    @Override
    public boolean isJumpH5Cashier() {
        return mJumpH5Cashier;
    }

    @Override
    public String getIdentityString() {
        return ConcatUtils.newBuilderWith("PrePayRequest_").append(mAppid).toString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mPackageName);
        dest.writeString(mVersion);
        dest.writeString(mAppid);
        dest.writeString(mSign);
        dest.writeString(mSignType);
        dest.writeString(mTradeType);
        dest.writeString(mMethod);
        dest.writeString(mTimeStap);
        dest.writeString(mBizContent);
        dest.writeString(mConfigInfo);
        dest.writeString(mOpenId);
        dest.writeString(mUserToken);
        dest.writeString(mPayWayCode);
        dest.writeString(mUrl);
        dest.writeByte((byte) (mJumpH5Cashier ? 1 : 0));
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getPayWayCode() {
        return mPayWayCode;
    }

    public void setAppid(String mAppid) {
        this.mAppid = mAppid;
    }

    public void setBizContent(String mBizContent) {
        this.mBizContent = mBizContent;
    }

    public void setConfigInfo(String mConfigInfo) {
        this.mConfigInfo = mConfigInfo;
    }

    public void setJumpH5Cashier(boolean mJumpH5Cashier) {
        this.mJumpH5Cashier = mJumpH5Cashier;
    }

    public void setMethod(String mMethod) {
        this.mMethod = mMethod;
    }

    public void setOpenId(String mOpenId) {
        this.mOpenId = mOpenId;
    }

    public void setPackageName(String mPackageName) {
        this.mPackageName = mPackageName;
    }

    public void setPayWayCode(String mPayWayCode) {
        this.mPayWayCode = mPayWayCode;
    }

    public void setSign(String mSign) {
        this.mSign = mSign;
    }

    public void setSignType(String mSignType) {
        this.mSignType = mSignType;
    }

    public void setTimeStap(String mTimeStap) {
        this.mTimeStap = mTimeStap;
    }

    public void setTradeType(String mTradeType) {
        this.mTradeType = mTradeType;
    }

    public void setUserToken(String mUserToken) {
        this.mUserToken = mUserToken;
    }

    public void setVersion(String mVersion) {
        this.mVersion = mVersion;
    }

    /** Writes this bean as one JSON object, for its generated type adapter. */
    public void toJson$40(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
        optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
    }

    /** Fills this bean from one JSON object, for its generated type adapter. */
    public void fromJson$40(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
        optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
    }
}
