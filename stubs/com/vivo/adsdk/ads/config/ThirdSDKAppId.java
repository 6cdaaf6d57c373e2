package com.vivo.adsdk.ads.config;

import org.json.JSONObject;

// Stands in for com.vivo.adsdk.ads.config.ThirdSDKAppId of the vendor SDK, which the build lacks.
public class ThirdSDKAppId {
    public void jsonToThirdSDKAppId(JSONObject p0) {}
    public int getType() { return 0; }
    public String getAppId() { return null; }
}
