/*
 * Holds four payment strings that Gson fills from the JSON keys named on the fields, and carries
 * them between Android components as a Parcelable. writeToParcel and the Parcel constructor must
 * handle the fields in the same order, because a Parcel is read back by position; CREATOR rebuilds
 * instances through that constructor.
 */
package com.vivo.wallet.pay.plugin.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class NetPayData implements Parcelable {

    @SerializedName("payType")
    private String mPayType;

    @SerializedName("paymentWayCode")
    private String mPaymentWayCode;

    @SerializedName("tradeOrderNo")
    private String mTradeOrderNo;

    @SerializedName("payParam")
    private String mPayParam;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.mPayType);
        dest.writeString(this.mPaymentWayCode);
        dest.writeString(this.mTradeOrderNo);
        dest.writeString(this.mPayParam);
    }

    public String getPayParam() {
        return mPayParam;
    }

    public String getPayType() {
        return mPayType;
    }

    public String getPaymentWayCode() {
        return mPaymentWayCode;
    }

    public String getTradeOrderNo() {
        return mTradeOrderNo;
    }

    public void setPayParam(String payParam) {
        mPayParam = payParam;
    }

    public void setPayType(String payType) {
        mPayType = payType;
    }

    public void setPaymentWayCode(String paymentWayCode) {
        mPaymentWayCode = paymentWayCode;
    }

    public void setTradeOrderNo(String tradeOrderNo) {
        mTradeOrderNo = tradeOrderNo;
    }

    /**
     * Reads in the order writeToParcel writes; reordering either side puts values into the wrong
     * fields.
     */
    public NetPayData(Parcel in) {
        this.mPayType = in.readString();
        this.mPaymentWayCode = in.readString();
        this.mTradeOrderNo = in.readString();
        this.mPayParam = in.readString();
    }

    public static final Creator<NetPayData> CREATOR = new Creator<NetPayData>() {
        @Override
        public NetPayData createFromParcel(Parcel source) {
            return new NetPayData(source);
        }

        @Override
        public NetPayData[] newArray(int size) {
            return new NetPayData[size];
        }
    };

    /**
     * Leaves every field null until setters or Gson fill them.
     */
    public NetPayData() {
    }
}
