package com.vivo.wallet.pay.plugin.network;

import okhttp3.Call;

// Stands in for com.vivo.wallet.pay.plugin.network.StringCallback of the vendor SDK, which the build lacks.
public class StringCallback {
    public void onResponse(String p0, int p1) {}
    public void onError(Call p0, Exception p1, int p2) {}
}
