/*
 * A privacy settings screen built from R.xml.preferences_privacy_policy. init runs from
 * onActivityCreated; onCreatePreferences is empty. It looks up each preference by key, binds the
 * recommendation checkbox to stored state, wires clicks that open H5 pages through ARouter, and
 * hides or removes several entries on pads. Deleting cloud data passes through checks in order:
 * basic service mode shows the user agreement dialog and records pendingRequestCode; no network
 * shows a toast; not logged in starts login and sets pendingDeleteAfterLogin; otherwise the
 * deletion URL opens. Agreement results come back through onDialogResult, and finished logins are
 * picked up in onResume.
 */
package com.evmerel.theme.mine.settings;

import com.evmerel.theme.utils.DialogResultCallback;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.preference.CheckBoxPreference;
import androidx.preference.Preference;
import androidx.preference.PreferenceCategory;
import androidx.preference.PreferenceFragment;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.splash.ClickSpanListener;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ToastUtils;

import app.payment.AccountUtils;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ThemePrivacyPolicyFragment extends PreferenceFragment
        implements Preference.OnPreferenceChangeListener, DialogResultCallback,
        ClickSpanListener.PrivacyAgreementCallback {

    public final String logTag = "ThemePrivacyPolicyFragment";

    public static final String KEY_PAGE_TYPE = "key_page_type";
    public static final String TYPE_COLLECTION_LIST = "type_collection_list";
    public static final String TYPE_SHARING_LIST = "type_sharing_list";

    public final String parentKey = "pref_key_parent";
    public final String privacyDetailsKey = "pref_key_privacypolicy_details";
    public final String privacySwitchKey = "pref_key_privacy_switch";
    public final String outsideScreenDividerKey = "pref_key_outside_screen_divider";
    public final String userInstructionsKey = "pref_key_userinstructions";
    public final String collectionChecklistKey = "pref_key_collection_checklist";
    public final String sharingListKey = "pref_key_sharing_list";
    public final String deleteCloudDataKey = "pref_key_delete_cloud_data";

    /**
     * Marks that the agreement dialog was opened by the delete cloud data click.
     * handleAgreeDialogResult acts only when pendingRequestCode equals this value.
     */
    public final int REQUEST_CODE_LOGIN = 200;
    
    public PreferenceScreen privacyDetailsPref;
    public CheckBoxPreference privacySwitchPref;
    public PreferenceCategory outsideScreenDivider;
    public PreferenceScreen userInstructionsPref;
    public PreferenceScreen collectionChecklistPref;
    public PreferenceScreen sharingListPref;
    public PreferenceScreen deleteCloudDataPref;

    public ThemeDialogManager themeDialogManager = null;
    public ClickSpanListener userAgreementDialog = null;

    /**
     * -1 means no request is pending. Only the delete click in basic service mode sets it, to
     * REQUEST_CODE_LOGIN.
     */
    public int pendingRequestCode = -1;

    /**
     * Set just before login is launched. onResume reads it and then clears it, so the deletion
     * resumes at most once after returning.
     */
    public boolean pendingDeleteAfterLogin;

    public ListView listView = null;

    private void init() {
        ThemeLog.v(logTag, "ThemePrivacyPolicyFragment init ");
        // Both helpers take this fragment as their callback. The dialog manager also needs
        // getActivity(), which is why init runs only after the activity exists.
        themeDialogManager = new ThemeDialogManager(getActivity(), this);
        userAgreementDialog = new ClickSpanListener(this);

        // The preferences must be inflated before any findPreference call, or every lookup below
        // returns null.
        addPreferencesFromResource(R.xml.preferences_privacy_policy);

        privacyDetailsPref = (PreferenceScreen) findPreference(privacyDetailsKey);
        if (null != privacyDetailsPref) {
            privacyDetailsPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

                @Override
                public boolean onPreferenceClick(Preference preference) {
                    ThemeLog.v(logTag, "PRIVACY_POLICY_DEYAILS onclick.");
                    openPrivacyPolicy();
                    return true;
                }
            });
        }

        // 去掉列表的第一个分割装饰
        RecyclerView listView = getListView();
        if (null != listView) {
            // RecyclerView throws if no decoration exists at index 0, so this relies on the list
            // already having one.
            listView.removeItemDecorationAt(0);
        }

        privacySwitchPref = (CheckBoxPreference) findPreference(privacySwitchKey);
        if (privacySwitchPref != null) {
            // The checkbox starts from stored state each time init runs. User toggles then go to
            // onPreferenceChange.
            privacySwitchPref.setChecked(SharedPrefUtils.getPrivacySwitchState());
            privacySwitchPref.setOnPreferenceChangeListener(this);
        }

        outsideScreenDivider = (PreferenceCategory) findPreference(outsideScreenDividerKey);
        // The divider is shown only when the device is not a pad.
        outsideScreenDivider.setVisible(!CommonUtils2.getInstance().isPad());

        userInstructionsPref = (PreferenceScreen) findPreference(userInstructionsKey);
        if (null != userInstructionsPref) {
            userInstructionsPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    ThemeLog.v(logTag, "USER_INSTRUCTIONS onclick.");
                    openUserInstructions();
                    return true;
                }
            });
        }

        collectionChecklistPref = (PreferenceScreen) findPreference(collectionChecklistKey);
        // Hidden on pads. A click opens the collection list page.
        collectionChecklistPref.setVisible(!CommonUtils2.getInstance().isPad());
        if (null != collectionChecklistPref) {
            collectionChecklistPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(@NonNull Preference preference) {
                    ThemeLog.v(logTag, "COLLECTION_CHECKLIST onclick.");
                    openCollectionChecklist();
                    return true;
                }
            });
        }

        sharingListPref = (PreferenceScreen) findPreference(sharingListKey);
        // Hidden on pads. A click opens the same H5 route as the collection list, with a different
        // page type.
        sharingListPref.setVisible(!CommonUtils2.getInstance().isPad());
        if (null != sharingListPref) {
            sharingListPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(@NonNull Preference preference) {
                    ThemeLog.v(logTag, "SHARING_LIST onclick.");
                    openSharingList();
                    return true;
                }
            });
        }

        deleteCloudDataPref = (PreferenceScreen) findPreference(deleteCloudDataKey);
        if (null != deleteCloudDataPref) {
            deleteCloudDataPref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(@NonNull Preference preference) {
                    ThemeLog.v(logTag, "DELETE_CLOUD_DATA onclick.");

                    // Checks run in this order, and each earlier check ends the click. Example:
                    // basic mode and offline shows the agreement dialog, not the network toast.
                    if (SharedPrefUtils
                            .isBasicServiceType()) {
                        themeDialogManager.requestUserAgreementDialog(userAgreementDialog);
                        // Recorded so that, after the user agrees, handleAgreeDialogResult resumes
                        // this same deletion flow.
                        pendingRequestCode = REQUEST_CODE_LOGIN;
                        return true;
                    }

                    if (NetworkUtilities.isNetworkDisConnect()) {
                        ToastUtils.showNetworkErrorToast();
                        return true;
                    }

                    if (!AccountUtils.isLogin()) {
                        if (getActivity() != null) {
                            // If getActivity() is null, nothing is launched and the flag stays
                            // unset.
                            pendingDeleteAfterLogin = true;
                            AccountUtils.toVivoAccount(getActivity());
                            ThemeLog.d(logTag,
                                    "mDeleteCloudData click,but need login first");
                        }
                        return true;
                    }

                    gotoDeleteCloudData();
                    return true;
                }
            });
        }

        // Runs last so the switch and delete preference fields are already looked up.
        removePadOnlyPreferences();
    }

    /**
     * Does nothing on non-pad devices. On pads it removes the privacy switch and the delete cloud
     * data entries from the root screen.
     */
    private void removePadOnlyPreferences() {
        if (!CommonUtils2.getInstance().isPad()) {
            return;
        }

        PreferenceScreen rootPreferenceScreen = (PreferenceScreen) findPreference(parentKey);
        if (null != rootPreferenceScreen) {
            if (null != privacySwitchPref) {
                rootPreferenceScreen.removePreference(privacySwitchPref);
            }

            if (null != deleteCloudDataPref) {
                rootPreferenceScreen.removePreference(deleteCloudDataPref);
            }
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The screen is built here, not in onCreatePreferences, so the activity is available to
        // the dialog manager and to getActivity() calls.
        init();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onCreatePreferences(@Nullable Bundle savedInstanceState, String rootKey) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (themeDialogManager != null) {
            // Both helpers got this fragment as their callback in init. resetCallback is called on
            // each when the fragment is destroyed.
            themeDialogManager.resetCallback();
        }
        if (userAgreementDialog != null) {
            userAgreementDialog.resetCallback();
        }
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        // PERMISSION_AGREE continues the pending action. PERMISSION_KNOW reopens the agreement
        // dialog. Any other result is ignored.
        if (result == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            handleAgreeDialogResult();
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            // 回到用户协议弹框
            themeDialogManager.requestUserAgreementDialog(userAgreementDialog);
        }
    }

    private void handleAgreeDialogResult() {
        // Repeats the click handler's network, login and delete steps, without the basic mode
        // check that led here.
        if (pendingRequestCode == REQUEST_CODE_LOGIN) {
            if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showNetworkErrorToast();
            } else if (!AccountUtils.isLogin()) {
                if (getActivity() != null) {
                    pendingDeleteAfterLogin = true;
                    AccountUtils.toVivoAccount(getActivity());
                    ThemeLog.d(logTag, "mDeleteCloudData click,but need login first");
                }
            } else {
                gotoDeleteCloudData();
            }
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        final String key = preference.getKey();
        ThemeLog.d(logTag, "key = " + key + " newValue =" + newValue);
        boolean enable;
        // Only the recommendation switch is handled. Returning false for any other key tells the
        // preference framework not to apply the change.
        if (privacySwitchKey.equals(key)) {// 个性化推荐总开关
            if (privacySwitchPref == null) {
                return true;
            }
            // A CheckBoxPreference supplies its new value as a Boolean.
            enable = (boolean) newValue;
            privacySwitchPref.setChecked(enable);
            ThemeLog.v(logTag, "PRIVACY_SWITCH enable = " + enable);
            // Turning the switch off is not stored yet; the dialog must confirm it. Confirming
            // stores false, while cancel or back re-checks the box. Turning it on is stored right
            // away.
            if (!enable) {
                showPrivacySwitchDialog();
            } else {
                SharedPrefUtils.putBooleanSPValue("privacy_switch_state", true);
            }
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When the user comes back from login and is now logged in, deletion opens. The flag is
        // cleared either way, so a login that did not finish does not trigger deletion on a later
        // resume.
        if (pendingDeleteAfterLogin && AccountUtils.isLogin()) {
            gotoDeleteCloudData();
        }
        pendingDeleteAfterLogin = false;
    }

    @Override
    public void onSpanClick(View widget) {
        // A link tapped inside the agreement dialog swaps that dialog for the user instructions
        // dialog.
        themeDialogManager.hideUserAgreementDialog();
        themeDialogManager.showUserInstructionsNewDialog();
    }

    public void showPrivacySwitchDialog() {
        try {
            // Any exception while building or showing the dialog is logged and not rethrown.
            VDialogToolUtils.newInstance()
                    .buildVigourDialogBuilder(true, getActivity(), -3)
                    .setTitle(R.string.turn_off_personalized_recommendations)
                    .setMessage(R.string.personalized_recommendation_dialog_text)
                    .setPositiveButton(R.string.confirm_to_close,
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ThemeLog.d(logTag, "PRIVACY_SWITCH sure");
                                    privacySwitchPref.setChecked(false);
                                    // Uses the same key as the enable branch in
                                    // onPreferenceChange.
                                    SharedPrefUtils.putBooleanSPValue(
                                            "privacy_switch_state", false);
                                    if (dialog != null) {
                                        dialog.dismiss();
                                    }
                                }
                            })
                    .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            ThemeLog.d(logTag, "PRIVACY_SWITCH cancel");
                            // Restores the checkbox that onPreferenceChange already cleared before
                            // asking.
                            privacySwitchPref.setChecked(true);
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    }).setOnCancelListener(new DialogInterface.OnCancelListener() {

                        @Override
                        public void onCancel(DialogInterface dialog) {
                            ThemeLog.d(logTag, "cancelListener:cancel");
                            privacySwitchPref.setChecked(true);
                        }
                    }).create().show();
        } catch (Exception e) {
            ThemeLog.d(logTag, "", e);
        }
    }

    public final void gotoDeleteCloudData() {
        ThemeLog.d(logTag, "gotoDeleteCloudData");
        if (getContext() != null) {
            Intent intent = new Intent(Intent.ACTION_VIEW);
            // NEW_TASK is added for starting the browser view. The URL comes from ThemeUriUtils.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setData(Uri.parse(ThemeUriUtils.getInstance().getDeleteCloudDataUrl()));
            // The activity starts only when something on the device can handle the intent;
            // otherwise nothing happens.
            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                startActivity(intent);
            }
        } else {
            ThemeLog.d(logTag, "getContext is null");
        }
    }

    public final void openPrivacyPolicy() {
        Intent intent = new Intent();
        // An empty Intent is passed as a parcelable extra for the H5 activity to read its
        // arguments from.
        ARouter.getInstance().build("/h5module/PrivacyPolicyActivity").withParcelable("h5_module_activity_arouter_intent", intent).navigation();
    }

    public final void openUserInstructions() {
        Intent intent = new Intent();
        // The only argument passed to the instructions page is "not_event" set to true.
        intent.putExtra("not_event", true);
        ARouter.getInstance().build("/h5module/UserInstructionsActivity").withParcelable("h5_module_activity_arouter_intent", intent).navigation();
    }

    public final void openCollectionChecklist() {
        try {
            Intent intent = new Intent();
            // The collection and sharing lists open the same route and differ only in the
            // KEY_PAGE_TYPE value. Navigation errors are logged.
            intent.putExtra(KEY_PAGE_TYPE, TYPE_COLLECTION_LIST);
            ARouter.getInstance().build("/h5module/CollectionCheckListActivity").withParcelable("h5_module_activity_arouter_intent", intent).navigation();
        } catch (Exception e) {
            ThemeLog.e(logTag, "startCollectionCheckList  err : " + e);
        }
    }

    public final void openSharingList() {
        try {
            Intent intent = new Intent();
            intent.putExtra(KEY_PAGE_TYPE, TYPE_SHARING_LIST);
            ARouter.getInstance().build("/h5module/CollectionCheckListActivity").withParcelable("h5_module_activity_arouter_intent", intent).navigation();
        } catch (Exception e) {
            ThemeLog.e(logTag, "startSharingList  err : " + e);
        }
    }

}
