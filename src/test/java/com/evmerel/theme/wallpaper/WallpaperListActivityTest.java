/*
 * Opens the wallpaper list activity under Robolectric and checks that it stays open with content.
 * It then checks that opening fills the behaviour apk manager's list and finishing clears it.
 */
package com.evmerel.theme.wallpaper;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.wallpaper.behavior.BehaviorApksManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WallpaperListActivityTest {

    @Test
    public void wallpaperListOpensOnTheWallpaperTab() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WallpaperListActivity.class);
        Activity activity = Robolectric.buildActivity(WallpaperListActivity.class, intent).setup().get();
        assertFalse(activity.isFinishing());
        // A non-empty content frame shows the activity set its layout during setup instead of
        // finishing early.
        assertTrue(((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount() > 0);
    }

    /**
     * The page reaches the behaviour wallpaper service under com.evmerel.theme.service: opening it
     * scans the behaviour apk list, and finishing a plain local entry releases it.
     */
    @Test
    public void behaviourApkListIsScannedOnOpenAndReleasedOnFinish() {
        BehaviorApksManager manager = BehaviorApksManager.getInstance();
        // The manager is a shared singleton, so its list is reset to null first. Otherwise a list
        // left by an earlier test could pass the non-null check without any scan.
        manager.behaviorApkList = null;
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), WallpaperListActivity.class);
        Activity activity = Robolectric.buildActivity(WallpaperListActivity.class, intent).setup().get();
        assertNotNull(manager.behaviorApkList);
        // The release is checked right after finish(), without driving the lifecycle on to
        // destroy.
        activity.finish();
        assertNull(manager.behaviorApkList);
    }
}
