package com.vivo.adsdk.common.constants;

// Stands in for com.vivo.adsdk.common.constants.VivoADConstants of the vendor SDK, which the build lacks.
public class VivoADConstants {
    /** Why a splash ad went away. */
    public enum DismissReason {
        CLICK_AD, COUNT_FINISH, MEDIA_ERROR, SKIP_AD
    }

    /** What a click on an ad asks the app to open. */
    public enum AdJumpType {
        URL
    }
}
