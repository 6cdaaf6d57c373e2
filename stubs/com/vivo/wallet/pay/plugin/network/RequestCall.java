package com.vivo.wallet.pay.plugin.network;

import java.io.IOException;

// Stands in for com.vivo.wallet.pay.plugin.network.RequestCall of the vendor SDK, which the build
// lacks. The pay service is not part of this build, so every request ends in onError.
public class RequestCall {
    private final PostFormBuilder builder;

    RequestCall(PostFormBuilder builder) {
        this.builder = builder;
    }

    public void execute(Callback<?> callback) {
        if (callback != null) {
            callback.onError(null, new IOException("pay service unavailable: " + builder.url), 0);
        }
    }
}
