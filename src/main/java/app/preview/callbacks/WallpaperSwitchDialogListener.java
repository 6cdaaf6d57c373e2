/*
 * Confirms the dialog that offers the wallpaper change switches. Each switch whose flag is 0 is
 * turned on in global settings, the click is reported, the dialog is closed, and then the resource
 * is applied with the stored reload value.
 */
package app.preview.callbacks;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeUtils;

public final class WallpaperSwitchDialogListener implements DialogInterface.OnClickListener {

    public final ResBasePreview preview;
    public final boolean reload;
    public final int launcherWallpaperFlag;
    public final int lockscreenWallpaperFlag;

    public WallpaperSwitchDialogListener(
            ResBasePreview preview,
            int launcherWallpaperFlag,
            int lockscreenWallpaperFlag, 
            boolean reload
    ) {
        this.preview = preview;
        this.launcherWallpaperFlag = launcherWallpaperFlag;
        this.lockscreenWallpaperFlag = lockscreenWallpaperFlag;
        this.reload = reload;
    }

    @Override
    public void onClick(DialogInterface dialog, @SuppressWarnings("unused") int which) {
        // Each flag is handled on its own. With launcher 0 and lockscreen 1, only
        // change_launcher_wallpaper_enable is written as 1, and a flag other than 0 leaves its
        // setting untouched.
        if (launcherWallpaperFlag == 0) {
            GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "change_launcher_wallpaper_enable", 1);
        }

        if (lockscreenWallpaperFlag == 0) {
            GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "change_lockscreen_wallpaper_enable", 1);
        }

        // The report receives true, the switch value combined from both flags, and 2. It is sent
        // before the dialog closes and before applyRes runs.
        VivoDataReporter.getInstance().reportMessageSwitchClicked(
                true,
                ThemeUtils.getSettingSwitchClicked(launcherWallpaperFlag, lockscreenWallpaperFlag),
                2
        );

        dialog.dismiss();
        final ResBasePreview preview = this.preview;
        preview.applyRes(reload, false);
    }
}
