/*
 * Handles the confirm click of the wallpaper change switch dialog in the full preview. Each
 * launcher or lockscreen flag that is 0 turns its global setting on, and the click is reported
 * with a code derived from both flags. The dialog is then dismissed and the resource apply starts.
 */
package com.evmerel.theme;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeUtils;

public final class ThemeSwitchDialogClickListener implements DialogInterface.OnClickListener {
    public final ResFullPreview fullPreview;
    public final int launcherFlag;
    public final int lockscreenFlag;
    public final boolean refreshAfterSwitch;

    public ThemeSwitchDialogClickListener(ResFullPreview resFullPreview, int i5, int i6, boolean z4) {
        this.fullPreview = resFullPreview;
        this.launcherFlag = i5;
        this.lockscreenFlag = i6;
        this.refreshAfterSwitch = z4;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i5) {
        int i6 = this.launcherFlag;
        // A flag other than 0 leaves its setting unchanged. For example, flags 0 and 1 enable only
        // the launcher setting.
        if (i6 == 0) {
            GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "change_launcher_wallpaper_enable", 1);
        }
        int i7 = this.lockscreenFlag;
        if (i7 == 0) {
            GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "change_lockscreen_wallpaper_enable", 1);
        }
        VivoDataReporter.getInstance().reportMessageSwitchClicked(true, ThemeUtils.getSettingSwitchClicked(i6, i7), 2);
        dialogInterface.dismiss();
        int i8 = ResFullPreview.payOrderErrorCount;
        this.fullPreview.startApplyRes(this.refreshAfterSwitch);
    }
}
