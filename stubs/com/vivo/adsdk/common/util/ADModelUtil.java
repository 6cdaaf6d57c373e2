package com.vivo.adsdk.common.util;

import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.common.util.ADModelUtil of the vendor SDK, which the build lacks.
public class ADModelUtil {
    public static void setClicked(ADModel p0) {}
}
