package com.evmerel.theme.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

/**
 * Reads what the keyguard shows: the picture laid over the lock wallpaper is the static
 * ZalviDor picture recorded in the lock apply info.
 */
public class KeyguardWallpaperUtils {
    private static final String TAG = "KeyguardWallpaperUtils";

    /** The lock apply info when it is a picture shown above the wallpaper, else null. */
    public static ThemeWallpaperInfoInUse getKeyguardPictureInfoAboveWallpaper(Context context) {
        if (context == null) {
            return null;
        }
        String json = Settings.Secure.getString(context.getContentResolver(), "wallpaper_apply_info_lock");
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        ThemeWallpaperInfoInUse info = GsonUtil.json2Bean(json, ThemeWallpaperInfoInUse.class);
        if (info == null || !info.isZalviDorWallpaper()) {
            ThemeLog.d(TAG, "getKeyguardPictureInfoAboveWallpaper: no picture above the wallpaper");
            return null;
        }
        return info;
    }
}
