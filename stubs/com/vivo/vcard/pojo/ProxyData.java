package com.vivo.vcard.pojo;

// Stands in for com.vivo.vcard.pojo.ProxyData of the vendor SDK, which the build lacks.
public class ProxyData {
    public Object mDomain;
    public Object mPort;
    public Object mUASuffix;
    public Object mOrderId;
    public Object mOrderKey;
    public Object mOperator;
    public String mOpenID;
    public String mPhoneId;
    public Object mEndTime;
    public Object mBindAppNames;
    public Object mBindApps;
    public Object mOrderKeyEffectiveDuration;
    public void makeUserAgent() {}
}
