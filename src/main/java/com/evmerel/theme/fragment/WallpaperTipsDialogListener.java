/*
 * Turns a tap on the tips dialog into an apply request. It writes applyType, and sometimes type,
 * into the preview's wallpaperInfoInUse, then posts an ApplyParams through postApplyTask. The mode
 * and flags are fixed when the listener is built. Button values other than 0 and 1 do nothing.
 */
package com.evmerel.theme.fragment;

import android.content.DialogInterface;

import com.evmerel.theme.apply.ApplyParams;

/**
 * Wallpaper tips dialog of the immersion preview: button 0 applies to both screens, button 1
 * applies as the change flags allow.
 */
public final class WallpaperTipsDialogListener implements DialogInterface.OnClickListener {
    public final CuteThemeImmersionPreviewFragment preview;
    public final int applyMode;
    public final boolean setAod;
    public final boolean bindWallpaper;
    public final boolean outsideScreen;

    public WallpaperTipsDialogListener(CuteThemeImmersionPreviewFragment preview, int applyMode, boolean setAod, boolean bindWallpaper, boolean outsideScreen) {
        this.preview = preview;
        this.applyMode = applyMode;
        this.setAod = setAod;
        this.bindWallpaper = bindWallpaper;
        this.outsideScreen = outsideScreen;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int whichButton) {
        boolean setAodFinal = setAod;
        int applyModeFinal = applyMode;
        if (whichButton == 0) {
            ApplyParams applyParams = new ApplyParams(true, true);
            // Mode 1 gives applyType 4 and forces AOD on. Any other mode gives applyType 3 and
            // keeps the captured setAod.
            if (applyModeFinal == 1) {
                preview.wallpaperInfoInUse.applyType = 4;
                applyParams.setSetAod(true);
            } else {
                preview.wallpaperInfoInUse.applyType = 3;
                applyParams.setSetAod(setAodFinal);
            }
            applyParams.setThemeWallpaperInfoInUse(preview.wallpaperInfoInUse);
            preview.postApplyTask(applyParams);
        } else if (whichButton == 1) {
            // outsideScreen becomes the lock-screen flag and bindWallpaper the wallpaper flag of
            // the ApplyParams built below.
            boolean applyDynamicLock = outsideScreen;
            boolean applyDynamicWallpaper = bindWallpaper;
            if (applyModeFinal != 1) {
                if (applyModeFinal != 2) {
                    // Mode 3 with bindWallpaper gives applyType 1, and sets type 9 only when the
                    // item is itself bound. Without bindWallpaper it gives type 9 and applyType 2.
                    // A mode outside 1 to 3 changes nothing but is still posted.
                    if (applyModeFinal == 3) {
                        if (applyDynamicWallpaper) {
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
                    preview.wallpaperInfoInUse.type = 9;
                    preview.wallpaperInfoInUse.applyType = applyDynamicWallpaper ? 1 : 2;
                }
            } else if (applyDynamicWallpaper && applyDynamicLock) {
                preview.wallpaperInfoInUse.type = 2;
                preview.wallpaperInfoInUse.applyType = 3;
            } else if (applyDynamicWallpaper) {
                preview.wallpaperInfoInUse.type = 9;
                preview.wallpaperInfoInUse.applyType = 1;
            } else if (applyDynamicLock) {
                preview.wallpaperInfoInUse.type = 9;
                preview.wallpaperInfoInUse.applyType = 2;
            } else {
                // Mode 1 with neither flag posts applyType -1 and leaves type unchanged.
                preview.wallpaperInfoInUse.applyType = -1;
            }
            ApplyParams applyParams = new ApplyParams(applyDynamicWallpaper, applyDynamicLock, preview.wallpaperInfoInUse);
            applyParams.setSetAod(setAodFinal);
            preview.postApplyTask(applyParams);
        }
    }
}
