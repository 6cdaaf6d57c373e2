package com.vivo.adsdk.common.util;

// Stands in for com.vivo.adsdk.common.util.NetRegisterUtils of the vendor SDK, which the build lacks.
public class NetRegisterUtils {
    public static Object from() { return null; }
}
