package com.vivo.wallet.pay.plugin.model;

// Stands in for com.vivo.wallet.pay.plugin.model.IPrePayRequestCallBack of the vendor SDK, which the build lacks.
public class IPrePayRequestCallBack {
    public void onPrePayRequestCallBack(PrePayRequest p0) {}
}
