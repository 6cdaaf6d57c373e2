package com.vivo.adsdk.common.web.h5;

import java.util.HashMap;

// Stands in for com.vivo.adsdk.common.web.h5.H5AdvertManager of the vendor SDK, which the build lacks.
public class H5AdvertManager {
    public void callJs(String p0) {}
    public String getUrl() { return null; }
    public void handleFallback(HashMap<String,String> p0) {}
    public Object runWithCheck(Object p0, int p1) { return null; }
}
