package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.u of the vendor SDK, which the build lacks.
public class u {
}
