/*
 * Carries the app id, open id, user token, URL and H5 cashier flag of a VCoinRequest.
 * startOnPayApk and startOnWallet route it to native or web pay through IStartPay, based on the
 * SdkUtils native VCoin support check. checkParamValid accepts every request. The four strings are
 * parcelled in one fixed order shared by the Parcel constructor and writeToParcel, and
 * getIdentityString keys the request by app id.
 */
package com.vivo.wallet.pay.plugin.model;

import text2.ConcatUtils;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;

import com.vivo.wallet.pay.plugin.util.ErrorVivoWalletAppException;

import pay.bridge.SdkUtils;

public class VCoinRequest extends AbstractPayRequest implements Parcelable {
    private String mAppId;
    private String mOpenId;
    private String mUserToken;
    private String mUrl;
    private boolean mIsJumpH5Cashier;

    public VCoinRequest() {
    }

    /**
     * Reads appId, url, openId and userToken in the order writeToParcel writes them; both sides
     * must keep that order.
     */
    public VCoinRequest(Parcel in) {
        mAppId = in.readString();
        mUrl = in.readString();
        mOpenId = in.readString();
        mUserToken = in.readString();
    }

    @Override
    public void checkParamValid() throws ErrorVivoWalletAppException {

    }

    @Override
    public void startOnPayApk(Activity ctx, IStartPay startPay, int reqCode) {
        if (SdkUtils.isNativeVcoinSupported(ctx, false)) {
            startPay.toPayNative(ctx, 1, this, reqCode);
        } else {
            startPay.toPayWeb(ctx, this, reqCode);
        }
    }

    @Override
    public void startOnWallet(Activity ctx, IStartPay startPay, int reqCode) {
        if (SdkUtils.isNativeVcoinSupported(ctx, true)) {
            startPay.toPayNative(ctx, 0, this, reqCode);
        } else {
            startPay.toPayWeb(ctx, this, reqCode);
        }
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
        return mIsJumpH5Cashier;
    }

    @Override
    public String getReportAppId() {
        return mAppId;
    }

    @Override
    public String getIdentityString() {
        return ConcatUtils.newBuilderWith("VCoinRequest_").append(mAppId).toString();
    }

    public String getAppId() {
        return mAppId;
    }

    public void setAppId(String appId) {
        this.mAppId = appId;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mAppId);
        dest.writeString(mUrl);
        dest.writeString(mOpenId);
        dest.writeString(mUserToken);
    }

    public static final Creator<VCoinRequest> CREATOR = new Creator<VCoinRequest>() {
        @Override
        public VCoinRequest createFromParcel(Parcel in) {
            return new VCoinRequest(in);
        }

        @Override
        public VCoinRequest[] newArray(int size) {
            return new VCoinRequest[size];
        }
    };

    public void setJumpH5Cashier(boolean jumpH5Cashier) {
        this.mIsJumpH5Cashier = jumpH5Cashier;
    }

    public void setOpenId(String openId) {
        this.mOpenId = openId;
    }

    public void setUserToken(String userToken) {
        this.mUserToken = userToken;
    }

    /** Writes this bean as one JSON object, for its generated type adapter. */
    public void toJson$11(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
        optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
    }

    /** Fills this bean from one JSON object, for its generated type adapter. */
    public void fromJson$11(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
        optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
    }
}
