package com.vivo.adsdk.common.util;

import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.common.util.ActivationDataUtil of the vendor SDK, which the build lacks.
public class ActivationDataUtil {
    public static boolean hasActivationDialog(ADModel p0) { return false; }
}
