package com.vivo.responsivecore;

// Stands in for the responsive library's switch of responsive attributes, which the build lacks:
// they apply on foldables and tablets, not on a plain phone.
public final class OnCropListener {
    public static boolean isEnabled() {
        return !"phone".equals(DisplayManager2.getInstance().deviceType);
    }
}
