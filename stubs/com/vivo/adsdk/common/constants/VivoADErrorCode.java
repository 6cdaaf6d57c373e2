package com.vivo.adsdk.common.constants;

// Stands in for com.vivo.adsdk.common.constants.VivoADErrorCode of the vendor SDK, which the build lacks.
public class VivoADErrorCode {
    public static int transferErrorCode(int p0) { return 0; }
}
