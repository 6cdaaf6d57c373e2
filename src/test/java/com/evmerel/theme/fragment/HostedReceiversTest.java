/*
 * Hosts fragments only up to CREATED, where they register their receivers, and checks what one
 * broadcast does to each. The apply-finish local broadcast finishes the edit wallpaper screen's
 * activity, and a system connectivity broadcast changes the local page's network type. The static
 * create helper is also used by the other receiver test classes in this package, so its hosting
 * limits apply to them too.
 */
package com.evmerel.theme.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.ThemeDialogManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class HostedReceiversTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    /** Hosts the fragment created and no further (the fragments register their receivers in onCreate). */
    public static FragmentActivity create(Fragment fragment) {
        // setup drives the plain host activity to resumed, so the fragment transaction below
        // commits on a live activity.
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // The fragment is added without a container and capped at CREATED, so no view is created;
        // commitNow runs the transaction before returning, so the receivers are registered when
        // create returns.
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "page")
                .setMaxLifecycle(fragment, Lifecycle.State.CREATED).commitNow();
        return activity;
    }

    @Test
    public void applyFinishBroadcastClosesTheEditWallpaperScreen() {
        FragmentActivity activity = create(new CuteEditWallpaperListFragment());
        assertFalse(activity.isFinishing());
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("com.evmerel.theme.ACTION_APPLY_FINISH"));
        assertTrue(activity.isFinishing());
    }

    /** Once the user agreed, a connectivity change is taken as the local page's new network type. */
    @Test
    public void connectivityChangeUpdatesTheLocalPagesNetworkType() {
        new ThemeDialogManager(app, null).continueUserInstructions();
        LocalFragment fragment = new LocalFragment();
        create(fragment);
        // Robolectric starts with a connected mobile network as the active one, which gives the
        // starting type asserted here.
        assertEquals(NetworkUtilities.CONNECTION_TYPE_MOBILE, fragment.networkType);

        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // A broadcast sent through the application context reaches context-registered receivers by
        // way of the main looper, so only the idle on the next line runs the fragment's receiver.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NetworkUtilities.CONNECTION_TYPE_WIFI, fragment.networkType);
    }
}
