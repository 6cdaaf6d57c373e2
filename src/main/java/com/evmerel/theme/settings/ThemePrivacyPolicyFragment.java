/*
 * Shows the privacy policy page: a details entry that opens the policy web page through
 * RouterHelper, and a switch whose value is written under privacy_switch_state. Turning the switch
 * on saves it directly. Turning it off unchecks it and asks for confirmation in an AlertDialog,
 * and only the dialog's sure button writes false. The cancel button, or cancelling the dialog,
 * re-checks the switch and writes nothing.
 */
package com.evmerel.theme.settings;

import com.evmerel.theme.utils.ThemeDialogManager.DialogResult;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.evmerel.theme.R;
import com.evmerel.theme.arouter.RouterHelper;
import com.evmerel.theme.os.app.AlertDialog;
import android.preference.PreferenceScreen;
import com.evmerel.theme.os.preference.VivoCheckBoxPreference;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.PreferenceUtils;

public class ThemePrivacyPolicyFragment extends android.preference.PreferenceFragment implements android.preference.Preference.OnPreferenceChangeListener,
        com.evmerel.theme.utils.DialogResultCallback {
    private final String TAG = "ThemePrivacyPolicyFragment";
    private final String PRIVACY_DETAILS = "pref_key_privacypolicy_details";
    private final String PRIVACY_SWITCH = "pref_key_privacy_switch";

    private PreferenceScreen mPolicyDetails;
    private VivoCheckBoxPreference mPolicyCheckbox;
    private ThemeDialogManager mDialogManager = null;
    private ListView mListView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void init(){
        ThemeLog.v(TAG, "ThemePrivacyPolicyFragment init ");
        addPreferencesFromResource(R.xml.preferences_privacy_policy);
        mPolicyDetails = (PreferenceScreen) findPreference(PRIVACY_DETAILS);
        if(mPolicyDetails != null) {
            // Tapping the details entry opens the policy page and returns true, marking the click
            // as handled.
            mPolicyDetails.setOnPreferenceClickListener(new android.preference.Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(android.preference.Preference preference) {
                    ThemeLog.v(TAG, "PRIVACY_POLICY_DEYAILS onclick.");
                    startPolicyDetails();
                    return true;
                }
            });
        }

        mPolicyCheckbox = (VivoCheckBoxPreference) findPreference(PRIVACY_SWITCH);
        if (mPolicyCheckbox != null){
            // The check is seeded before the listener is attached, so this initial value does not
            // pass through onPreferenceChange.
            mPolicyCheckbox.setCheckedNotify(PreferenceUtils.getPrivacySwitchState());
            mPolicyCheckbox.setOnPreferenceChangeListener(this);
        }
        mListView = getListView();
        // A transparent selector removes the press highlight from every row of the preference
        // list.
        mListView.setSelector(android.R.color.transparent);
    }

    private void startPolicyDetails() {
        RouterHelper.gotoHtmlWithIntent("/h5module/PrivacyPolicyActivity", new Intent());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result){
    }

    @Override
    public boolean onPreferenceChange(android.preference.Preference preference, Object newValue) {
        String key = preference.getKey();
        ThemeLog.d(TAG, "key = " + key + " newValue =" + newValue);
        if (PRIVACY_SWITCH.equals(key)) {
            if (mPolicyCheckbox == null) {
                return true;
            }
            boolean enable = (Boolean) newValue;
            // The check follows the new value right away, even when turning it off still awaits
            // confirmation.
            mPolicyCheckbox.setChecked(enable);
            ThemeLog.v(TAG, "PRIVACY_SWITCH enable = "+enable);
            if (!enable){
                showPrivacySwitchDialog();
            } else{
                // Turning on writes true straight to the preference store, under the same key that
                // the sure button writes false to.
                PreferenceUtils.putBooleanSPValue("privacy_switch_state", enable);
            }
            return true;
        }
        // Any other key returns false, so its change is not applied.
        return false;
    }

    /**
     * Each call builds and shows a new dialog; no earlier dialog is tracked or dismissed.
     */
    public void showPrivacySwitchDialog() {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            DialogInterface.OnCancelListener cancelListener = new DialogInterface.OnCancelListener() {

                @Override
                public void onCancel(DialogInterface dialog) {
                    // Cancelling re-checks the switch without writing anything, so the stored
                    // value is unchanged.
                    mPolicyCheckbox.setCheckedNotify(true);
                }

            };
            builder.setTitle(R.string.privacy_switch_text);
            builder.setMessage(R.string.personalized_recommendation_dialog_text);
            builder.setOnCancelListener(cancelListener);
            DialogInterface.OnClickListener sureOnClick = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ThemeLog.d(TAG, "PRIVACY_SWITCH sure");
                    // Sure is the only branch that stores false, and after it the check stays off.
                    mPolicyCheckbox.setCheckedNotify(false);
                    PreferenceUtils.putBooleanSPValue("privacy_switch_state", false);
                }

            };
            builder.setPositiveButton(R.string.sure, sureOnClick);
            DialogInterface.OnClickListener cancelClick = new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ThemeLog.d(TAG, "PRIVACY_SWITCH cancel");
                    // The cancel button does the same as the cancel listener: it re-checks the
                    // switch and writes nothing.
                    mPolicyCheckbox.setCheckedNotify(true);
                }
            };
            builder.setNegativeButton(R.string.cancel, cancelClick);
            AlertDialog dialog = builder.create();
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
