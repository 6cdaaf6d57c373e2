package com.vivo.adsdk.common.absInterfaces;

import org.json.JSONObject;

// Stands in for com.vivo.adsdk.common.absInterfaces.IProgressQueryListener of the vendor SDK, which the build lacks.
public class IProgressQueryListener {
    public void onResponse(String p0, int p1, JSONObject p2, String p3) {}
}
