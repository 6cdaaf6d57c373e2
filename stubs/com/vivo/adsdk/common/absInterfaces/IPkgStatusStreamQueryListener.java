package com.vivo.adsdk.common.absInterfaces;

import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.common.absInterfaces.IPkgStatusStreamQueryListener of the vendor SDK, which the build lacks.
public class IPkgStatusStreamQueryListener {
    public void onResponse(ADModel p0, String p1, boolean p2, String p3) {}
}
