package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.MainThreadHandler of the vendor SDK, which the build lacks.
public class MainThreadHandler {
    public static Object handler;
}
