/*
 * Shows one switch that turns the app's online content service on or off, with scroll and
 * title-bar effects tied to the host ThemeSettings. onCreate sets card style, and
 * onActivityCreated loads the ROM-specific XML, seeds the switch from SharedPrefUtils and connects
 * the scroll listeners. Turning the switch on saves the state, calls
 * saveShowOnlineContentDialog(false), posts an OnlineContentChangeMessage on the event bus and
 * reports it. Turning it off opens a confirmation dialog instead, whose buttons and cancel action
 * are handled by three listener classes that each receive this fragment.
 */
package com.evmerel.theme.mine.settings;

import app.format.ColorUtils;

import app.blur.RecyclerViewScrollBlur;

import android.app.Activity;
import android.os.Bundle;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragment;
import com.torviria.preference.VPreferenceCompat;

import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.eventbus.OnlineContentChangeMessage;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.os.common.VTitleBarView;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.torviria.core.utils.VViewUtils;
import com.torviria.widget.recyclerview.VRecyclerView;
import com.vivo.springkit.nestedScroll.NestedScrollLayout;

import app.account.BusinessAbilityHelper;

import app.eventbus.EventBusHelper;

import app.settings.OnlineContentBlurPaddingListener;
import app.settings.TitleBarAlphaListener3;
import app.settings.RecyclerScrollSyncListener3;
import app.settings.ScrollTitleBarListener;
import app.settings.OnlineSwitchCloseListener;
import app.settings.OnlineSwitchOpenListener;
import app.settings.OnlineSwitchCancelListener;

