/*
 * Exercises the app's external-interaction content provider through ContentResolver.call, and
 * ResApplyManager's VIP restore, by checking which display ids receive a clock style update. Two
 * nested providers are registered under the always-on display app's authorities with Robolectric.
 * InnerClockProvider answers the clock availability query, and StyleProvider records the displayId
 * of each style update in a static list. Each restore test clears that list, sets ThemeUtils'
 * static smallScreenExistFlag to 1 by reflection, and seeds the trial id and last-applied id
 * through JsonUtils. A finally block resets those values so later tests in the same JVM start from
 * them unset.
 */
package com.evmerel.theme.tryuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.apply.tryuse.JsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ExternalInteractionProviderTest {

    @Test
    public void restoreStyleQueryAnswersThroughCall() {
        // No arg or extras are needed for this method. The test checks only that the returned
        // Bundle has the isCanRestoreStyle key, not what its value is.
        Bundle result = ApplicationProvider.getApplicationContext().getContentResolver()
                .call(Uri.parse("content://com.evmerel.theme.externalInteraction"), "is_can_restore_style", null, null);
        assertTrue(result.containsKey("isCanRestoreStyle"));
    }

    /** The always-on display app's built-in clocks: every id is available. */
    public static class InnerClockProvider extends com.evmerel.theme.StandInProvider {
        @Override public android.database.Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any other path gets null, so only the availability query is answered. The answer is
            // carried in the cursor's extras (is_available true), and the cursor itself has no
            // rows.
            if (!"aod_style_available".equals(uri.getLastPathSegment())) return null;
            android.database.MatrixCursor cursor = new android.database.MatrixCursor(new String[] {"_id"});
            Bundle extras = new Bundle();
            extras.putBoolean("is_available", true);
            cursor.setExtras(extras);
            return cursor;
        }
    }

    /** The always-on display app's settings: keeps the display of each clock style update. */
    public static class StyleProvider extends com.evmerel.theme.StandInProvider {
        /**
         * The list is static so the test can read what the provider instance that Robolectric
         * creates has seen. It persists across tests, which is why each test clears it after
         * registering the provider.
         */
        static final java.util.List<Integer> styleDisplays = new java.util.ArrayList<>();
        @Override public int update(Uri uri, android.content.ContentValues values, String selection, String[] args) {
            // Only updates to the style path are recorded, one entry per call. The returned 0 rows
            // changed is never checked by the tests.
            if ("style".equals(uri.getLastPathSegment())) styleDisplays.add(values.getAsInteger("displayId"));
            return 0;
        }
    }

    /** A clock trial ended by the always-on display going full screen restores the built-in clock on both screens (0 and 4096), not on "2". */
    @Test
    public void trialEndRestoresTheBuiltInClockOnBothScreens() {
        // Both authorities must be registered before the call is made, because the restore reaches
        // the always-on display app only through them.
        Robolectric.setupContentProvider(StyleProvider.class, "com.vivo.nightpearl.cp.sp");
        Robolectric.setupContentProvider(InnerClockProvider.class, "com.vivo.nightpearl.safe_cp.sp");
        StyleProvider.styleDisplays.clear();
        // The expected pair of display ids below assumes this flag is 1. It is put back to -1 in
        // finally.
        ReflectionHelpers.setStaticField(com.evmerel.theme.utils.ThemeUtils.class, "smallScreenExistFlag", 1);
        try {
            // The current screen-off style matches the trial id set next, so the trial clock is
            // the one on show when the type change arrives.
            android.provider.Settings.System.putInt(ApplicationProvider.getApplicationContext().getContentResolver(), "screen_off_remind_style", 95301);
            JsonUtils.setTryuseId(7, "95301");
            JsonUtils.setTryuseTime(7, 60000L);
            JsonUtils.setLastApplyId(7, "5");
            Bundle extras = new Bundle();
            extras.putString("action_from", "nightpearl");
            extras.putInt("aod_type", 1);
            // The extras mark the call as coming from the always-on display app with aod_type 1,
            // which is the full-screen switch described in the test's doc.
            ApplicationProvider.getApplicationContext().getContentResolver()
                    .call(Uri.parse("content://com.evmerel.theme.externalInteraction"), "aod_type_changed", null, extras);
            // List equality checks order and count as well. Exactly one update for display 0
            // followed by one for 4096 passes; a repeat, or an update for display 2, fails.
            assertEquals(java.util.Arrays.asList(0, 4096), StyleProvider.styleDisplays);
        } finally {
            ReflectionHelpers.setStaticField(com.evmerel.theme.utils.ThemeUtils.class, "smallScreenExistFlag", -1);
            JsonUtils.setTryuseId(7, "");
            JsonUtils.setTryuseTime(7, 0L);
            JsonUtils.setLastApplyId(7, "");
        }
    }

    /** Where the always-on display app does not answer which clocks are built in, the built-in clock row is restored through the theme's own record: on both screens too. */
    @Test
    public void trialEndRestoresARecordedBuiltInClockOnBothScreens() {
        // InnerClockProvider is not registered here, so whether the clock is built in has to come
        // from the row inserted below.
        Robolectric.setupContentProvider(StyleProvider.class, "com.vivo.nightpearl.cp.sp");
        StyleProvider.styleDisplays.clear();
        ReflectionHelpers.setStaticField(com.evmerel.theme.utils.ThemeUtils.class, "smallScreenExistFlag", 1);
        try {
            android.content.ContentValues row = new android.content.ContentValues();
            row.put("uid", "8");
            row.put("resId", "8");
            row.put("name", "Clock 8");
            row.put("type", 0);
            row.put("state", 3);
            // The row's uid "8" equals the last-applied id set below, which links the restore to
            // this record.
            com.evmerel.theme.base.ResDbUtils.insertDb(ApplicationProvider.getApplicationContext(), 7, row);
            android.provider.Settings.System.putInt(ApplicationProvider.getApplicationContext().getContentResolver(), "screen_off_remind_style", 95302);
            JsonUtils.setTryuseId(7, "95302");
            JsonUtils.setTryuseTime(7, 60000L);
            JsonUtils.setLastApplyId(7, "8");
            Bundle extras = new Bundle();
            extras.putString("action_from", "nightpearl");
            extras.putInt("aod_type", 1);
            ApplicationProvider.getApplicationContext().getContentResolver()
                    .call(Uri.parse("content://com.evmerel.theme.externalInteraction"), "aod_type_changed", null, extras);
            assertEquals(java.util.Arrays.asList(0, 4096), StyleProvider.styleDisplays);
        } finally {
            ReflectionHelpers.setStaticField(com.evmerel.theme.utils.ThemeUtils.class, "smallScreenExistFlag", -1);
            JsonUtils.setTryuseId(7, "");
            JsonUtils.setTryuseTime(7, 0L);
            JsonUtils.setLastApplyId(7, "");
        }
    }

    /** A VIP member's free clock and font ended together (the VIP end page's restore) bring a recorded built-in clock back on both screens. */
    @Test
    public void vipUseEndRestoresARecordedBuiltInClockOnBothScreens() throws Exception {
        Robolectric.setupContentProvider(StyleProvider.class, "com.vivo.nightpearl.cp.sp");
        StyleProvider.styleDisplays.clear();
        ReflectionHelpers.setStaticField(com.evmerel.theme.utils.ThemeUtils.class, "smallScreenExistFlag", 1);
        android.content.Context context = ApplicationProvider.getApplicationContext();
        try {
            // Each type gets its own row and ids. For type 7 the row uid is "936307", the trial id
            // is "936317", and the last-applied id points back to "936307".
            for (int type : new int[] {7, 4}) {
                android.content.ContentValues row = new android.content.ContentValues();
                row.put("uid", "93630" + type);
                row.put("resId", "93630" + type);
                row.put("name", "Built-in " + type);
                row.put("type", 0);
                row.put("state", 3);
                com.evmerel.theme.base.ResDbUtils.insertDb(context, type, row);
                JsonUtils.setTryuseId(type, "93631" + type);
                JsonUtils.setLastApplyId(type, "93630" + type);
            }
            new com.evmerel.theme.apply.ResApplyManager(context, true, true, false,
                    new java.util.ArrayList<>(java.util.Arrays.asList(4, 7))).startRestoreVipUseTypes(true);
            // The restore is not waited on by the call, so the test polls up to 100 times at 50
            // ms, about 5 s in all, until display 4096 shows up.
            for (int i = 0; i < 100 && !StyleProvider.styleDisplays.contains(4096); i++) Thread.sleep(50);
            // The extra 200 ms lets any late duplicate update land in the list before the
            // exact-list assertion runs.
            Thread.sleep(200);
            // Three updates are expected: display 0 twice, once per restored type, and display
            // 4096 once.
            assertEquals(java.util.Arrays.asList(0, 0, 4096), StyleProvider.styleDisplays);
        } finally {
            ReflectionHelpers.setStaticField(com.evmerel.theme.utils.ThemeUtils.class, "smallScreenExistFlag", -1);
            for (int type : new int[] {7, 4}) {
                JsonUtils.setTryuseId(type, "");
                JsonUtils.setLastApplyId(type, "");
            }
        }
    }
}
