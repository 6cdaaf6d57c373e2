package com.evmerel.theme.fragment;

import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FragmentReceiversTest {
    private final Application app = ApplicationProvider.getApplicationContext();

    /** The fragment registers its receiver in onCreate, so it is created and goes no further. */
    private FragmentActivity create(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "page")
                .setMaxLifecycle(fragment, Lifecycle.State.CREATED).commitNow();
        return activity;
    }

    @Test
    public void applyFinishBroadcastClosesTheSettingWallpaperScreen() {
        FragmentActivity activity = create(new CuteSettingWallpaperListFragment());
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("com.evmerel.theme.ACTION_APPLY_FINISH"));
        assertTrue(activity.isFinishing());
    }
}
