/*
 * Checks that the installer's SuperActivity has already finished once it is created and started.
 */
package com.vivo.installer;

import static org.junit.Assert.assertTrue;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SuperActivityTest {

    @Test
    public void startHandsTheLockOnAndClosesAtOnce() {
        // Only create and start run, with no resume, so the activity must finish by onStart.
        SuperActivity activity = Robolectric.buildActivity(SuperActivity.class).create().start().get();
        assertTrue(activity.isFinishing());
    }
}
