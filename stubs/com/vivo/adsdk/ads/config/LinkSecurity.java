package com.vivo.adsdk.ads.config;

import org.json.JSONObject;

// Stands in for com.vivo.adsdk.ads.config.LinkSecurity of the vendor SDK, which the build lacks.
public class LinkSecurity {
    public LinkSecurity() {
    }
    public LinkSecurity(JSONObject p0) {
    }
}
