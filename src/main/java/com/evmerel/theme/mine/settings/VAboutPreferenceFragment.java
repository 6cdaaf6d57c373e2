/*
 * Shows a preference list holding a personalized-recommendation switch and a delete-cloud-data
 * entry. Preferences are inflated from XML chosen by ROM version, and only on non-pad devices.
 * init runs once the activity exists: it styles the list, creates the dialog manager with this
 * fragment as its callback, and binds the switch to its stored state. Dialog results come back
 * through onDialogResult. An agreed request with code 200 checks network and login; if login is
 * missing, it sets mNeedAutoJump so onResume opens the deletion page once the user returns logged
 * in. EventBus registration spans onCreate to onDestroy, and fillet-change events refresh the
 * list.
 */
package com.evmerel.theme.mine.settings;

import app.format.TextHelper;

import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragment;
import androidx.preference.PreferenceGroup;
import androidx.preference.PreferenceScreen;
import androidx.preference.SwitchPreference;
import androidx.preference.PreferenceGroupAdapter;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.eventbus.SystemColorOrFilletEventMessage;
import com.evmerel.theme.mine.R;
import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.os.app.VDialogToolUtils;
import com.evmerel.theme.splash.SpanClickListener;
import com.evmerel.theme.splash.CallbackClickableSpan;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ToastUtils;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.ThemeUriUtils;
import com.evmerel.theme.utils.CommonUtils2;
import com.torviria.widget.components.switches.VLoadingMoveBoolButton;
import com.torviria.widget.recyclerview.VRecyclerView;

import app.eventbus.EventBusHelper;
import org.greenrobot.eventbus.Subscribe;

import org.greenrobot.eventbus.ThreadMode;

import app.settings.DeleteCloudDataPreferenceClick;
import app.settings.VAboutCancelListener;
import app.settings.PrivacySwitchCancelListener;
import app.settings.PrivacySwitchListener;

import app.account.BusinessAbilityHelper;

import app.point.PageIndentHelper;

/**
 * About page preferences: the personalized recommendation switch and the entry for deleting cloud data.
 */
