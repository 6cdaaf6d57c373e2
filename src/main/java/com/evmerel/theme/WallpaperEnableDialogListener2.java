/*
 * On confirming the dialog, enables the launcher and lock-screen wallpaper change settings whose
 * flags are 0, then closes the dialog and starts applying the full preview.
 */
package com.evmerel.theme;

import android.content.DialogInterface;

import com.evmerel.theme.utils.SettingsHelper;

public class WallpaperEnableDialogListener2 implements DialogInterface.OnClickListener {
    public final int lockFlag;
    public final ResFullPreview preview;
    public final boolean fullScreen;
    public final int launcherFlag;

    public WallpaperEnableDialogListener2(ResFullPreview resFullPreview, int i, int i2, boolean z) {
        this.preview = resFullPreview;
        this.launcherFlag = i;
        this.lockFlag = i2;
        this.fullScreen = z;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int view) {
        // Each flag is checked on its own. For example, launcherFlag 0 and lockFlag 1 write only
        // change_launcher_wallpaper_enable = 1, and nonzero flags leave their settings untouched.
        if (this.launcherFlag == 0) {
            SettingsHelper.putInt(ThemeApp.getInstance(), "change_launcher_wallpaper_enable", 1);
        }
        if (this.lockFlag == 0) {
            SettingsHelper.putInt(ThemeApp.getInstance(), "change_lockscreen_wallpaper_enable", 1);
        }
        dialogInterface.dismiss();
        ResFullPreview resFullPreview = this.preview;
        boolean z = this.fullScreen;
        resFullPreview.startApplyRes(z);
    }
}
