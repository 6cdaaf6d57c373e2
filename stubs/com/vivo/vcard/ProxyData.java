package com.vivo.vcard;

// Stands in for com.vivo.vcard.ProxyData of the vendor SDK, which the build lacks.
public class ProxyData {
    public CharSequence mDomain;
    public Object mPort;
    public String mPhoneId;
    public String mOpenID;
    public Object mEndTime;
    public Object mOperator;
    public Object mBindAppNames;
    public Object mBindApps;
    public Object mOrderId;
    public Object mOrderKey;
    public Object mOrderKeyEffectiveDuration;
    public void makeUserAgent() {}
}
