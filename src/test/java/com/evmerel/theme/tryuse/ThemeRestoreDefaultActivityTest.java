package com.evmerel.theme.tryuse;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evmerel.theme.utils.ThreadManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeRestoreDefaultActivityTest {

    /**
     * A device starts the screen in a fresh process. The tests' JVM keeps the app's thread pools,
     * whose threads may all still wait on the config requests of earlier tests (answers that never
     * come once those tests ended), so this screen's scan would never run.
     */
    @Before
    public void freshProcess() {
        ThreadManager.instance = null;
    }

    /** With no default theme on record it scans the local themes and closes once the scan finds none. */
    @Test
    public void restoreScansForTheDefaultThemeAndClosesWhenThereIsNone() throws Exception {
        ThemeRestoreDefaultActivity activity = Robolectric.buildActivity(ThemeRestoreDefaultActivity.class).setup().get();
        // The local scan runs on a worker thread and ends with its scan-finished broadcast.
        for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(activity.isFinishing());
    }
}
