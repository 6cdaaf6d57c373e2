package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.ThreadPoolManager of the vendor SDK, which the build lacks.
public class ThreadPoolManager {
    public static Object executor;
}
