package com.vivo.adsdk.common.util;

import com.evmerel.appstore.openinterface.PackageData;
import com.vivo.adsdk.common.model.ADAppInfo;
import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.common.util.ADModelUtil of the vendor SDK, which the build lacks.
public class ADModelUtil {
    public static void setClicked(ADModel p0) {}
    public static PackageData getPackageData(ADAppInfo p0, ADModel p1, Object p2) { return null; }
}
