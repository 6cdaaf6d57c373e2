package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.Callback of the vendor SDK, which the build lacks.
public interface Callback {
}
