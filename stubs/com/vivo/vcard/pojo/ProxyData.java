package com.vivo.vcard.pojo;

// Stands in for com.vivo.vcard.pojo.ProxyData of the free-data-card SDK, which the build lacks:
// the carrier proxy that carries free traffic, and the order it belongs to.
public class ProxyData {
    public String mDomain;
    public int mPort;
    public String mUASuffix;
    public String mOrderId;
    public String mOrderKey;
    public int mOperator;
    public String mOpenID;
    public String mPhoneId;
    public long mEndTime;
    public String mBindAppNames;
    public String mBindApps;
    public long mOrderKeyEffectiveDuration;
    /** Builds the user agent suffix sent through the proxy from the operator and the order. */
    public void makeUserAgent() {
        mUASuffix = " vcard/" + mOperator + (mOrderId == null ? "" : "/" + mOrderId);
    }

    @Override
    public String toString() {
        return "ProxyData{domain=" + mDomain + ", port=" + mPort + ", operator=" + mOperator + ", endTime=" + mEndTime + "}";
    }
}
