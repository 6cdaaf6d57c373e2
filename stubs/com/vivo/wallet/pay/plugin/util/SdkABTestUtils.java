package com.vivo.wallet.pay.plugin.util;

// Stands in for com.vivo.wallet.pay.plugin.util.SdkABTestUtils of the vendor SDK, which the build lacks.
public class SdkABTestUtils {
    public static boolean getPreloadABTestConfig() { return false; }
}
