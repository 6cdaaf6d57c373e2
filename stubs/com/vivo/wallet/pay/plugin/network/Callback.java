package com.vivo.wallet.pay.plugin.network;

import okhttp3.Call;

// Stands in for com.vivo.wallet.pay.plugin.network.Callback of the vendor SDK, which the build
// lacks: the result callback of a pay plugin request.
public abstract class Callback<T> {
    public abstract void onResponse(T response, int id);

    public abstract void onError(Call call, Exception e, int id);
}
