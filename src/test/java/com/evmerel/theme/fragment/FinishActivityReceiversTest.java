/*
 * Checks that both wallpaper pickers finish their host activity when the apply-finish-select local
 * broadcast arrives. One helper hosts each picker, confirms the host is not yet finishing, sends
 * the broadcast and reports whether the host is finishing afterwards.
 */
package com.evmerel.theme.fragment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FinishActivityReceiversTest {

    /** The pickers register their receiver in onCreate, so they are created and go no further. */
    private static boolean hostFinishesOnApply(Fragment fragment) {
        FragmentActivity host = HostedReceiversTest.create(fragment);
        // Without this check, a host that was already finishing would pass the test whatever the
        // receiver did.
        assertFalse(host.isFinishing());
        // sendBroadcast is asynchronous, so the receiver runs only when the main looper is idled
        // on the next line.
        LocalBroadcastManager.getInstance(host).sendBroadcast(new Intent("com.evmerel.theme.ACTION_APPLY_FINISH_SELECT_WALLPAPER"));
        shadowOf(Looper.getMainLooper()).idle();
        return host.isFinishing();
    }

    @Test
    public void editWallpaperPickerClosesOnceAWallpaperIsApplied() {
        assertTrue(hostFinishesOnApply(new CuteSelectEditWallpaperListCustomizedFragment()));
    }

    @Test
    public void wallpaperPickerClosesOnceAWallpaperIsApplied() {
        assertTrue(hostFinishesOnApply(new CuteSelectWallpaperListCustomizedFragment()));
    }
}