public class OnlineContentServiceFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

    /**
     * Looked up in onActivityCreated; null if the loaded XML lacks the key, which every later use
     * checks.
     */
    public CheckBoxPreference onlineSwitchPreference;

    @Override
    public void onCreatePreferences(Bundle bundle, String s) {

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ThemeLog.v("OnlineContentServiceFragment", "OnlineContentServiceFragment init ");

        // ROM 15 systems load their own layout XML; both are expected to hold the same switch key.
        if (OsVersionUtils.isSystemRom15Version()){
            addPreferencesFromResource(R.xml.preferences_online_content_service_os_5_0);
        }else{
            addPreferencesFromResource(R.xml.preferences_online_content_service);
        }
        onlineSwitchPreference = (CheckBoxPreference) findPreference("pref_key_online_content_service");

        if (onlineSwitchPreference != null) {
            // Seeded from the stored switch state; setChecked does not call the change listener,
            // so this does not trigger onPreferenceChange.
            onlineSwitchPreference.setChecked(SharedPrefUtils.getOnlineSwitchState());
            onlineSwitchPreference.setOnPreferenceChangeListener(this);
        }

        if (getListView() instanceof VRecyclerView) {
            VRecyclerView listView = (VRecyclerView) this.getListView();
            // Drops the list's first item decoration; RecyclerView's removeItemDecorationAt throws
            // if none exists.
            listView.removeItemDecorationAt(0);
            Activity activity = getActivity();
            // On ROM 15 the start and end padding become margin_20 while the current top and
            // bottom padding are kept; relative padding follows the layout direction.
            if (OsVersionUtils.isSystemRom15Version()) {
                int padding = getResources().getDimensionPixelSize(R.dimen.margin_20);
                int paddingTop = listView.getPaddingTop();
                int paddingBottom = listView.getPaddingBottom();
                VViewUtils.setPaddingRelative(listView, padding, paddingTop, padding, paddingBottom);
            }

            if (activity instanceof ThemeSettings) {
                ThemeSettings themeSettings = (ThemeSettings) activity;
                VTitleBarView titleBarView = themeSettings.titleBarView;
                VRecyclerView recyclerView = (VRecyclerView) getListView();
                NestedScrollLayout nestedScrollLayout = themeSettings.nestedScrollLayout;

                // Card style, drawing into padding and the title callback are applied only when
                // the title bar has a toolbar.
                if (titleBarView.getVToolbar() != null) {
                    listView.setClipToPadding(false);
                    titleBarView.getVToolbar().setCardStyle(true);

                    titleBarView.getVToolbar().addTitleCallBack(new OnlineContentBlurPaddingListener(listView,activity),true);
                }

                // One alpha listener is shared by the RecyclerView scroll listener and the
                // nested-scroll listener so both drive the same title-bar state.
                TitleBarAlphaListener3 titleBarAlphaListener3 = new TitleBarAlphaListener3(titleBarView);
                RecyclerScrollSyncListener3 recyclerScrollSyncListener3 = new RecyclerScrollSyncListener3(recyclerView,titleBarView,titleBarAlphaListener3);
                recyclerView.addOnScrollListener(recyclerScrollSyncListener3);
                RecyclerViewScrollBlur mCacheCore = new RecyclerViewScrollBlur();
                ScrollTitleBarListener scrollTitleBarListener = new ScrollTitleBarListener(titleBarView,nestedScrollLayout,mCacheCore,titleBarAlphaListener3,recyclerView);
                nestedScrollLayout.setNestedListener(scrollTitleBarListener);

                // Without blur on ROM 15 the title bar takes the settings background color and
                // drops the toolbar's OS background; without blur on older ROMs nothing changes;
                // with blur the list draws into its padding.
                if (!CommonUtils2.getInstance().isEnableBlur(getContext())) {
                    if (OsVersionUtils.isSystemRom15Version()) {
                        titleBarView.setBackgroundColor(ColorUtils.getColor(ThemeApp.getInstance(), R.color.theme_settings_bg_color));
                        titleBarView.setUseVToolbarOSBackground(false);
                    }
                }else{
                    recyclerView.setClipToPadding(false);

                }
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Card style is set here, before the list is built in onActivityCreated.
        VPreferenceCompat.setCardStyle(this, true);
    }

    /**
     * Only the online service key is handled and returns true; any other key returns false, so the
     * framework keeps the old value. The row is set to the new value first, so when turning off it
     * already shows unchecked while the dialog is open, and the dialog's listeners decide what
     * follows.
     */
    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        ThemeLog.d("OnlineContentServiceFragment", "key = " + key + " newValue =" + newValue);

        if ("pref_key_online_content_service".equals(key)) {
            if (onlineSwitchPreference == null) {
                return true;
            }

            boolean enable = (boolean) newValue;
            onlineSwitchPreference.setChecked(enable);
            ThemeLog.v("OnlineContentServiceFragment", "ONLINE_SWITCH enable = " + enable);

            if (!enable) {
                showOnlineSwitchDialog();
            } else {
                // Turning on takes effect at once with no dialog; the posted message carries
                // onlineContentOpened as true.
                OnlineContentChangeMessage message = new OnlineContentChangeMessage();
                message.setOnlineContentOpened(true);
                BusinessAbilityHelper.saveOnlineSwitchState(true);
                SharedPrefUtils.saveShowOnlineContentDialog(false);
                EventBusHelper.getInstance().post(message);
                DataGatherManager.getInstance().reportOnlineContentServcieState(true, 2,1);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds and shows the turn-off confirmation: the positive button (keep-open text) goes to
     * OnlineSwitchOpenListener and the neutral button (turn-off text) to
     * OnlineSwitchCloseListener; touching outside does not dismiss it.
     */
    public void showOnlineSwitchDialog() {
        try {

            VDialogToolUtils vDialogToolUtils = VDialogToolUtils.newInstance();
            vDialogToolUtils.buildVigourDialogBuilder(true, getActivity(), -2).setTitle(R.string.online_content_dialog_title_close)

                    .setMessage(R.string.online_content_dialog_text_close_os_6_0)
                    .setPositiveButton(R.string.cpd_switch_dialog_keep_open_text, new OnlineSwitchOpenListener(this))
                    .setNeutralButton(R.string.description_text_turn_off, new OnlineSwitchCloseListener(this)).create()
                    .setCanceledOnTouchOutside(false).show()
                    .setPositiveButtonColor(getActivity().getColor(R.color.records_title_btn_color));
            // Attached after show through getDialog, so cancelling, for example with the back key,
            // reaches OnlineSwitchCancelListener.
            OnlineSwitchCancelListener cancelListener = new OnlineSwitchCancelListener(this);
            vDialogToolUtils.getDialog().setOnCancelListener(cancelListener);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
