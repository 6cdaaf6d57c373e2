/*
 * Checks that the mobile-download limit activity, started with the allow-via-mobile action, stores
 * 1 under "use_mobile" and finishes when its dialog's negative button is pressed.
 */
package com.evmerel.theme.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.content.Intent;
import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetworkLimitActivityTest {

    @Test
    public void decliningMobileDownloadRemembersItAndCloses() {
        NetworkLimitActivity activity = Robolectric.buildActivity(NetworkLimitActivity.class,
                new Intent("com.evmerel.theme.ACTION_ALLOW_DOWNLOAD_VIA_MOBILE")).setup().get();
        // A null dialog is passed, so only the button constant feeds the handler; the 0 default in
        // the read tells an unwritten key apart from the stored 1.
        activity.onClick(null, DialogInterface.BUTTON_NEGATIVE);

        assertEquals(1, PreferenceManager.getDefaultSharedPreferences(activity).getInt("use_mobile", 0));
        assertTrue(activity.isFinishing());
    }
}
