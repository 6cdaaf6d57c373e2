/*
 * Dialog click listener that turns on each wallpaper-change setting whose flag is 0, reports the
 * click, dismisses the dialog, then starts applying the resource.
 */
package app.dispatch2;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeUtils;

public final class WallpaperSwitchListener implements DialogInterface.OnClickListener {
    public final ImmersionResLitePreviewBase preview;
    public final int launcherFlag;
    public final int lockscreenFlag;
    public final boolean refreshFlag;

    public WallpaperSwitchListener(ImmersionResLitePreviewBase preview, int launcherFlag, int lockscreenFlag, boolean refreshFlag) {
        this.preview = preview;
        this.launcherFlag = launcherFlag;
        this.lockscreenFlag = lockscreenFlag;
        this.refreshFlag = refreshFlag;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Only a flag of 0 causes a write; the matching global setting is then set to 1, and a
        // non-zero flag leaves its setting untouched.
        if (launcherFlag == 0) {
            GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "change_launcher_wallpaper_enable", 1);
        }
        if (lockscreenFlag == 0) {
            GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "change_lockscreen_wallpaper_enable", 1);
        }
        // The click report combines both flags through ThemeUtils, and the apply starts only after
        // the dismiss, with refreshFlag and false.
        VivoDataReporter.getInstance().reportMessageSwitchClicked(true, ThemeUtils.getSettingSwitchClicked(launcherFlag, lockscreenFlag), 2);
        dialogInterface.dismiss();
        preview.startApplyRes(refreshFlag, false);
    }
}
