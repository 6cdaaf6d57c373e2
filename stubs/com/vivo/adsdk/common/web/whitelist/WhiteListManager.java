package com.vivo.adsdk.common.web.whitelist;

// Stands in for com.vivo.adsdk.common.web.whitelist.WhiteListManager of the vendor SDK, which the build lacks.
public class WhiteListManager {
    public static Object getInstance() { return null; }
}