public class VAboutPreferenceFragment extends PreferenceFragment implements Preference.OnPreferenceChangeListener,
        DialogResultCallback, SpanClickListener {
    public static final String TAG = "VAboutPreferenceFragment";
    /**
     * Keys passed to findPreference. They must match the keys in the inflated preference XML,
     * otherwise the lookups return null.
     */
    private final String PREF_KEY_PARENT = "pref_key_parent";
    private final String PRIVACY_SWITCH = "pref_key_privacy_switch";
    private final String DELETE_CLOUD_DATA = "pref_key_delete_cloud_data";
    /**
     * Compared against mPermissionRequestCode. Only this value makes an agreed dialog result do
     * anything.
     */
    private final int PERMISSION_REQUEST_DELETE_CLOUD_DATA = 200;
    private PreferenceScreen mDeleteCloudData;
    /**
     * Created in init. onSpanClick and onDialogResult call it directly.
     */
    public ThemeDialogManager mDialogManager = null;
    public SwitchPreference mPolicyCheckbox;
    public CallbackClickableSpan mUsageClickSpan = null;
    /**
     * Starts at -1, which matches no handled request, so an agreed result does nothing until it is
     * set to 200.
     */
    public int mPermissionRequestCode = -1;
    /**
     * Set when deletion needs a login first. onResume consumes it and clears it.
     */
    public boolean  mNeedAutoJump;

    /**
     * init runs here so that the list view and the inflated preferences already exist.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Re-applies the page indent after a configuration change, but only on ROM 15 with a
        // VRecyclerView list.
        if (getListView() instanceof VRecyclerView && OsVersionUtils.isSystemRom15Version()) {
            VRecyclerView recyclerView = (VRecyclerView) getListView();
            PageIndentHelper.setPageIndent(getActivity(), recyclerView);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered guard keeps a repeated onCreate from registering this fragment twice.
        if (!EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().register(this);
        }
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        // On a pad no XML is loaded, so every findPreference call returns null and the null checks
        // in init skip the setup.
        if (!CommonUtils2.getInstance().isPad()) {
            if (OsVersionUtils.isSystemRom15Version()) {
                setPreferencesFromResource(R.xml.about_preference_os_5_0, rootKey);
            } else {
                setPreferencesFromResource(R.xml.about_preference, rootKey);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Drops the item decoration at index 0, the first one added to the list.
        getListView().removeItemDecorationAt(0);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resets the callbacks held by the dialog manager and the span before the fragment goes
        // away, then leaves the event bus.
        if (mDialogManager != null) {
            mDialogManager.resetCallback();
        }
        if (mUsageClickSpan != null) {
            mUsageClickSpan.resetCallback();
        }
        if (EventBusHelper.getDefault().isRegistered(this)) {
            EventBusHelper.getDefault().unregister(this);
        }
    }

    @Override
    public void onDialogResult(ThemeDialogManager.DialogResult result) {
        if (result == ThemeDialogManager.DialogResult.PERMISSION_AGREE) {
            handleAgreeDialogResult();
        } else if (result == ThemeDialogManager.DialogResult.PERMISSION_KNOW) {
            mDialogManager.requestUserAgreementDialog(mUsageClickSpan);
        }
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        String key = preference.getKey();
        ThemeLog.d(TAG, "key = " + key + " newValue =" + newValue);
        if (PRIVACY_SWITCH.equals(key)) {
            if (mPolicyCheckbox == null) {
                return true;
            }
            boolean enable = (Boolean) newValue;
            mPolicyCheckbox.setChecked(enable);
            ThemeLog.v(TAG, "PRIVACY_SWITCH enable = " + enable);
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
        // Jumps only if the user is now logged in. The flag is cleared on every resume, so a later
        // resume never repeats the jump.
        if (mNeedAutoJump) {
            if (BusinessAbilityHelper.isLogin()) {
                gotoDeleteCloudData();
            }
        }
        mNeedAutoJump = false;
    }

    @Override
    public void onSpanClick(View widget) {
        this.mDialogManager.hideUserAgreementDialog();
        this.mDialogManager.showUserInstructionsNewDialog();
    }

    /**
     * Builds a dialog that cannot be dismissed by sliding down or touching outside. The confirm,
     * cancel and dismiss listeners each receive this fragment. Any exception is logged at debug
     * level.
     */
    public void showPrivacySwitchDialog() {
        try {
            VDialogToolUtils.newInstance().buildVigourDialogBuilder(true,
                            getActivity(), -2)
                    .setTitle(R.string.turn_off_personalized_recommendations)
                    .setMessage(R.string.personalized_recommendation_dialog_text)
                    .setPositiveButton(R.string.confirm_to_close, new PrivacySwitchListener(this))
                    .setNegativeButton(R.string.cancel, new PrivacySwitchCancelListener(this))
                    .setOnCancelListener(new VAboutCancelListener(this))
                    .create()
                    .setCancelOnSlideDown(false)
                    .setCanceledOnTouchOutside(false)
                    .show()
                    .setPositiveButtonColor(ThemeApp.getInstance().getColor(R.color.theme_color));
        } catch (Exception e) {
            ThemeLog.d(TAG, "", e);
        }
    }

    /**
     * Delivered on the main thread. Only fillet changes on ROM 15, non-pad devices redraw the
     * list, through notifyDataSetChanged on the preference adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateCardStyleFillet(SystemColorOrFilletEventMessage msg) {
        if (msg.isFilletChanged() && OsVersionUtils.isSystemRom15Version()
                && !CommonUtils2.getInstance().isPad()) {
            ThemeLog.d(TAG, "updateCardStyleFillet");
            try {
                if (getListView() != null && getListView().getAdapter() instanceof PreferenceGroupAdapter) {
                    PreferenceGroupAdapter adapter = (PreferenceGroupAdapter) getListView().getAdapter();
                    adapter.notifyDataSetChanged();
                }
            } catch (Exception e) {
                TextHelper.logError(e, new StringBuilder("updateCardStyleFillet e: "), TAG);
            }
        }
    }

    /**
     * Acts only on fold devices, and only when both the parent screen and mDeleteCloudData are
     * present. On ROM 15 the entry is removed from its actual parent; otherwise it is removed from
     * the PREF_KEY_PARENT screen.
     */
    private void adapterFoldPreference() {
        if (!CommonUtils2.getInstance().isFold()) {
            return;
        }
        PreferenceScreen deleteCloudDataParent = (PreferenceScreen) findPreference(PREF_KEY_PARENT);
        if (deleteCloudDataParent != null && mDeleteCloudData != null) {
            if (OsVersionUtils.isSystemRom15Version()) {
                PreferenceGroup parent = mDeleteCloudData.getParent();
                if (parent != null) {
                    parent.removePreference(mDeleteCloudData);
                }
            } else {
                deleteCloudDataParent.removePreference(mDeleteCloudData);
            }
        }
    }

    /**
     * Looks up the delete entry and attaches a click listener that holds this fragment.
     */
    private void deleteCloudDataFillup() {
        mDeleteCloudData = (PreferenceScreen) findPreference(DELETE_CLOUD_DATA);
        if (mDeleteCloudData != null) {
            mDeleteCloudData.setOnPreferenceClickListener(new DeleteCloudDataPreferenceClick(this));
        }
    }

    /**
     * Opens the delete-cloud-data URL as a VIEW intent in a new task. It returns quietly when the
     * fragment has no context, and starts nothing if no activity can handle the URL.
     */
    public final void gotoDeleteCloudData() {
        ThemeLog.d(TAG, "gotoDeleteCloudData");
        if (getContext() == null) {
            ThemeLog.d(TAG, "getContext is null");
            return;
        }
        final Intent delIntent = new Intent(Intent.ACTION_VIEW);
        delIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        delIntent.setData(Uri.parse(ThemeUriUtils.getInstance().getDeleteCloudDataUrl()));
        if (delIntent.resolveActivity(getContext().getPackageManager()) != null) {
            startActivity(delIntent);
        }
    }

    /**
     * When offline, only a network toast is shown. When not logged in, it sets mNeedAutoJump and
     * opens the account login. If there is no activity, it returns without setting the flag.
     */
    private void handleAgreeDialogResult() {
        // 注意：这里要根据不同请求码执行操作
        if (mPermissionRequestCode == PERMISSION_REQUEST_DELETE_CLOUD_DATA) {
            if (NetworkUtilities.isNetworkDisConnect()) {
                ToastUtils.showNetworkErrorToast();
            } else {
                if (!BusinessAbilityHelper.isLogin()) {
                    if (getActivity() != null) {
                        mNeedAutoJump = true;
                        BusinessAbilityHelper.toVivoAccount(getActivity());
                        ThemeLog.d(TAG, "mDeleteCloudData click,but need login first");
                        return;
                    }
                    return;
                }
                gotoDeleteCloudData();
            }

        }
    }

    /**
     * deleteCloudDataFillup runs only on non-fold devices, and it runs before
     * adapterFoldPreference, which reads mDeleteCloudData. The switch is set to the stored state
     * before its change listener is attached.
     */
    private void init() {
        ThemeLog.v(TAG, "VAboutPreferenceFragment init ");
        VLoadingMoveBoolButton.setCompatible(false);
        if (getListView() instanceof VRecyclerView) {
            VRecyclerView recyclerView = (VRecyclerView) getListView();
            PageIndentHelper.setPageIndent(getActivity(), recyclerView);
            // Nested scrolling on the list is turned off only on ROM 15.
            if (OsVersionUtils.isSystemRom15Version()) {
                recyclerView.setNestedScrollingEnabled(false);
            }
        }
        mDialogManager = new ThemeDialogManager(getActivity(), this);
        mPolicyCheckbox = (SwitchPreference) findPreference(PRIVACY_SWITCH);
        if (mPolicyCheckbox != null) {
            mPolicyCheckbox.setChecked(SharedPrefUtils.getPrivacySwitchState());
            mPolicyCheckbox.setOnPreferenceChangeListener(this);
        }
        if (!CommonUtils2.getInstance().isFold()) {
            deleteCloudDataFillup();
        }
        adapterFoldPreference();
    }
}
