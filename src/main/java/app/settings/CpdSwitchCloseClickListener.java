/*
 * Dialog click handler that turns the CPD switch off, both in the UI and in storage. The stored
 * state is saved as false even when the fragment's cpdServicePref is null, so the persisted value
 * does not depend on the preference existing. The handler does not check which button was pressed,
 * so it applies whatever button it is attached to.
 */
package app.settings;

import android.content.DialogInterface;

import com.evmerel.theme.mine.settings.ThemeSettingsFragment;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeLog;

/**
 * CPD 开关弹窗的“关闭”点击：取消勾选 CPD 开关、保存开关状态并收起弹窗。
 */
public final class CpdSwitchCloseClickListener implements DialogInterface.OnClickListener {

    public final ThemeSettingsFragment themeFragment;

    public CpdSwitchCloseClickListener(ThemeSettingsFragment themeFragment) {
        this.themeFragment = themeFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ThemeLog.d("ThemeSettingsFragment", "CPD_SWITCH close");
        ThemeSettingsFragment fragment = themeFragment;
        if (fragment.cpdServicePref != null) {
            fragment.cpdServicePref.setChecked(false);
        }
        SharedPrefUtils.saveCpdSwitchState(false);
        dialog.dismiss();
    }
}
