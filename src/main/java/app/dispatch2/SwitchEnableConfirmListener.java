/*
 * Dialog confirm handler that turns on the launcher and lock screen wallpaper change settings and
 * then applies a theme. Each global setting is written as 1 only when its captured switch value
 * was 0, so a switch that was already on is left alone. The click is reported with a state derived
 * from both switch values. The dialog is then dismissed, and the theme is applied with the stored
 * flag and false.
 */
package app.dispatch2;

import android.content.DialogInterface;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.preview.ResLitePreviewBase;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeUtils;

public final class SwitchEnableConfirmListener implements DialogInterface.OnClickListener {
    public final ResLitePreviewBase preview;
    public final int launcherSwitch;
    public final int lockscreenSwitch;
    public final boolean flag;

    public SwitchEnableConfirmListener(ResLitePreviewBase base, int launcherSwitch, int lockscreenSwitch, boolean flag) {
        this.preview = base;
        this.launcherSwitch = launcherSwitch;
        this.lockscreenSwitch = lockscreenSwitch;
        this.flag = flag;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (launcherSwitch == 0) {
            GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "change_launcher_wallpaper_enable", 1);
        }
        if (lockscreenSwitch == 0) {
            GlobalSettingsUtils.putInt(ThemeApp.getInstance(), "change_lockscreen_wallpaper_enable", 1);
        }
        // The state uses the switch values captured when this listener was built, not the settings
        // just written, so it reflects which switches were off beforehand.
        int state = ThemeUtils.getSettingSwitchClicked(launcherSwitch, lockscreenSwitch);
        VivoDataReporter.getInstance().reportMessageSwitchClicked(true, state, 2);
        dialog.dismiss();
        preview.applyTheme(flag, false);
    }
}
