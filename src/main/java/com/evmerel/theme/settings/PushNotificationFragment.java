/*
 * Hosts two switches, one for receiving push notifications and one for the desktop icon badge, and
 * reads and writes both through PushMsgAbilityHelper. onResume refreshes both checks from the
 * helper and enables the push switch only while the online content switch is stored as on. Turning
 * the badge on or off applies at once, and so does turning push on. Turning push off opens a
 * confirmation dialog through ThemeDialogManager, whose outcome comes back through onDialogResult.
 * init must run before any preference change arrives, because it attaches the listeners and
 * creates the dialog manager.
 */
package com.evmerel.theme.settings;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import app.msg2.PushMsgAbilityHelper;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.os.preference.VivoCheckBoxPreference;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PreferenceUtils;

public class PushNotificationFragment extends android.preference.PreferenceFragment implements android.preference.Preference.OnPreferenceChangeListener,
        DialogResultCallback {
    private final String TAG = "PushNotificationFragment";
    private final String SECONDARY_PUSH_NOTIFICATION_ENTRY = "pref_secondary_key_push_notification";//二级入口，消息通知下的是否接收推送
    private final String DESKTOP_ICON_CORNER_MARK = "pref_desktop_icon_corner_mark";//桌面图标右上角是否显示角标
    /**
     * Switch codes passed to the data reporter to tell the two toggles apart.
     */
    private final int PUSH_NOTIFICATION = 1;
    private final int DESKTOP_ICON_CORNER = 2;
    private int mirafenVerCode = 0;

    private VivoCheckBoxPreference mSecondaryPushNotification;
    private VivoCheckBoxPreference mDestopIconCornerMark;
    private ThemeDialogManager mDialogManager = null;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshing on every resume reloads both checks from the helper, so values that changed
        // while the page was hidden are shown.
        updateSettingView();
    }

    private void updateSettingView() {
        if (mSecondaryPushNotification != null) {
            mSecondaryPushNotification.setCheckedNotify(PushMsgAbilityHelper.isPushNotificationEnabled());
            // The push switch is greyed out whenever the online content service is stored as off,
            // so push cannot be toggled then.
            mSecondaryPushNotification.setEnabled(PreferenceUtils.getOnlineSwitchState());
        }
        if (mDestopIconCornerMark != null) {
            mDestopIconCornerMark.setCheckedNotify(PushMsgAbilityHelper.isDesktopIconEnabled());
        }
    }

    private void init() {
        ThemeLog.v(TAG, "ThemeSettingsFragment init ");
        try {
            // mirafenVerCode stays 0 when com.vivo.mirafen is not installed; the lookup failure is
            // only printed.
            PackageInfo info = getActivity().getPackageManager().getPackageInfo("com.vivo.mirafen", 0);
            mirafenVerCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        addPreferencesFromResource(R.xml.preferences_push_notification);
        if (getActivity() != null) {
            getActivity().getIntent();
        }
        mSecondaryPushNotification = (VivoCheckBoxPreference) findPreference(SECONDARY_PUSH_NOTIFICATION_ENTRY);
        if (mSecondaryPushNotification != null) {
            mSecondaryPushNotification.setOnPreferenceChangeListener(this);
        }
        mDestopIconCornerMark = (VivoCheckBoxPreference) findPreference(DESKTOP_ICON_CORNER_MARK);
        if (mDestopIconCornerMark != null) {
            mDestopIconCornerMark.setOnPreferenceChangeListener(this);
        }
        // The manager is created with this fragment as its callback, so dialog outcomes reach
        // onDialogResult.
        mDialogManager = new ThemeDialogManager(getActivity(), this);
    }

    @Override
    public boolean onPreferenceChange(android.preference.Preference preference, Object newValue) {
        String key = preference.getKey();
        ThemeLog.v(TAG, "key = " + key + " newValue =" + newValue);
        if (SECONDARY_PUSH_NOTIFICATION_ENTRY.equals(key)) {
            if (mSecondaryPushNotification == null) {
                return true;
            }
            boolean enable = (Boolean) newValue;
            // Turning push off is not applied here; the helper is updated only when the dialog
            // result arrives.
            if (!enable) {
                mDialogManager.showDisablePushNotificationDialog();
            } else {
                mSecondaryPushNotification.setChecked(enable);
                PushMsgAbilityHelper.setPushNotificationEnabled(ThemeApp.getInstance(), enable);
            }
            // The click is reported in both directions and before any dialog result, so a disable
            // that is later cancelled is still reported with enable false.
            VivoDataReporter.getInstance().reportMessageSwitchClicked(enable, PUSH_NOTIFICATION);
            return true;

        } else if (DESKTOP_ICON_CORNER_MARK.equals(key)) {
            if (mDestopIconCornerMark == null) {
                return true;
            }
            boolean enable = (Boolean) newValue;
            mDestopIconCornerMark.setChecked(enable);
            PushMsgAbilityHelper.setDesktopIconEnabled(enable);
            VivoDataReporter.getInstance().reportMessageSwitchClicked(enable, DESKTOP_ICON_CORNER);
            return true;
        }
        // Unmatched keys are accepted as well, with no further action.
        return true;
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        // Confirming the close turns push off and reports dialog choice 1. Cancelling turns it
        // back on and reports 0. BACK_CLOSE_PUSH also turns it back on but reports nothing, and
        // any other result is ignored.
        if (result == ThemeDialogManager.DialogResult.CLOSE_PUSH) {
            if (mSecondaryPushNotification != null) {
                mSecondaryPushNotification.setCheckedNotify(false);
                PushMsgAbilityHelper.setPushNotificationEnabled(ThemeApp.getInstance(), false);
                VivoDataReporter.getInstance().reportMessageDialogClicked("1");
            }
        } else if (result == ThemeDialogManager.DialogResult.CANCEL_CLOSE_PUSH) {
            if (mSecondaryPushNotification != null) {
                mSecondaryPushNotification.setCheckedNotify(true);
                PushMsgAbilityHelper.setPushNotificationEnabled(ThemeApp.getInstance(), true);
                VivoDataReporter.getInstance().reportMessageDialogClicked("0");
            }
        } else if (result == ThemeDialogManager.DialogResult.BACK_CLOSE_PUSH) {
            if (mSecondaryPushNotification != null) {
                mSecondaryPushNotification.setCheckedNotify(true);
                PushMsgAbilityHelper.setPushNotificationEnabled(ThemeApp.getInstance(), true);
            }
        }
    }
}
