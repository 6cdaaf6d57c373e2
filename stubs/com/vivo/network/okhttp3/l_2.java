package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.l_2 of the vendor SDK, which the build lacks.
public class l_2 {
}
