package com.vivo.webviewsdk.util;

// Stands in for com.vivo.webviewsdk.util.NetworkManager of the vendor SDK, which the build lacks.
public class NetworkManager {
    public static Object getInstance() { return null; }
}
