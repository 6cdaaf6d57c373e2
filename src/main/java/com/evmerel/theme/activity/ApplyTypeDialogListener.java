/*
 * Handles a choice in the full preview's apply-type dialog. It turns the pressed button, the apply
 * mode and the wallpaper, lock-screen and AOD flags captured at construction into applyType and
 * type values on the preview's shared wallpaperInfoInUse. It then hands an ApplyParams built from
 * them to postApplyWallpaper. The listener writes into the preview's info object directly, and
 * those writes happen before the object is passed on.
 */
package com.evmerel.theme.activity;

import android.content.DialogInterface;

import com.evmerel.theme.apply.ApplyParams;

public final class ApplyTypeDialogListener implements DialogInterface.OnClickListener {
    public final CuteResFullPreview preview;
    public final int applyMode;
    public final boolean setAod;
    public final boolean setWallpaper;
    public final boolean setLockScreen;
    public ApplyTypeDialogListener(CuteResFullPreview preview, int applyMode, boolean setAod, boolean setWallpaper, boolean setLockScreen) {
        this.applyMode = applyMode;
        this.preview = preview;
        this.setAod = setAod;
        this.setWallpaper = setWallpaper;
        this.setLockScreen = setLockScreen;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int mode = applyMode;
        boolean aod = setAod;
        CuteResFullPreview preview = this.preview;
        // Button 0 applies to both surfaces with ApplyParams(true, true) and applyType 3, or 4
        // when mode is 1; a which other than 0 or 1 does nothing.
        if (which == 0) {
            ApplyParams applyParams = new ApplyParams(true, true);
            // Mode 1 forces AOD on whatever setAod holds; other modes pass setAod through.
            if (mode == 1) {
                preview.wallpaperInfoInUse.applyType = 4;
                applyParams.setSetAod(true);
            } else {
                preview.wallpaperInfoInUse.applyType = 3;
                applyParams.setSetAod(aod);
            }
            applyParams.setThemeWallpaperInfoInUse(preview.wallpaperInfoInUse);
            preview.postApplyWallpaper(applyParams);
        } else if (which == 1) {
            boolean lockScreen = setLockScreen;
            boolean wallpaper = setWallpaper;
            // Modes other than 1, 2 and 3 leave the info untouched but still post the apply below.
            if (mode != 1) {
                if (mode != 2) {
                    // Mode 3 ignores the lock-screen flag: with the wallpaper flag, applyType is 1
                    // and type switches to 9 only for a bound wallpaper; without it, type 9 and
                    // applyType 2.
                    if (mode == 3) {
                        if (wallpaper) {
                            if (preview.wallpaperInfoInUse.isBindWallpaper()) {
                                preview.wallpaperInfoInUse.type = 9;
                            }
                            preview.wallpaperInfoInUse.applyType = 1;
                        } else {
                            preview.wallpaperInfoInUse.type = 9;
                            preview.wallpaperInfoInUse.applyType = 2;
                        }
                    }
                } else {
                    // Mode 2 always sets type 9 and picks applyType 1 or 2 from the wallpaper flag
                    // alone.
                    preview.wallpaperInfoInUse.type = 9;
                    preview.wallpaperInfoInUse.applyType = wallpaper ? 1 : 2;
                }
            } else if (wallpaper && lockScreen) {
                preview.wallpaperInfoInUse.type = 2;
                preview.wallpaperInfoInUse.applyType = 3;
            } else if (wallpaper) {
                preview.wallpaperInfoInUse.type = 9;
                preview.wallpaperInfoInUse.applyType = 1;
            } else if (lockScreen) {
                preview.wallpaperInfoInUse.type = 9;
                preview.wallpaperInfoInUse.applyType = 2;
            } else {
                // With neither flag set the apply is still posted, carrying applyType -1.
                preview.wallpaperInfoInUse.applyType = -1;
            }
            // Here AOD follows setAod in every mode, unlike button 0.
            ApplyParams applyParams = new ApplyParams(wallpaper, lockScreen, preview.wallpaperInfoInUse);
            applyParams.setSetAod(aod);
            preview.postApplyWallpaper(applyParams);
        }
    }
}
