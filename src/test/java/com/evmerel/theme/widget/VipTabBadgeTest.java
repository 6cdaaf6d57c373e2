package com.evmerel.theme.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeLauncherTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VipTabBadgeTest {

    /**
     * While the VIP area's tab configuration is in force, the launcher's bottom tabs show its badge text
     * (the bottom navigation layout held no vip_tip_text, so the tabs' setup threw on it).
     */
    @Test
    public void launcherTabsShowTheVipAreaBadge() {
        long now = System.currentTimeMillis();
        PreferenceManager.getDefaultSharedPreferences(ApplicationProvider.getApplicationContext()).edit()
                .putLong("vipAreaTabStartTime", now - 60_000).putLong("vipAreaTabEndTime", now + 3_600_000)
                .putString("vipAreaTabIconText", "New").commit();
        Activity theme = ThemeLauncherTest.agreeAndOpenTabs().requireActivity();
        TextView badge = theme.findViewById(R.id.bottom_nav_layout).findViewById(R.id.vip_tip_text);
        assertEquals("New", badge.getText().toString());
        assertTrue(badge.isShown());
    }
}
