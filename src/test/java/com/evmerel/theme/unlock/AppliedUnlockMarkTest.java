/*
 * Checks that applying an unlock style records its id in the lock_screen_theme_id system setting,
 * and that OnlineUnlockData then marks only the item with that package id as in use.
 */
package com.evmerel.theme.unlock;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ThemeItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppliedUnlockMarkTest {

    /**
     * Builds a list item that carries only a package id, the one field the usage mark is compared
     * on.
     */
    private static ThemeItem unlock(String packageId) {
        ThemeItem item = new ThemeItem();
        item.setPackageId(packageId);
        return item;
    }

    /**
     * The lock screen style that the unlock apply records in the settings is the one the online
     * unlock list marks as in use.
     */
    @Test
    public void listMarksTheAppliedLockScreenStyle() {
        Context context = ApplicationProvider.getApplicationContext();
        // Records "12" as the current unlock. The null context passed to getInstances is kept as
        // the production code takes it.
        BBKUnlockRes.getInstances(null).setCurrentUseUnlock(context, "12", "12", null, null);

        OnlineUnlockData data = new OnlineUnlockData(context);
        ThemeItem other = unlock("3");
        ThemeItem applied = unlock("12");
        data.getUnlockList().add(other);
        data.getUnlockList().add(applied);
        // Marking happens here, after both items are already in the list.
        data.setApplyUnlockStateTab(0);

        assertTrue(applied.getUsage());
        assertFalse(other.getUsage());
        assertTrue(android.provider.Settings.System.getInt(context.getContentResolver(), "lock_screen_theme_id", -1) == 12);
    }
}
