/*
 * Feature switches with fixed answers: the first method always returns true and the second always
 * returns false.
 */
package com.evmerel.theme.themeEditer.utils;

public final class EditFeatureFlags {
    public static final EditFeatureFlags INSTANCE = new EditFeatureFlags();

    public final boolean supportCustomLiveWallpaperInFold() {
        return true;
    }

    public final boolean supportSelectWallpaperAlone() {
        return false;
    }
}
