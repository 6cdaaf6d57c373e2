/*
 * Turns the button pressed in the wallpaper apply dialog into ApplyParams and posts them to the
 * preview. Button 0 applies with both flags set, giving applyType 4 for dialog type 1 and 3
 * otherwise. Button 1 sets the wallpaper info's type and applyType from the dialog type and the
 * theme and unlock flags, then applies with those flags. Any other button does nothing.
 */
package com.evmerel.theme;

import android.content.DialogInterface;

import com.evmerel.theme.apply.ApplyParams;

// 壁纸应用弹窗监听器
public final class ApplyWallpaperDialogListener implements DialogInterface.OnClickListener {

    public final ImmersionResBasePreview preview;
    public final int type;
    public final boolean setAod;
    public final boolean hasTheme;
    public final boolean hasUnlock;

    public ApplyWallpaperDialogListener(ImmersionResBasePreview preview, int type, boolean setAod, boolean hasTheme, boolean hasUnlock) {
        this.preview = preview;
        this.type = type;
        this.setAod = setAod;
        this.hasTheme = hasTheme;
        this.hasUnlock = hasUnlock;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        boolean setAod = this.setAod;
        int type = this.type;
        if (which == 0) {
            ApplyParams params = new ApplyParams(true, true);
            // Type 1 always turns AOD on; other types keep the setAod value passed in.
            if (type == 1) {
                this.preview.wallpaperInUse.applyType = 4;
                params.setSetAod(true);
            } else {
                this.preview.wallpaperInUse.applyType = 3;
                params.setSetAod(setAod);
            }
            params.setThemeWallpaperInfoInUse(this.preview.wallpaperInUse);
            this.preview.postApplyRunnable(params);
        } else if (which == 1) {
            boolean unlockNeedDownload = this.hasUnlock;
            boolean themeNeedDownload = this.hasTheme;
            // For button 1, types 1, 2 and 3 each have their own rules; any other type leaves type
            // and applyType as they were.
            if (type != 1) {
                if (type != 2) {
                    if (type == 3) {
                        // For type 3 with the theme flag, type becomes 9 only for a bound
                        // wallpaper, then applyType becomes 1; without the flag, type becomes 9
                        // and applyType 2.
                        if (themeNeedDownload) {
                            if (this.preview.wallpaperInUse.isBindWallpaper()) {
                                this.preview.wallpaperInUse.type = 9;
                            }
                            this.preview.wallpaperInUse.applyType = 1;
                        } else {
                            this.preview.wallpaperInUse.type = 9;
                            this.preview.wallpaperInUse.applyType = 2;
                        }
                    }
                } else {
                    // For type 2, type is always 9, and applyType is 1 with the theme flag and 2
                    // without it.
                    this.preview.wallpaperInUse.type = 9;
                    this.preview.wallpaperInUse.applyType = themeNeedDownload ? 1 : 2;
                }
            } else if (themeNeedDownload && unlockNeedDownload) {
                // For type 1 with both flags, type becomes 2 and applyType 3; with one flag, type
                // becomes 9 and applyType is 1 for theme or 2 for unlock.
                this.preview.wallpaperInUse.type = 2;
                this.preview.wallpaperInUse.applyType = 3;
            } else if (themeNeedDownload) {
                this.preview.wallpaperInUse.type = 9;
                this.preview.wallpaperInUse.applyType = 1;
            } else if (unlockNeedDownload) {
                this.preview.wallpaperInUse.type = 9;
                this.preview.wallpaperInUse.applyType = 2;
            } else {
                // With neither flag, applyType becomes -1 and type is left unchanged.
                this.preview.wallpaperInUse.applyType = -1;
            }
            // 应用带参数
            ApplyParams applyParams = new ApplyParams(themeNeedDownload, unlockNeedDownload, this.preview.wallpaperInUse);
            // Unlike button 0, AOD here follows the constructor flag for every dialog type.
            applyParams.setSetAod(setAod);
            this.preview.postApplyRunnable(applyParams);
        }
    }
}
