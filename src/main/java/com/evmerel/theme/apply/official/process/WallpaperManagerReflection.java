/*
 * Reads the current wallpaper by calling WallpaperManager.getBitmap reflectively and returns null
 * when the call fails.
 */
package com.evmerel.theme.apply.official.process;

import android.app.WallpaperManager;
import android.graphics.Bitmap;

import com.evmerel.theme.utils.ThemeLog;

public class WallpaperManagerReflection {
    private static final String TAG = "WallpaperManagerReflection";

    public static Bitmap getBitmap(WallpaperManager wallpaperManager) {
        try {
            try {
                return (Bitmap) Class.forName("android.app.WallpaperManager").getMethod("getBitmap", new Class[0]).invoke(wallpaperManager, new Object[0]);
            } catch (Exception e) {
                ThemeLog.e(TAG, "getBitmap e:" + e);
                return null;
            }
        } catch (Throwable error) {
            // errors from the reflective call are ignored
        }
        // Reached only when the outer catch takes a Throwable that is not an Exception.
        return null;
    }
}
