package com.vivo.adsdk.common.web.whitelist;

// Stands in for com.vivo.adsdk.common.web.whitelist.WhitelistResponseCallback of the vendor SDK, which the build lacks.
public class WhitelistResponseCallback {
    public WhitelistResponseCallback() {
    }
    public WhitelistResponseCallback(WhitelistRefreshTask p0, String p1, boolean p2) {
    }
}
