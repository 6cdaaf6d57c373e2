package com.vivo.ad.overseas;

// Stands in for com.vivo.ad.overseas.AppStoreInfoRequester of the vendor SDK, which the build lacks.
public class AppStoreInfoRequester {
    public static Object INSTANCE;
}
