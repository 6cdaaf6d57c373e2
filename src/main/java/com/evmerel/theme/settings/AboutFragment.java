/*
 * Builds the About preference list. onActivityCreated calls init, which loads the preferences from
 * XML and makes the user-instructions and privacy-statement entries open their activities. Under
 * Material You, init also restyles the list and both entries, and then it adjusts the list's
 * scrolling through reflection. onCreatePreferences stays empty because the loading happens in
 * init. onTitleClick scrolls the list back to the top and needs init to have stored the list view.
 */
package com.evmerel.theme.settings;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;

import androidx.core.content.ContextCompat;
import androidx.preference.Preference;
import androidx.preference.PreferenceFragment;
import androidx.preference.PreferenceScreen;
import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.R;

import java.lang.reflect.Method;

import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.MaterialYouUtils;

public class AboutFragment extends PreferenceFragment {
    private final String TAG = "AboutFragment";
    /**
     * These keys must match the preference keys in the about XML, or findPreference returns null.
     */
    private final String USE_INSTRUCTION = "pref_key_usertips";
    private final String PRIVACY_STATEMENT = "pref_key_privacy";
    private PreferenceScreen mUserInstructionPreferce;
    private PreferenceScreen mPrivatStatementPreferce;
    private RecyclerView mListView = null;

    private View createFooterView(Context context, ListView parent) {
        View footerView = LayoutInflater.from(context).inflate(R.layout.version_layout,
                parent,
                false);
        footerView.setEnabled(false);
        return footerView;
    }

    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {

    }

    private void init() {
        ThemeLog.v(TAG, "ThemeSettingsFragment init ");
        addPreferencesFromResource(R.xml.theme_about_prefs);
        mUserInstructionPreferce = (PreferenceScreen) findPreference(USE_INSTRUCTION);
        // A missing entry yields null here and simply gets no click action.
        if (mUserInstructionPreferce != null) {
            mUserInstructionPreferce.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    ThemeLog.v(TAG, "ABOUT onclick.");
                    startUserInstructions();
                    // Returning true marks the click as handled.
                    return true;
                }
            });
        }

        mPrivatStatementPreferce = (PreferenceScreen) findPreference(PRIVACY_STATEMENT);
        if (mPrivatStatementPreferce != null) {
            mPrivatStatementPreferce.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {
                @Override
                public boolean onPreferenceClick(Preference preference) {
                    ThemeLog.v(TAG, "ABOUT onclick.");
                    startPrivacyStatement();
                    return true;
                }
            });
        }
        mListView = getListView();
        if (MaterialYouUtils.isMaterialYouEnable(getContext())) {
            if (mListView != null) {
                mListView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.app_window_background_color_top));
            }
            if (mUserInstructionPreferce != null) {
                // Only Material You rows use item_about; the others keep the default preference
                // layout.
                mUserInstructionPreferce.setLayoutResource(R.layout.item_about);
            }
            if (mPrivatStatementPreferce != null) {
                mPrivatStatementPreferce.setLayoutResource(R.layout.item_about);
            }
        }
        updatePreferenceList(getActivity());
    }

    //start an activity to show user instructions
    private void startUserInstructions() {
        Intent intent = new Intent(getActivity(), com.evmerel.theme.h5module.settings.UserInstructionsActivity.class);
        startActivity(intent);
    }

    //start an activity to show privacy statement
    private void startPrivacyStatement() {
        Intent intent = new Intent(getActivity(), PrivacyStatementActivity.class);
        startActivity(intent);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        init();
    }

    private void updatePreferenceList(Context context) {
        // Clears the list padding whether or not the reflective calls below succeed; it needs
        // getListView to have returned a list.
        mListView.setPadding(0, 0, 0, 0);

        try {
            // Both methods are looked up on the list's runtime class before either is invoked. If
            // either is missing, the exception is logged and neither setting is applied. If both
            // exist, the spring effect is turned on and the edge effect is turned off.
            Method setSpringMethod = mListView.getClass().getMethod("setSpringEffect",
                    boolean.class);
            Method setEdgeMethod = mListView.getClass().getMethod("setEdgeEffect",
                    boolean.class);
            ThemeLog.d(TAG, "setSpringEffect method= " + setSpringMethod +
                    "setEdgeEffect method= " + setEdgeMethod);
            setSpringMethod.invoke(mListView, true);
            setEdgeMethod.invoke(mListView, false);
        } catch (Exception e) {
            e.printStackTrace();
            ThemeLog.d(TAG, "reflect preference ListView method error: "
                    + e.getMessage());
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void onTitleClick() {
        // Needs init to have stored the list view; called earlier, mListView is null and this
        // throws.
        mListView.scrollToPosition(0);
    }
}
