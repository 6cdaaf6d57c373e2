package com.vivo.adsdk.common.web.bridge;

import java.util.HashMap;

// Stands in for com.vivo.adsdk.common.web.bridge.WebBridge of the vendor SDK, which the build lacks.
public class WebBridge {
    public String getUrl() { return null; }
    public void reportParams(HashMap<String,String> p0) {}
    public void callJs(String p0) {}
    public Object runTask(Object p0, int p1, Object p2) { return null; }
}
