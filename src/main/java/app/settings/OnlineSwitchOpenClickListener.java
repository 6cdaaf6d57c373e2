/*
 * Handles the open button of the online content dialog. It checks the preference, suppresses the
 * dialog for later and dismisses it. Unlike the close handler, it persists no switch state and
 * sends no message or report.
 */
package app.settings;

import android.content.DialogInterface;

import com.evmerel.theme.mine.settings.ThemeSettingsFragment;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;

/**
 * 在线内容开关弹窗的“开启”点击：勾选开关、不再显示该弹窗并收起弹窗。
 */
public final class OnlineSwitchOpenClickListener implements DialogInterface.OnClickListener {

    public final ThemeSettingsFragment themeFragment;

    public OnlineSwitchOpenClickListener(ThemeSettingsFragment themeFragment) {
        this.themeFragment = themeFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ThemeLog.d("ThemeSettingsFragment", "ONLINE_SWITCH open");
        ThemeSettingsFragment fragment = themeFragment;
        fragment.onlineContentPref.setChecked(true);
        SharedPrefUtils.saveShowOnlineContentDialog(false);
        dialog.dismiss();
    }
}
