/*
 * Dialog listener that turns on the launcher and lock-screen wallpaper change settings where they
 * were off, reports the click, then dismisses the dialog and reapplies the resource on the full
 * preview.
 */
package com.evmerel.theme.activity;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeUtils;

public final class WallpaperSwitchDialogListener implements DialogInterface.OnClickListener {
    public final CuteResFullPreview preview;
    public final boolean reapply;
    public final int lockScreenSwitch;
    public final int launcherSwitch;
    public WallpaperSwitchDialogListener(CuteResFullPreview preview, int launcherSwitch, int lockScreenSwitch, boolean reapply) {
        this.preview = preview;
        this.launcherSwitch = launcherSwitch;
        this.lockScreenSwitch = lockScreenSwitch;
        this.reapply = reapply;
    }
    @Override
    public final void onClick(DialogInterface dialog, int which) {
        int launcher = launcherSwitch;
        // A switch value of 0 counts as off and is set to 1 in global settings; any other value is
        // left as it is.
        if (launcher == 0) {
            GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "change_launcher_wallpaper_enable", 1);
        }
        int lockScreen = this.lockScreenSwitch;
        if (lockScreen == 0) {
            GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "change_lockscreen_wallpaper_enable", 1);
        }
        // The report uses the switch values read before this click changed the settings.
        VivoDataReporter.getInstance().reportMessageSwitchClicked(true, ThemeUtils.getSettingSwitchClicked(launcher, lockScreen), 2);
        dialog.dismiss();
        // applyRes gets the stored reapply flag and false.
        preview.applyRes(reapply, false);
    }
}
