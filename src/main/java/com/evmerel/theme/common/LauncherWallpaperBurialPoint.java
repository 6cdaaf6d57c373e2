/*
 * Works out which stored setting key a launcher wallpaper record uses, splitting it between a main
 * screen and a secondary screen. Construction is left entirely to the parent class.
 */
package com.evmerel.theme.common;

public class LauncherWallpaperBurialPoint extends WallpaperBurialPoint {
    private static final String TAG = "LauncherWallpaperBurialPoint";

    private static final String KEY_MAIN_SCREEN = "launcher_wallpaper_burial_point_main";
    private static final String KEY_SECONDARY_SCREEN = "launcher_wallpaper_burial_point_secondary";

    public LauncherWallpaperBurialPoint(String toResId, String toResUrl, String toPath, String location) {
        super(toResId, toResUrl, toPath, location);
    }

    @Override
    public String getSettingKey() {
        String settingKey;
        // The screenRange field comes from the parent class. Only the exact value 1002 selects the
        // secondary key, and every other value falls through to the main key.
        if (1002 == screenRange) {
            settingKey = KEY_SECONDARY_SCREEN;
        } else {
            settingKey = KEY_MAIN_SCREEN;
        }
        return settingKey;
    }
}
