package com.vivo.network.okhttp3;

import java.io.IOException;

// Stands in for com.vivo.network.okhttp3.Callback of the vendor SDK, which the build lacks.
public interface Callback {
    default void onFailure(Call call, IOException e) {}

    default void onResponse(Call call, Response response) throws IOException {}
}
