/*
 * Dialog confirm handler that turns on whichever of the launcher and lock screen wallpaper-change
 * switches were off. It then reports the click, closes the dialog and starts applying the
 * resource.
 */
package com.evmerel.theme.fragment;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeUtils;

public final class WallpaperSwitchDialogListener implements DialogInterface.OnClickListener {
    public final boolean applyFlag;
    public final CuteThemePreviewFragment fragment;
    public final int lockscreenWallpaperOn;
    public final int launcherWallpaperOn;

    public WallpaperSwitchDialogListener(CuteThemePreviewFragment fragment, int launcherWallpaperOn, int lockscreenWallpaperOn, boolean applyFlag) {
        this.fragment = fragment;
        this.launcherWallpaperOn = launcherWallpaperOn;
        this.lockscreenWallpaperOn = lockscreenWallpaperOn;
        this.applyFlag = applyFlag;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only a switch whose stored value is 0 is written to 1; any other value is left as it is.
        if (launcherWallpaperOn == 0) {
            GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "change_launcher_wallpaper_enable", 1);
        }
        int i2 = lockscreenWallpaperOn;
        if (i2 == 0) {
            GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "change_lockscreen_wallpaper_enable", 1);
        }
        // The report combines the values read before this click, not the ones just written.
        VivoDataReporter.getInstance().reportMessageSwitchClicked(true, ThemeUtils.getSettingSwitchClicked(launcherWallpaperOn, i2), 2);
        dialog.dismiss();
        fragment.startApplyRes(applyFlag, false);
    }
}
