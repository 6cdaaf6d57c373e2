/*
 * Shows a preference screen with two checkbox switches, for push notifications and the desktop
 * icon corner mark. Inside ThemeSettings it first links the list, title bar and nested scroll
 * layout through scroll and toolbar-height listeners. onResume refreshes both switches from
 * PushMsgAbilityHelper. Enabling push, or toggling the corner mark, is applied at once. Disabling
 * push opens a confirmation dialog whose outcome comes back through onDialogResult, which sets the
 * final state. Every switch change and dialog choice is reported through VivoDataReporter.
 */
package com.evmerel.theme.mine.settings;

import app.blur.RecyclerViewScrollBlur;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragment;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.os.preference.CommonCheckBoxPreference;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import app.msg2.PushMsgAbilityHelper;

import app.settings.TitleBarAlphaListener;
import app.settings.RecyclerScrollSyncListener;
import app.settings.NestedScrollSyncCallback;
import app.settings.RecyclerToolbarHeightListener;

public class PushNotificationFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener, DialogResultCallback {
    /**
     * Bound in onActivityCreated to "pref_secondary_key_push_notification"; stays null if the XML
     * lacks that key, and every use checks for that.
     */
    public CommonCheckBoxPreference r;
    /**
     * Bound to "pref_desktop_icon_corner_mark"; stays null if that key is absent.
     */
    public CommonCheckBoxPreference s;
    /**
     * Created at the end of onActivityCreated with this fragment as its callback, so dialog
     * results arrive in onDialogResult.
     */
    public ThemeDialogManager t = null;

    @Override
    public void onCreatePreferences(Bundle bundle, String key) {
        // nothing to do.
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ThemeLog.v("PushNotificationFragment", "ThemeSettingsFragment init ");
        if (getListView() instanceof VRecyclerView) {
            VRecyclerView tmpRecyclerView = (VRecyclerView) getListView();
            tmpRecyclerView.removeItemDecorationAt(0);
            // Turns on grid indent and full-column layout for the list.
            tmpRecyclerView.setGridIndent(true);
            tmpRecyclerView.setFullColumn(true);
            Activity activity = getActivity();
            if (activity instanceof ThemeSettings) {
                ThemeSettings themeSettings = (ThemeSettings) activity;
                VTitleBarView titleBar = themeSettings.titleBarView;
                VRecyclerView recyclerView = (VRecyclerView) getListView();
                NestedScrollLayout nestedScrollLayout = themeSettings.nestedScrollLayout;
                // All listeners are built only when the host is ThemeSettings. The alpha listener
                // is shared by the scroll listener and the nested-scroll callback, so both drive
                // the same title bar fade.
                titleBar.getVToolbar().addTitleCallBack(new RecyclerToolbarHeightListener(recyclerView), true);
                TitleBarAlphaListener titleBarAlphaListener = new TitleBarAlphaListener(titleBar);
                recyclerView.addOnScrollListener(new RecyclerScrollSyncListener(recyclerView, titleBar, titleBarAlphaListener));
                RecyclerViewScrollBlur scrollBlur = new RecyclerViewScrollBlur();
                nestedScrollLayout.setNestedListener(new NestedScrollSyncCallback(nestedScrollLayout, scrollBlur, titleBarAlphaListener, recyclerView, titleBar));
                // Items draw into the padding only when blur is enabled.
                if (CommonUtils2.getInstance().isEnableBlur(getContext())) {
                    recyclerView.setClipToPadding(false);
                }
            }
        }
        try {
            int mirafenVersionCode = getActivity().getPackageManager().getPackageInfo("com.vivo.mirafen", 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        addPreferencesFromResource(R.xml.preferences_push_notification);
        if (getActivity() != null) {
            getActivity().getIntent();
        }
        r = (CommonCheckBoxPreference) findPreference("pref_secondary_key_push_notification");
        if (r != null) {
            r.setOnPreferenceChangeListener(this);
        }
        s = (CommonCheckBoxPreference) findPreference("pref_desktop_icon_corner_mark");
        if (s != null) {
            s.setOnPreferenceChangeListener(this);
        }
        t = new ThemeDialogManager(getActivity(), this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The switches are re-read on every resume, so changes made elsewhere show up. The push
        // switch can only be toggled while the online switch state is true.
        if (r != null) {
            r.setChecked(PushMsgAbilityHelper.isPushNotificationEnabled());
            r.setEnabled(SharedPrefUtils.getOnlineSwitchState());
        }
        if (s != null) {
            s.setChecked(PushMsgAbilityHelper.isDesktopIconEnabled());
        }
    }


    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        final String key = preference.getKey();
        ThemeLog.v("PushNotificationFragment", "key = " + key + " newValue =" + newValue);
        if ("pref_secondary_key_push_notification".equals(key)) {
            if (r == null) {
                return true;
            }
            // Turning push on is applied straight away. Turning it off is not applied here; it
            // waits for the dialog result.
            boolean booleanValue = (Boolean) newValue;
            if (booleanValue) {
                r.setChecked(booleanValue);
                PushMsgAbilityHelper.setPushNotificationEnabled(ThemeApp.getInstance(), booleanValue);
            } else {
                t.showDisablePushNotificationDialog();
            }
            // Both switches share this report call, with 1 marking the push switch and 2 the
            // corner mark.
            VivoDataReporter.getInstance().reportMessageSwitchClicked(booleanValue, 1);
            return true;
        } else if ("pref_desktop_icon_corner_mark".equals(key)) {
            if (s == null) {
                return true;
            }
            // The corner mark has no confirmation: the checkbox and the stored state change
            // together.
            boolean booleanValue = (Boolean) newValue;
            s.setChecked(booleanValue);
            PushMsgAbilityHelper.setDesktopIconEnabled(booleanValue);
            VivoDataReporter.getInstance().reportMessageSwitchClicked(booleanValue, 2);
        }
        return true;
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        // Confirming turns push off and reports "1". Cancelling turns it back on and reports "0".
        // Backing out also turns it back on but sends no report. Any other result is ignored.
        if (result == ThemeDialogManager.DialogResult.CLOSE_PUSH) {
            if (r != null) {
                r.setChecked(false);
                PushMsgAbilityHelper.setPushNotificationEnabled(ThemeApp.getInstance(), false);
                // 关闭推送开关上报
                VivoDataReporter.getInstance()
                        .reportMessageDialogClicked("1");
            }
        } else if (result == ThemeDialogManager.DialogResult.CANCEL_CLOSE_PUSH) {
            if (r != null) {
                r.setChecked(true);
                PushMsgAbilityHelper.setPushNotificationEnabled(ThemeApp.getInstance(), true);
                // 取消关闭推送开关上报
                VivoDataReporter.getInstance()
                        .reportMessageDialogClicked("0");
            }
        } else if (result == ThemeDialogManager.DialogResult.BACK_CLOSE_PUSH) {
            if (r != null) {
                r.setChecked(true);
                PushMsgAbilityHelper.setPushNotificationEnabled(ThemeApp.getInstance(), true);
            }
        }
    }
}
