/*
 * Round-trips one long value through PreferencesProviderUtil: a write under the
 * check_vip_condition store, then a read of the same key whose default of -1 would show through if
 * the write never landed.
 */
package com.evmerel.theme.launcherswitch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import app.prefs.PreferencesProviderUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DoubleLauncherPrefsProviderTest {

    @Test
    public void valueWrittenThroughTheProviderIsReadBack() {
        Context context = ApplicationProvider.getApplicationContext();
        assertTrue(PreferencesProviderUtil.putLong(context, "check_vip_condition", "last_check_time", 1234L));
        assertEquals(1234L, PreferencesProviderUtil.getLong(context, "check_vip_condition", "last_check_time", -1L));
    }
}
