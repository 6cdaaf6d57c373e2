package com.vivo.adsdk.common.web.whitelist;

import com.vivo.adsdk.vivohttp.RequestCallback;

// Stands in for com.vivo.adsdk.common.web.whitelist.WhitelistResponseCallback of the vendor SDK,
// which the build lacks: the callback of a whitelist config request. The stand-in request always
// fails, so there is never a config to take in.
public class WhitelistResponseCallback implements RequestCallback<String> {
    public WhitelistResponseCallback() {
    }
    public WhitelistResponseCallback(WhitelistRefreshTask p0, String p1, boolean p2) {
    }

    @Override
    public void onSuccess(String result) {}
}
