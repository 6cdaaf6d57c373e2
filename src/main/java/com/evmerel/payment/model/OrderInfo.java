/*
 * Carries one pay order between components as a Parcelable: the setters fill the fields,
 * writeToParcel flattens them in a fixed order, and the Parcel constructor, reached through
 * CREATOR, reads them back in that same order. The two static switches are process-wide and are
 * not written to the parcel, so a receiving process keeps its own values.
 */
package com.evmerel.payment.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One pay order as the pay screens pass it on ("orderInfo" extra), with the ticket (coupon) that
 * is applied to it. The static switches: logOnOff turns on the pay module's detailed logs,
 * vcoineventpoint the recording of usage events; both are off unless the host turns them on.
 */
public class OrderInfo implements Parcelable {
    public static boolean logOnOff = false;
    public static boolean vcoineventpoint = false;

    /**
     * The no-arg constructor leaves every field null or 0; null strings survive the parcel round
     * trip as null.
     */
    private String signature;
    private String appId;
    private String packageN;
    private String userId;
    private String transNo;
    private long price;
    private String ticketCode;
    private long ticketAmount;

    public OrderInfo() {
    }

    /**
     * The reads must match writeToParcel exactly: five strings, the price, the ticket code, then
     * the ticket amount. Swapping two reads would put, say, appId into signature, or read a string
     * where a long was written.
     */
    protected OrderInfo(Parcel in) {
        signature = in.readString();
        appId = in.readString();
        packageN = in.readString();
        userId = in.readString();
        transNo = in.readString();
        price = in.readLong();
        ticketCode = in.readString();
        ticketAmount = in.readLong();
    }

    public static final Creator<OrderInfo> CREATOR = new Creator<OrderInfo>() {
        @Override
        public OrderInfo createFromParcel(Parcel in) {
            return new OrderInfo(in);
        }

        @Override
        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // 0 because no file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A new field has to go in at the same place here and in the Parcel constructor.
        dest.writeString(signature);
        dest.writeString(appId);
        dest.writeString(packageN);
        dest.writeString(userId);
        dest.writeString(transNo);
        dest.writeLong(price);
        dest.writeString(ticketCode);
        dest.writeLong(ticketAmount);
    }

    public String getSignature() { return signature; }
    public void setSignature(String signature) { this.signature = signature; }
    public String getAppId() { return appId; }
    public void setAppId(String appId) { this.appId = appId; }
    public String getPackageN() { return packageN; }
    public void setPackageN(String packageN) { this.packageN = packageN; }
    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }
    public String getTransNo() { return transNo; }
    public void setTransNo(String transNo) { this.transNo = transNo; }
    public long getPrice() { return price; }
    public void setPrice(long price) { this.price = price; }
    public String getTicketCode() { return ticketCode; }
    public void setTicketCode(String ticketCode) { this.ticketCode = ticketCode; }
    public long getTicketAmount() { return ticketAmount; }
    public void setTicketAmount(long ticketAmount) { this.ticketAmount = ticketAmount; }
}
