/*
 * Caches the real display size in portrait order and merges the MoodCubeWallpaperManager checks
 * into one "not static wallpaper" test.
 */
package com.evmerel.theme.apply.official.process;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.ThemeApp;

public class Utilities {
    private static final String TAG = "Utilities";
    /**
     * Zero means not measured yet; if ThemeApp.getInstance() is null, the values stay 0 and the
     * next call measures again.
     */
    private static int mScreenHeight = 0;
    private static int mScreenWidth = 0;

    public static int getScreenHeight() {
        if (mScreenHeight == 0) {
            initScreenWidthHeight();
        }
        return mScreenHeight;
    }

    public static int getScreenWidth() {
        if (mScreenWidth == 0) {
            initScreenWidthHeight();
        }
        return mScreenWidth;
    }

    private static void initScreenWidthHeight() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        Context instance = ThemeApp.getInstance();
        // getRealMetrics reports the full display size, including areas covered by system bars.
        if (instance != null) {
            ((WindowManager) instance.getSystemService("window")).getDefaultDisplay().getRealMetrics(displayMetrics);
            mScreenWidth = displayMetrics.widthPixels;
            mScreenHeight = displayMetrics.heightPixels;
            n_2.x(new StringBuilder("screenWidth=").append(mScreenWidth).append(", creenHeight="), mScreenHeight, TAG);
            int width = mScreenWidth;
            int height = mScreenHeight;
            // keep the width as the shorter side regardless of orientation
            if (width > height) {
                // For example, a landscape reading of 2400x1080 is stored as width 1080 and height
                // 2400.
                mScreenWidth = height;
                mScreenHeight = width;
            }
        }
    }

    /**
     * True for any live wallpaper other than a DEFORM_PACKAGE one, and also whenever the behavior
     * state names a behavior wallpaper, even if a static wallpaper is set.
     */
    public static boolean isNotStaticWallpaper() {
        return (MoodCubeWallpaperManager.getInstance().isLiveWallpaper() && !MoodCubeWallpaperManager.getInstance().isDeformerLiveWallPaper()) || MoodCubeWallpaperManager.getInstance().isBehaviorWallpaper();
    }
}
