/*
 * Starts UpgradeService with a background install request while the launcher is the top task, then
 * checks that the service stops itself.
 */
package com.evmerel.theme.upgrade;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.time.Duration;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpgradeServiceTest {

    @Test
    public void malformedInstallInfoEndsTheServiceWhileTheAppIsInTheBackground() {
        Context context = ApplicationProvider.getApplicationContext();
        // A single running task whose top activity is a launcher puts the app in the background
        // for this test.
        ActivityManager.RunningTaskInfo home = new ActivityManager.RunningTaskInfo();
        home.topActivity = new ComponentName("com.android.launcher", "com.android.launcher.Home");
        shadowOf(context.getSystemService(ActivityManager.class)).setTasks(Collections.singletonList(home));
        Intent intent = new Intent(context, UpgradeService.class)
                .putExtra("BgInstallInfo", "com.example.app@@@2");
        UpgradeService service = Robolectric.buildService(UpgradeService.class, intent).create().startCommand(0, 1).get();
        // The clock is moved 3 s forward so work the service posted with a delay can run before
        // the check.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
