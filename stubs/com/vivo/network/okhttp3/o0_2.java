package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.o0_2 of the vendor SDK, which the build lacks.
public class o0_2 {
}
