package com.vivo.adsdk.common.constants;

// Stands in for com.vivo.adsdk.common.constants.VivoADConstants of the vendor SDK, which the build lacks.
public class VivoADConstants {
    public static Object DismissReason;
    public static Object AdJumpType;
    public static class DismissReason {
    }

    public static class AdJumpType {
    }

}
