/*
 * Payment way and coupon details for one discount option. Gson names map it to JSON, and the
 * Parcelable form lets it pass between Android components. The Parcel constructor and
 * writeToParcel must handle the same fields in the same order, because a Parcel carries no field
 * names.
 */
package com.vivo.wallet.pay.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class DiscountWay implements Parcelable {

    @SerializedName("paymentWayCode")
    private String mPaymentWayCode;

    @SerializedName("paymentWayName")
    private String mPaymentWayName;

    @SerializedName("payAmount")
    private String mPayAmount;

    @SerializedName("couponId")
    private String mCouponId;

    @SerializedName("couponType")
    private String mCouponType;

    @SerializedName("userCouponNo")
    private String mUserCouponNo;

    /**
     * CREATOR is the static field Android looks up to rebuild instances from a Parcel; newArray
     * serves typed array unparceling.
     */
    public static final Parcelable.Creator<DiscountWay> CREATOR =
            new Parcelable.Creator<DiscountWay>() {
                @Override
                public DiscountWay createFromParcel(Parcel parcel) {
                    return new DiscountWay(parcel);
                }

                @Override
                public DiscountWay[] newArray(int size) {
                    return new DiscountWay[size];
                }
            };

    /**
     * Reads in exactly the order writeToParcel writes: code, amount, couponId, couponType,
     * userCouponNo. A new field has to be added at the same position in both methods.
     */
    public DiscountWay(Parcel in) {
        mPaymentWayCode = in.readString();
        mPayAmount = in.readString();
        mCouponId = in.readString();
        mCouponType = in.readString();
        mUserCouponNo = in.readString();
    }

    /**
     * Leaves every field null, for Gson or for callers that fill it through the setters.
     */
    public DiscountWay() {

    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public String getCouponId() {
        return mCouponId;
    }

    public String getCouponType() {
        return mCouponType;
    }

    public String getPayAmount() {
        return mPayAmount;
    }

    public String getPaymentWayCode() {
        return mPaymentWayCode;
    }

    public String getPaymentWayName() {
        return mPaymentWayName;
    }

    public String getUserCouponNo() {
        return mUserCouponNo;
    }

    public void setCouponId(String couponId) {
        mCouponId = couponId;
    }

    public void setCouponType(String couponType) {
        mCouponType = couponType;
    }

    public void setPayAmount(String amount) {
        mPayAmount = amount;
    }

    public void setPaymentWayCode(String paymentWayCode) {
        mPaymentWayCode = paymentWayCode;
    }

    public void setPaymentWayName(String paymentWayName) {
        mPaymentWayName = paymentWayName;
    }

    public void setUserCouponNo(String userCouponNo) {
        mUserCouponNo = userCouponNo;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mPaymentWayCode);
        parcel.writeString(mPayAmount);
        parcel.writeString(mCouponId);
        parcel.writeString(mCouponType);
        parcel.writeString(mUserCouponNo);
    }
}
