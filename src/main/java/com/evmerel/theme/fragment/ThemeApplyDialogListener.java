/*
 * Handles the choice made in the theme-apply dialog. The constructor fixes an apply mode and three
 * flags: AOD, wallpaper and lock screen. On click, the listener fills the fragment's shared
 * wallpaperInUse with a type and an applyType for the chosen item, then passes ApplyParams to
 * postApplyTask. Item 0 builds params with both apply flags true; item 1 uses the stored wallpaper
 * and lock-screen flags.
 */
package com.evmerel.theme.fragment;

import android.content.DialogInterface;

import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

public final class ThemeApplyDialogListener implements DialogInterface.OnClickListener {
    public final int applyMode;
    public final boolean applyWallpaper;
    public final boolean applyLockScreen;
    public final CuteThemePreviewFragment fragment;
    public final boolean setAod;

    public ThemeApplyDialogListener(CuteThemePreviewFragment cuteThemePreviewFragment, int i, boolean z, boolean z2, boolean z3) {
        this.fragment = cuteThemePreviewFragment;
        this.applyMode = i;
        this.setAod = z;
        this.applyWallpaper = z2;
        this.applyLockScreen = z3;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i) {
        boolean z = this.setAod;
        int i2 = this.applyMode;
        CuteThemePreviewFragment cuteThemePreviewFragment = this.fragment;
        // i is the tapped item position; any value other than 0 or 1 posts nothing.
        if (i == 0) {
            ApplyParams applyParams = new ApplyParams(true, true);
            // Mode 1 forces AOD on and sets applyType 4. Every other mode sets applyType 3 and
            // uses the stored AOD flag. type is left unchanged here.
            if (i2 == 1) {
                cuteThemePreviewFragment.wallpaperInUse.applyType = 4;
                applyParams.setSetAod(true);
            } else {
                cuteThemePreviewFragment.wallpaperInUse.applyType = 3;
                applyParams.setSetAod(z);
            }
            applyParams.setThemeWallpaperInfoInUse(cuteThemePreviewFragment.wallpaperInUse);
            cuteThemePreviewFragment.postApplyTask(applyParams);
        } else if (i == 1) {
            boolean z2 = this.applyLockScreen;
            boolean z3 = this.applyWallpaper;
            // For item 1 in mode 1, both flags give type 2 and applyType 3. Only wallpaper gives
            // type 9 and applyType 1. Only lock screen gives type 9 and applyType 2. Neither gives
            // applyType -1 with type unchanged.
            if (i2 != 1) {
                if (i2 != 2) {
                    // Mode 3 with wallpaper keeps the type unless the wallpaper is bound, in which
                    // case it becomes 9, and applyType is 1. Without wallpaper it uses type 9 and
                    // applyType 2. Modes other than 1, 2 and 3 leave wallpaperInUse unchanged but
                    // still post.
                    if (i2 == 3) {
                        if (z3) {
                            ThemeWallpaperInfoInUse themeWallpaperInfoInUse = cuteThemePreviewFragment.wallpaperInUse;
                            if (themeWallpaperInfoInUse.isBindWallpaper()) {
                                cuteThemePreviewFragment.wallpaperInUse.type = 9;
                            }
                            cuteThemePreviewFragment.wallpaperInUse.applyType = 1;
                        } else {
                            ThemeWallpaperInfoInUse themeWallpaperInfoInUse2 = cuteThemePreviewFragment.wallpaperInUse;
                            themeWallpaperInfoInUse2.type = 9;
                            themeWallpaperInfoInUse2.applyType = 2;
                        }
                    }
                } else {
                    // Mode 2 always uses type 9; applyType is 1 with wallpaper and 2 without,
                    // whatever the lock-screen flag says.
                    ThemeWallpaperInfoInUse themeWallpaperInfoInUse3 = cuteThemePreviewFragment.wallpaperInUse;
                    themeWallpaperInfoInUse3.type = 9;
                    themeWallpaperInfoInUse3.applyType = z3 ? 1 : 2;
                }
            } else if (z3 && z2) {
                ThemeWallpaperInfoInUse themeWallpaperInfoInUse4 = cuteThemePreviewFragment.wallpaperInUse;
                themeWallpaperInfoInUse4.type = 2;
                themeWallpaperInfoInUse4.applyType = 3;
            } else if (z3) {
                ThemeWallpaperInfoInUse themeWallpaperInfoInUse5 = cuteThemePreviewFragment.wallpaperInUse;
                themeWallpaperInfoInUse5.type = 9;
                themeWallpaperInfoInUse5.applyType = 1;
            } else if (z2) {
                ThemeWallpaperInfoInUse themeWallpaperInfoInUse6 = cuteThemePreviewFragment.wallpaperInUse;
                themeWallpaperInfoInUse6.type = 9;
                themeWallpaperInfoInUse6.applyType = 2;
            } else {
                cuteThemePreviewFragment.wallpaperInUse.applyType = -1;
            }
            // The updated wallpaperInUse object itself goes into the params, so the fragment keeps
            // these values after posting.
            ApplyParams applyParams2 = new ApplyParams(z3, z2, cuteThemePreviewFragment.wallpaperInUse);
            applyParams2.setSetAod(z);
            cuteThemePreviewFragment.postApplyTask(applyParams2);
        }
    }
}
