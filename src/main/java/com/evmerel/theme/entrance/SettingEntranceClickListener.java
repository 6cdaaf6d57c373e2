/*
 * One click handler for three SettingEntranceActivity buttons, chosen by type. Type 0 finishes the
 * screen through finishSelf(). Type 1 scrolls the page back to the top. Every other type opens the
 * current editor activity and records that the OTA guide was used.
 */
package com.evmerel.theme.entrance;

import android.app.Dialog;
import android.view.View;

import app.log.ExceptionLogUtils;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ResListUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.GlobalSettingsUtils;

public final class SettingEntranceClickListener implements View.OnClickListener {

    public final int type;
    public final SettingEntranceActivity activity;


    public SettingEntranceClickListener(SettingEntranceActivity settingEntranceActivity, int type) {
        this.type = type;
        this.activity = settingEntranceActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                SettingEntranceActivity entranceActivity = this.activity;
                Dialog dialog = SettingEntranceActivity.currentDialog;
                // The static currentDialog is read into a local but does not affect this path.
                entranceActivity.finishSelf();
                return;
            case 1:
                SettingEntranceActivity scrollActivity = this.activity;
                // Animates to the top-left of the page rather than jumping.
                scrollActivity.scrollView.smoothScrollTo(0, 0);
                return;
            default:
                SettingEntranceActivity settingEntranceActivity = this.activity;
                Dialog dialog2 = SettingEntranceActivity.currentDialog;
                ThemeLog.debug("SettingEntranceActivity", "initCreatedCombinationThemeRc go to mGoExperienceBt");
                try {
                    // If this throws, the next line is skipped, so the MMKV flag stays unset. The
                    // exception is logged and not rethrown.
                    ResListUtils.gotoCurrentEditerActivity(settingEntranceActivity);
                    // Written only after the editor launch call returned without an exception.
                    MmkvUtils.putBooleanValue("isSettingEntranceOtaGuide", true);
                } catch (Exception e) {
                    ExceptionLogUtils.logException(e, new StringBuilder("mGoExperienceBt exception:"), "SettingEntranceActivity");
                }
                return;
        }
    }

}
