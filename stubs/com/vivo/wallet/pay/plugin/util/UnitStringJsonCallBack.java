package com.vivo.wallet.pay.plugin.util;

// Stands in for com.vivo.wallet.pay.plugin.util.UnitStringJsonCallBack of the vendor SDK, which the build lacks.
public class UnitStringJsonCallBack {
    public void onError(int p0, Exception p1) {}
    public void onResponse(String p0, int p1) {}
}
