/*
 * Dialog button handler that turns on whichever of the global launcher and lock-screen wallpaper
 * change switches its flags mark as 0. It then reports the click, dismisses the dialog and starts
 * applying the resource on the preview.
 */
package com.evmerel.theme;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeUtils;

public final class WallpaperSwitchClickListener implements DialogInterface.OnClickListener {
    public final ImmersionResBasePreview preview;
    public final int launcherFlag;
    public final int lockscreenFlag;
    public final boolean notifyOnly;

    public WallpaperSwitchClickListener(ImmersionResBasePreview preview, int launcherFlag, int lockscreenFlag, boolean notifyOnly) {
        this.preview = preview;
        this.launcherFlag = launcherFlag;
        this.lockscreenFlag = lockscreenFlag;
        this.notifyOnly = notifyOnly;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Only a flag of 0 leads to writing 1; a non-zero flag leaves its setting untouched, so
        // flags (0, 1) enable only the launcher switch.
        if ( launcherFlag == 0 )
            GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "change_launcher_wallpaper_enable", 1);
        if ( lockscreenFlag == 0 )
            GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "change_lockscreen_wallpaper_enable", 1);
        // The report gets a value that ThemeUtils.getSettingSwitchClicked derives from the flags
        // as passed in, not from the settings just written.
        VivoDataReporter.getInstance().reportMessageSwitchClicked(true,
                ThemeUtils.getSettingSwitchClicked(launcherFlag, lockscreenFlag),2);

        // The dialog is dismissed before startApplyRes, which receives notifyOnly and false as its
        // second argument.
        dialog.dismiss();
        ImmersionResBasePreview previewInstance = preview;
        previewInstance.startApplyRes(notifyOnly, false);
    }
}
