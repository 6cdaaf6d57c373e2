/*
 * Holds a signed payment request, with JSON keys mapped by @SerializedName plus a coupon number
 * and a coupon flag, and passes it between components as a Parcelable. startOnPayApk and
 * startOnWallet choose native or web pay through IStartPay, testing request codes 8 and 6 against
 * their own support checks first. On the wallet path, the coupon flag and the fixed-coupon field
 * parsed from bizContent then pick the test for the remaining cases, and some wallet version codes
 * are excluded. Several getters parse mBizContent as JSON on each call, and isFixUserCoupon also
 * stores the parsed value in mFixUserCoupon, which is then parcelled.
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

public class SignRequest extends AbstractPayRequest implements IOpenPayRequest, Parcelable {
    @SerializedName("bizContent")
    public String mBizContent;
    @SerializedName("method")
    public String mMethod = "vivo.pay.wallet.trade.create";
    @SerializedName("appId")
    public String mAppid;
    @SerializedName("signType")
    public String mSignType;
    @SerializedName("timestamp")
    public String mTimeStap;
    @SerializedName("version")
    public String mVersion;
    @SerializedName("sign")
    public String mSign;
    @SerializedName("userSelectCouponNo")
    private String mUserCouponNo;
    @SerializedName("isHaveCoupon")
    private boolean mIsHaveCoupon;
    public String mPackageName;
    private String mOpenId;
    private String mUserToken;
    public boolean mJumpH5Cashier;
    public String mUrl;
    /**
     * Holds the last fixedUserCouponNo value read by isFixUserCoupon. It has no setter and is
     * otherwise only parcelled.
     */
    private String mFixUserCoupon;

    @Override
    public void startOnPayApk(Activity ctx, IStartPay startPay, int reqCode) {
        // request codes 8 and 6 first need their own support in the pay app
        if (reqCode == 8 && !SdkUtils.hasSupportFlag(ctx, false, 32)) {
            startPay.toPayWeb(ctx, this, reqCode);
            return;
        }
        if (reqCode == 6 && !SdkUtils.isJumpSupported(ctx, false)) {
            startPay.toPayWeb(ctx, this, reqCode);
            return;
        }
        // Any other code, such as 5, skips both early checks and goes native with mode 1 only when
        // flag 4 is supported.
        if (SdkUtils.hasSupportFlag(ctx, false, 4)) {
            startPay.toPayNative(ctx, 1, this, reqCode);
        } else {
            startPay.toPayWeb(ctx, this, reqCode);
        }
    }

    @Override
    public void startOnWallet(Activity ctx, IStartPay startPay, int reqCode) {
        // Read once here but used only by the code 6 branch; the coupon branch reads the version
        // again.
        int version = SdkUtils.getWalletVersionCode(ctx);
        // Code 8 without wallet flag 32 goes to web pay; with the flag, the request continues to
        // the coupon checks below.
        if (reqCode == 8 && !SdkUtils.hasSupportFlag(ctx, true, 32)) {
            startPay.toPayWeb(ctx, this, reqCode);
            return;
        }
        // Code 6 always returns from this block. It goes native only when jump is supported and
        // the version is neither 45480 nor in the range 45500 to 45509. For example, 45505 fails
        // the range test and goes to web pay, while 45499 and 45510 pass.
        if (reqCode == 6) {
            // some wallet versions are excluded from native jump pay
            boolean walletJump = SdkUtils.isJumpSupported(ctx, true)
                    && (version != 45480 && (version < 45500 || (version >= 45510)));
            if (walletJump) {
                startPay.toPayNative(ctx, 0, this, reqCode);
            } else {
                startPay.toPayWeb(ctx, this, reqCode);
            }
            return;
        }
        // Coupon requests are split by the fixedUserCouponNo field in bizContent, which
        // isFixUserCoupon parses on each call.
        if (isHaveCoupon()) {
            if (isFixUserCoupon()) {
                // A fixed coupon needs only jump support, with no minimum version.
                if (SdkUtils.isJumpSupported(ctx, true)) {
                    startPay.toPayNative(ctx, 0, this, reqCode);
                } else {
                    startPay.toPayWeb(ctx, this, reqCode);
                }
                return;
            }
            // Other coupon requests need coupon support and a wallet version code of at least
            // 44000, so 43999 goes to web pay even when coupons are supported.
            if (SdkUtils.isCouponSupported(ctx, true) && SdkUtils.getWalletVersionCode(ctx) >= 44000) {
                startPay.toPayNative(ctx, 0, this, reqCode);
            } else {
                startPay.toPayWeb(ctx, this, reqCode);
            }
        } else {
            // Without a coupon, only support flag 4 is checked, the same flag the pay-app path
            // tests.
            if (SdkUtils.hasSupportFlag(ctx, true, 4)) {
                startPay.toPayNative(ctx, 0, this, reqCode);
            } else {
                startPay.toPayWeb(ctx, this, reqCode);
            }
        }
    }

    public SignRequest() {
    }

    /**
     * Reads fifteen values in the order writeToParcel writes them: nine strings, two flag bytes,
     * then four strings. A change on one side only misplaces every later field.
     */
    public SignRequest(Parcel in) {
        mPackageName = in.readString();
        mVersion = in.readString();
        mAppid = in.readString();
        mSign = in.readString();
        mSignType = in.readString();
        mMethod = in.readString();
        mTimeStap = in.readString();
        mBizContent = in.readString();
        mUserCouponNo = in.readString();
        mIsHaveCoupon = in.readByte() != 0;
        mJumpH5Cashier = in.readByte() != 0;
        mUrl = in.readString();
        mOpenId = in.readString();
        mUserToken = in.readString();
        mFixUserCoupon = in.readString();
    }

    @Override
    public String getVersion() {

        return mVersion;
    }

    public String getTimeStap() {
        return mTimeStap;
    }

    @Override
    public String getTimestamp() {
        return mTimeStap;
    }

    public String getAppid() {
        return mAppid;
    }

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

    private String getOutTradeOrderNo() {
        // Returns the merchantOrderNo value from bizContent, so {"merchantOrderNo":"A1"} gives A1.
        // If bizContent does not parse or lacks that key, the thrown exception is caught and ret
        // stays the empty string.
        String ret = "";
        try {
            org.json.JSONObject jsonObject = new org.json.JSONObject(mBizContent);
            ret = jsonObject.getString("merchantOrderNo");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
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
    public String getIdentityString() {
        return ConcatUtils.newBuilderWith("SignRequest_").append(getOutTradeOrderNo()).toString();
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
        dest.writeString(mMethod);
        dest.writeString(mTimeStap);
        dest.writeString(mBizContent);
        dest.writeString(mUserCouponNo);
        dest.writeByte((byte) (mIsHaveCoupon ? 1 : 0));
        dest.writeByte((byte) (mJumpH5Cashier ? 1 : 0));
        dest.writeString(mUrl);
        dest.writeString(mOpenId);
        dest.writeString(mUserToken);
        dest.writeString(mFixUserCoupon);
    }

    public static final Creator<SignRequest> CREATOR = new Creator<SignRequest>() {
        @Override
        public SignRequest createFromParcel(Parcel in) {
            return new SignRequest(in);
        }

        @Override
        public SignRequest[] newArray(int size) {
            return new SignRequest[size];
        }
    };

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
    public String getReportAppId() {
        return mAppid;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getUserCouponNo() {
        return mUserCouponNo;
    }

    public boolean isHaveCoupon() {
        return mIsHaveCoupon;
    }

    public boolean isFixUserCoupon() {
        // Returns true only for the exact string 1; optString yields the empty string for a
        // missing key, which gives false. The parsed value is stored before the test, so a later
        // writeToParcel carries it. A JSON error leaves the old value in place and returns false.
        try {
            JSONObject jsonObject = new JSONObject(mBizContent);
            String fixedUserCouponNo = jsonObject.optString("fixedUserCouponNo");
            mFixUserCoupon = fixedUserCouponNo;
            if ("1".equals(fixedUserCouponNo)) {
                return true;
            }
        } catch (JSONException e) {
            Log.d("OpenPayRequest", ConcatUtils.newBuilderWith("parseBizContent error").append(e.getMessage()).toString());
        }

        return false;
    }

    public void setAppid(String mAppid) {
        this.mAppid = mAppid;
    }

    /**
     * Each of these getters reads one key from the raw bizContent through optBizContent on every
     * call; nothing is cached here.
     */
    public String getProductIds() {
        return optBizContent(mBizContent, "productIds");
    }

    public String getCommodityDesc() {
        return optBizContent(mBizContent, "commodityDesc");
    }

    public String getTradeAmount() {
        return optBizContent(mBizContent, "tradeAmount");
    }

    public void setBizContent(String mBizContent) {
        this.mBizContent = mBizContent;
    }

    public void setIsHaveCoupon(boolean mIsHaveCoupon) {
        this.mIsHaveCoupon = mIsHaveCoupon;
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

    public void setSign(String mSign) {
        this.mSign = mSign;
    }

    public void setSignType(String mSignType) {
        this.mSignType = mSignType;
    }

    public void setTimeStap(String mTimeStap) {
        this.mTimeStap = mTimeStap;
    }

    public void setUserCouponNo(String mUserCouponNo) {
        this.mUserCouponNo = mUserCouponNo;
    }

    public void setUserToken(String mUserToken) {
        this.mUserToken = mUserToken;
    }

    public void setVersion(String mVersion) {
        this.mVersion = mVersion;
    }

    /** Writes this bean as one JSON object, for its generated type adapter. */
    public void toJson$50(com.google.gson.Gson gson, com.google.gson.stream.JsonWriter out, optimized.json.runtime.OptimizedJsonWriter writer) {
        optimized.json.runtime.OptimizedJsonWriter.write(gson, out, this);
    }

    /** Fills this bean from one JSON object, for its generated type adapter. */
    public void fromJson$50(com.google.gson.Gson gson, com.google.gson.stream.JsonReader in, optimized.json.runtime.OptimizedJsonReader reader) {
        optimized.json.runtime.OptimizedJsonReader.read(gson, in, this);
    }
}
