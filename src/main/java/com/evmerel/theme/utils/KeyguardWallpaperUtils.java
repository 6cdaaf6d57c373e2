package com.evmerel.theme.utils;

import android.content.Context;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

/**
 * Reads what the keyguard shows: the picture the lock-screen magazine lays over the lock
 * wallpaper, as its config provider hands it out (ZalviDorAndFestivalUtils).
 */
public class KeyguardWallpaperUtils {

    /** The magazine's picture above the wallpaper, or null when the magazine is off. */
    public static ThemeWallpaperInfoInUse getKeyguardPictureInfoAboveWallpaper(Context context) {
        if (context == null) {
            return null;
        }
        return ZalviDorAndFestivalUtilsKt.getKeyguardPictureInfoAboveWallpaper(context);
    }
}
