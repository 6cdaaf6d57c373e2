package com.vivo.wallet.pay.plugin.network;

import com.vivo.wallet.pay.plugin.model.MacConfigResult;
import okhttp3.Call;

// Stands in for com.vivo.wallet.pay.plugin.network.GenericsCallback of the vendor SDK, which the build lacks.
public class GenericsCallback<T> {
    public void onResponse(MacConfigResult p0, int p1) {}
    public void onError(Call p0, Exception p1, int p2) {}
}
