/*
 * Maps the button pressed in the immersion preview's apply dialog to apply settings and hands them
 * to the fragment's apply task. The dialog type and three flags fixed at construction, plus the
 * pressed button, decide the type and applyType written into the fragment's wallpaperInfoInUse.
 * That shared object is then passed to postApplyTask. Buttons other than 0 and 1 do nothing.
 */
package com.evmerel.theme.fragment;

import android.content.DialogInterface;

import com.evmerel.theme.apply.ApplyParams;

public final class CuteThemeImmersionApplyClickListener implements DialogInterface.OnClickListener {
    public final int dialogType;
    public final CuteThemeImmersionPreviewFragment fragment;
    public final boolean applyTheme;
    public final boolean bindWallpaper;
    public final boolean setAod;

    public CuteThemeImmersionApplyClickListener(CuteThemeImmersionPreviewFragment fragment, int dialogType, boolean setAod, boolean bindWallpaper, boolean applyTheme) {
        this.fragment = fragment;
        this.dialogType = dialogType;
        this.setAod = setAod;
        this.bindWallpaper = bindWallpaper;
        this.applyTheme = applyTheme;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Button 0 builds ApplyParams with both flags true whatever bindWallpaper and applyTheme
        // hold; only applyType and the AOD setting depend on the dialog type.
        if (which == 0) {
            ApplyParams applyParams = new ApplyParams(true, true);
            // Dialog type 1 forces AOD on with applyType 4; any other type uses applyType 3 and
            // the setAod given at construction.
            if (dialogType == 1) {
                fragment.wallpaperInfoInUse.applyType = 4;
                applyParams.setSetAod(true);
            } else {
                fragment.wallpaperInfoInUse.applyType = 3;
                applyParams.setSetAod(setAod);
            }
            applyParams.setThemeWallpaperInfoInUse(fragment.wallpaperInfoInUse);
            fragment.postApplyTask(applyParams);
        } else if (which == 1) {
            if (dialogType == 1) {
                // Dialog type 1 traced: both flags give type 2 and applyType 3, bindWallpaper
                // alone gives 9 and 1, applyTheme alone gives 9 and 2, and neither leaves type as
                // it was with applyType -1.
                if (bindWallpaper && applyTheme) {
                    fragment.wallpaperInfoInUse.type = 2;
                    fragment.wallpaperInfoInUse.applyType = 3;
                } else {
                    if (bindWallpaper) {
                        fragment.wallpaperInfoInUse.type = 9;
                        fragment.wallpaperInfoInUse.applyType = 1;
                    } else {
                        if (applyTheme) {
                            fragment.wallpaperInfoInUse.type = 9;
                            fragment.wallpaperInfoInUse.applyType = 2;
                        } else {
                            fragment.wallpaperInfoInUse.applyType = -1;
                        }
                    }
                }
            } else if (dialogType == 3) {
                if (bindWallpaper) {
                    // With bindWallpaper, type becomes 9 only if the info is already bound, while
                    // applyType is 1 either way.
                    if (fragment.wallpaperInfoInUse.isBindWallpaper()) {
                        fragment.wallpaperInfoInUse.type = 9;
                    }
                    fragment.wallpaperInfoInUse.applyType = 1;
                } else {
                    fragment.wallpaperInfoInUse.type = 9;
                    fragment.wallpaperInfoInUse.applyType = 2;
                }
            } else if (dialogType == 2) {
                fragment.wallpaperInfoInUse.type = 9;
                // bindWallpaper true gives applyType 1 and false gives 2; a dialog type other than
                // 1, 2 or 3 leaves the info unchanged.
                fragment.wallpaperInfoInUse.applyType = bindWallpaper ? 1 : 2;
            }
            // Unlike button 0, the construction flags are passed through here, together with the
            // info as just updated.
            ApplyParams applyParams = new ApplyParams(bindWallpaper, applyTheme,
                    fragment.wallpaperInfoInUse);
            applyParams.setSetAod(setAod);
            fragment.postApplyTask(applyParams);
        }
    }
}
