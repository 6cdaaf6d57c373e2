package com.evmerel.theme.fragment;

import static org.junit.Assert.assertNull;

import android.app.Application;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.ThreadManager;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LocalWallpaperLoadReceiverTest {

    /** The local page registers the receiver in onCreate; the load-done broadcast starts a new count of local resources. */
    @Test
    public void wallpaperLoadDoneRecountsTheLocalPagesResources() throws Exception {
        ThreadManager.instance = null; // fresh worker threads, as a new process has (the JVM's may wait on earlier tests' requests)
        Application app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructions();
        LocalFragment fragment = new LocalFragment();
        FragmentActivity activity = HostedReceiversTest.create(fragment);
        assertNull(fragment.localResCountTask);

        LocalBroadcastManager.getInstance(app).sendBroadcastSync(new Intent("com.evmerel.theme.ACTION_LOAD_WALLPAPER_DONE"));
        // the count runs on the app's IO pool; it ends (not cancelled) before the test does
        fragment.localResCountTask.get(10, TimeUnit.SECONDS);
    }
}
