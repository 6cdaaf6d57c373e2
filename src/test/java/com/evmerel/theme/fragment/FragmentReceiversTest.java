package com.evmerel.theme.fragment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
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

    /** Both fragments register their receivers in onCreate, so they are created and go no further. */
    private FragmentActivity create(Fragment fragment) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        activity.getSupportFragmentManager().beginTransaction().add(fragment, "page")
                .setMaxLifecycle(fragment, Lifecycle.State.CREATED).commitNow();
        return activity;
    }

    @Test
    public void wallpaperLoadDoneStartsALocalCountTask() {
        LocalFragment fragment = new LocalFragment();
        create(fragment);
        assertNull(fragment.localResCountTask);
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("com.evmerel.theme.ACTION_LOAD_WALLPAPER_DONE"));
        assertNotNull(fragment.localResCountTask);
    }

    @Test
    public void applyFinishBroadcastClosesTheSettingWallpaperScreen() {
        FragmentActivity activity = create(new CuteSettingWallpaperListFragment());
        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("com.evmerel.theme.ACTION_APPLY_FINISH"));
        assertTrue(activity.isFinishing());
    }
}
