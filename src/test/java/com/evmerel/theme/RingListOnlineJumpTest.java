/*
 * Checks that the local list, opened from settings with a ring type, goes online through the Theme
 * activity. The test builds ResListActivity from that intent, asks its local fragment to go
 * online, resolves the started intent to Theme and builds Theme with it. It then checks the jump
 * helper's category and the ring type kept in shared preferences.
 */
package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.utils.JumpWorkHelper;
import com.evmerel.theme.utils.SharedPrefUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RingListOnlineJumpTest {

    /**
     * The local video ringtone list, opened from settings for a ring type, goes online through the
     * main screen, which opens the online ringtone list and keeps the ring type the list was for.
     */
    @Test
    public void ringListGoesOnlineWithItsRingType() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // The user's agreement is recorded before any screen opens, as the other tests here do
        // first.
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        Intent fromSettings = new Intent("com.vivo.action.theme.setting.solbedor").setPackage(app.getPackageName())
                .putExtra("ring_type", 2);
        ResListActivity list = Robolectric.buildActivity(ResListActivity.class, fromSettings).setup().get();
        ResListFragmentLocal fragment = (ResListFragmentLocal) list.getSupportFragmentManager().findFragmentById(R.id.fragment);
        fragment.gotoOnlineList(false);

        // Robolectric only records this intent and starts nothing, so the test resolves and builds
        // the target itself.
        Intent online = shadowOf(list).getNextStartedActivity();
        ResolveInfo target = app.getPackageManager().resolveActivity(online, 0);
        assertEquals(Theme.class.getName(), target.activityInfo.name);
        // Building Theme from that intent is what sets the two values checked below.
        Robolectric.buildActivity(Theme.class, online).setup();
        assertEquals(14, JumpWorkHelper.getInstance().category);
        // The stored 2 is the ring_type extra, kept across the jump; -1 would mean nothing was
        // stored.
        assertEquals(2, SharedPrefUtils.getIntSPValue("ringType", -1));
    }
}
