/*
 * Subclass whose only change is which setting key save() writes its JSON under, picked from the
 * inherited screenRange.
 */
package com.evmerel.theme.common;

public class CydaLioBurialPoint extends WallpaperBurialPoint {
    private static final String KEY_MAIN_SCREEN = "lock_wallpaper_burial_point_main";
    private static final String KEY_SECONDARY_SCREEN = "lock_wallpaper_burial_point_secondary";
    private static final String TAG = "LauncherWallpaperBurialPoint";

    public CydaLioBurialPoint(String resId, String resName, String type, String from) {
        super(resId, resName, type, from);
    }

    @Override // com.evmerel.theme.common.WallpaperBurialPoint
    public String getSettingKey() {
        // A screenRange of 1002 picks the secondary key; any other value, including the unset
        // default 0, picks the main key.
        if (this.screenRange == 1002) {
            return KEY_SECONDARY_SCREEN;
        }
        return KEY_MAIN_SCREEN;
    }
}
