package com.vivo.wallet.pay.plugin.util;

import java.util.Map;

// Stands in for com.vivo.wallet.pay.plugin.util.SecurityUtil of the vendor SDK, which the build lacks.
public class SecurityUtil {
    public static Map<String, String> getInstance() { return null; }
}
