/*
 * Carries a helper, context, wallpaper info and callback so a behavior wallpaper apply can be
 * posted to a worker thread, where run hands them to the helper's setBehaviorWallpaperReal2.
 */
package com.evmerel.theme.behavior.apply;

import android.content.Context;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import com.evmerel.theme.apply.ApplyCallback;

public class ApplyRunnable implements Runnable {
    private final Context context;
    private final ThemeWallpaperInfo info;
    private final ApplyCallback callback;
    private final BehaviorWallpaperHelper helper;

    public ApplyRunnable(final BehaviorWallpaperHelper helper, final Context context,
                        final ThemeWallpaperInfo info, final ApplyCallback callback) {
        this.helper = helper;
        this.context = context;
        this.info = info;
        this.callback = callback;
    }

    @Override
    public void run() {
        // info must be a ThemeWallpaperInfoInUse instance, otherwise this cast throws
        // ClassCastException when run executes.
        helper.setBehaviorWallpaperReal2(context, (ThemeWallpaperInfoInUse) info, callback);
    }
}
