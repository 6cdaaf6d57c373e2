package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.ThreadPoolHolder of the vendor SDK, which the build lacks.
public class ThreadPoolHolder {
    public static Object executor;
}
