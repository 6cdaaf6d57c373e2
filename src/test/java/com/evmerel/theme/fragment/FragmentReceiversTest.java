package com.evmerel.theme.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import app.broadcast.BroadcastManager;

import com.evmerel.theme.net.NetworkUtilities;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentReceiversTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    @Before
    public void freshBroadcastRegistry() {
        // The shared per-action registry is static and would still hold the receivers that an
        // earlier test registered with its own application.
        BroadcastManager.instance = null;
    }

    private FragmentActivity host(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return activity;
    }

    @Test
    public void connectivityChangeRecordsTheNewNetworkTypeInTheLocalPage() {
        LocalFragment fragment = new LocalFragment();
        host(fragment);
        fragment.networkType = -5;
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(NetworkUtilities.getConnectionType(), fragment.networkType);
    }

    @Test
    public void wallpaperLoadDoneStartsANewLocalCountTask() {
        LocalFragment fragment = new LocalFragment();
        host(fragment);
        Object before = fragment.localResCountTask;
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("com.evmerel.theme.ACTION_LOAD_WALLPAPER_DONE"));
        assertNotSame(before, fragment.localResCountTask);
    }

    @Test
    public void applyFinishBroadcastClosesTheSettingWallpaperScreen() {
        FragmentActivity activity = host(new CuteSettingWallpaperListFragment());
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("com.evmerel.theme.ACTION_APPLY_FINISH"));
        assertTrue(activity.isFinishing());
    }
}
