/*
 * Dialog click handler that turns the CPD switch on, both in the UI and in storage. The stored
 * state is saved as true even when the fragment's cpdServicePref is null, so the persisted value
 * does not depend on the preference existing. The handler does not check which button was pressed,
 * so it applies whatever button it is attached to.
 */
package app.settings;

import android.content.DialogInterface;

import com.evmerel.theme.mine.settings.ThemeSettingsFragment;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;

/**
 * CPD 开关弹窗的“开启”点击：勾选 CPD 开关、保存开关状态并收起弹窗。
 */
public final class CpdSwitchOpenClickListener implements DialogInterface.OnClickListener {

    public final ThemeSettingsFragment themeFragment;

    public CpdSwitchOpenClickListener(ThemeSettingsFragment themeFragment) {
        this.themeFragment = themeFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ThemeLog.d("ThemeSettingsFragment", "CPD_SWITCH open");
        ThemeSettingsFragment fragment = themeFragment;
        if (fragment.cpdServicePref != null) {
            fragment.cpdServicePref.setChecked(true);
        }
        SharedPrefUtils.saveCpdSwitchState(true);
        dialog.dismiss();
    }
}
