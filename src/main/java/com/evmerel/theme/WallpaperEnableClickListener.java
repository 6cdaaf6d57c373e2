/*
 * Confirms a wallpaper-enable dialog: for each flag equal to 0, sets its wallpaper-change setting
 * to 1. It then dismisses the dialog and starts the preview's apply, passing applyFlag.
 */
package com.evmerel.theme;

import android.content.DialogInterface;

import com.evmerel.theme.utils.SettingsHelper;

public class WallpaperEnableClickListener implements DialogInterface.OnClickListener {
    public final boolean applyFlag;
    public final int launcherFlag;
    public final int lockFlag;
    public final ImmersionResBasePreview preview;

    public WallpaperEnableClickListener(ImmersionResBasePreview preview, int launcherFlag, int lockFlag, boolean applyFlag) {
        this.preview = preview;
        this.launcherFlag = launcherFlag;
        this.lockFlag = lockFlag;
        this.applyFlag = applyFlag;
    }

    @Override
    public void onClick(DialogInterface dialog, int killProcessDuringApply) {
        // A flag other than 0 leaves its setting untouched.
        if (this.launcherFlag == 0) {
            SettingsHelper.putInt(ThemeApp.getInstance(), "change_launcher_wallpaper_enable", 1);
        }
        if (this.lockFlag == 0) {
            SettingsHelper.putInt(ThemeApp.getInstance(), "change_lockscreen_wallpaper_enable", 1);
        }
        dialog.dismiss();
        // Both settings are written before startApplyRes is called.
        this.preview.startApplyRes(this.applyFlag, false);
    }
}
