/*
 * Shows one switch for the online content service and keeps it in step with the state stored in
 * PreferenceUtils. Turning the switch on saves and reports the new state at once. Turning it off
 * only unchecks it and opens a confirmation dialog, and the stored state becomes off only when the
 * dialog's close button is pressed. The keep-open button and a cancel both put the check back,
 * leaving the stored state on. Closing also posts an OnlineContentChangeMessage on the default
 * EventBus so other subscribers can react.
 */
package com.evmerel.theme.settings;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.R;
import com.evmerel.theme.eventbus.OnlineContentChangeMessage;
import com.evmerel.theme.utils.FontUtils;
import com.evmerel.theme.os.app.AlertDialog;
import com.evmerel.theme.os.preference.VivoCheckBoxPreference;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PreferenceUtils;

public class OnlineContentServiceFragment extends android.preference.PreferenceFragment implements android.preference.Preference.OnPreferenceChangeListener{
    private final String TAG = "OnlineContentServiceFragment";
    private final String ONLINE_SWITCH = "pref_key_online_content_service";

    private VivoCheckBoxPreference mOnlineCheckbox;
    private ThemeDialogManager mDialogManager = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each onActivityCreated call runs init, which adds the preferences from XML again.
        init();
    }

    private void init(){
        ThemeLog.v(TAG, "OnlineContentServiceFragment init ");
        addPreferencesFromResource(R.xml.preferences_online_content_service);
        mOnlineCheckbox = (VivoCheckBoxPreference) findPreference(ONLINE_SWITCH);
        if (mOnlineCheckbox != null){
            // The check is seeded before the listener is attached, so this initial value is not
            // routed to onPreferenceChange.
            mOnlineCheckbox.setCheckedNotify(PreferenceUtils.getOnlineSwitchState());
            mOnlineCheckbox.setOnPreferenceChangeListener(this);
        }
    }

    @Override
    public boolean onPreferenceChange(android.preference.Preference preference, Object newValue) {
        String key = preference.getKey();
        ThemeLog.d(TAG, "key = " + key + " newValue =" + newValue);
        if (ONLINE_SWITCH.equals(key)) {
            // With no checkbox found, the change is still accepted, but nothing is saved or
            // reported.
            if (mOnlineCheckbox == null) {
                return true;
            }
            // newValue is cast straight to Boolean, so this path expects the checkbox to supply a
            // Boolean.
            boolean enable = (Boolean) newValue;
            mOnlineCheckbox.setChecked(enable);
            ThemeLog.v(TAG, "ONLINE_SWITCH enable = "+enable);
            // Switching off is deferred: the saved state stays on until the user confirms in the
            // dialog.
            if (!enable){
                showOnlineSwitchDialog();
            } else{
                // Turning on takes effect at once: the state is saved as on, the show-dialog flag
                // is cleared, and the reporter is told the service is on.
                PreferenceUtils.saveOnlineSwitchState(true);
                PreferenceUtils.saveShowOnlineContentDialog(false);
                VivoDataReporter.getInstance().reportOnlineContentServcieState(true, 2, 1);
            }
            return true;
        }
        // Keys other than the online switch return false, so their change is refused.
        return false;
    }

    private AlertDialog dialog = null;
    public void showOnlineSwitchDialog() {
        try {
            // Only one dialog is kept in the field, and a still-showing earlier one is dismissed
            // before a new one replaces it.
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling the dialog puts the check back on without touching the saved
                    // state, which is still on.
                    mOnlineCheckbox.setCheckedNotify(true);
                }
            };
            View dialogview = View.inflate(getActivity(), R.layout.online_content_service_dialog, null);
            TextView title = (TextView) dialogview.findViewById(R.id.title);
            title.setTypeface(FontUtils.getHanYiTypeface(75, 0, true, true));
            title.setText(R.string.online_content_dialog_title_close);
            TextView tvNoficationDialogText = (TextView) dialogview.findViewById(R.id.tv_introduce);
            tvNoficationDialogText.setText(R.string.online_content_dialog_text_close);
            Button cancelBtn = (Button) dialogview.findViewById(R.id.button_agree);
            cancelBtn.setBackgroundResource(R.drawable.btn_agree_bg_blue);
            cancelBtn.setTextColor(getResources().getColor(R.color.records_title_btn_color));
            cancelBtn.setText(R.string.online_content_dialog_keep_open);
            // Keep open restores the check and clears the show-dialog flag, leaving the saved
            // switch state on.
            cancelBtn.setOnClickListener(view -> {
                ThemeLog.d(TAG, "ONLINE_SWITCH open");
                mOnlineCheckbox.setCheckedNotify(true);
                PreferenceUtils.saveShowOnlineContentDialog(false);
                dialog.dismiss();
            });
            builder.setOnCancelListener(cancelListener);

            Button dialogBtn = (Button) dialogview.findViewById(R.id.button_close);
            dialogBtn.setText(R.string.online_content_dialog_close);
            // Close is the one path in this class that saves the switch as off. It also sets the
            // show-dialog flag to true, runs the try-use end check, broadcasts the change and
            // reports it.
            dialogBtn.setOnClickListener(view -> {
                ThemeLog.d(TAG, "ONLINE_SWITCH close");
                mOnlineCheckbox.setCheckedNotify(false);
                PreferenceUtils.saveOnlineSwitchState(false);
                PreferenceUtils.saveShowOnlineContentDialog(true);
                dialog.dismiss();
                TryUseUtils.showVipUseEndDialogIfNeed(getActivity(), true, 1, false, true);
                OnlineContentChangeMessage eventBusMessage = new OnlineContentChangeMessage();
                eventBusMessage.setOnlineContentOpened(false);
                org.greenrobot.eventbus.EventBus.getDefault().post(eventBusMessage);
                VivoDataReporter.getInstance().reportOnlineContentServcieState(false, 2, 1);
            });
            builder.setView(dialogview);
            dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
