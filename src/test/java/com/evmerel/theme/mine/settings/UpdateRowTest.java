package com.evmerel.theme.mine.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.preference.Preference;
import androidx.preference.PreferenceGroup;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.utils.DeviceInfo2;
import com.evmerel.theme.utils.LibUtils;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.SharedPrefUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

/** The settings list's "check for updates" row on a device that has the upgrade library. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = UpdateRowTest.UpgradeLibraryPresent.class, instrumentedPackages = "com.evmerel.theme.utils.LibUtils")
public class UpdateRowTest {

    /** The device's upgrade library loads (the host has none). */
    @Implements(LibUtils.class)
    public static class UpgradeLibraryPresent {
        @Implementation
        protected static boolean checkUpgradeLibrary() {
            return true;
        }
    }

    /**
     * A user who agreed, with a red dot left by an earlier check, taps the row: it shows a spinner while the
     * upgrade library asks, and once the library answers that the app is up to date it shows the version again
     * and the red dot goes.
     */
    @Test
    public void tapChecksThenShowsTheVersionAgain() {
        SharedPrefUtils.saveServiceType(2);
        MmkvUtils.putIntValue("privacy_policy_version", ThemeConstants.PRIVACY_POLICY_VERSION);
        MmkvUtils.putIntValue("user_instructions_version", ThemeConstants.USER_INSTRUCTIONS_VERSION);
        MmkvUtils.putBooleanValue("show_userinstructions", false);
        SharedPrefUtils.putStringSPValue("manager_version_num", "99.0");
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ThemeSettings.class);
        ThemeSettings settings = Robolectric.buildActivity(ThemeSettings.class, intent).setup().get();
        ThemeSettingsFragment page = (ThemeSettingsFragment) settings.getFragmentManager().findFragmentByTag("-1");
        Preference row = page.findPreference("pref_key_update");
        assertTrue(row.getExtras().getBoolean("badge_visible"));
        String version = row.getSummary().toString();

        RecyclerView list = page.getListView();
        int position = ((PreferenceGroup.PreferencePositionCallback) list.getAdapter()).getPreferenceAdapterPosition(row);
        list.scrollToPosition(position);
        ShadowLooper.idleMainLooper();
        DeviceInfo2.lastClickTime = 0;
        row.getOnPreferenceClickListener().onPreferenceClick(row);
        ViewGroup widget = list.findViewHolderForAdapterPosition(position).itemView.findViewById(android.R.id.widget_frame);
        assertEquals("", row.getSummary().toString());
        assertTrue(widget.getChildAt(0) instanceof ProgressBar);

        ShadowLooper.idleMainLooper();
        assertEquals(version, row.getSummary().toString());
        assertFalse(row.getExtras().getBoolean("badge_visible"));
        assertEquals(0, widget.getChildCount());
    }
}
