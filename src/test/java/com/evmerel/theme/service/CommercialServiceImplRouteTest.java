/*
 * Checks the countdown manager behind the commercial service on Robolectric's paused main looper,
 * where time only moves when the test advances it.
 */
package com.evmerel.theme.service;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alibaba.android.arouter.launcher.ARouter;

import java.time.Duration;

import app.cpd.CountdownTaskManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommercialServiceImplRouteTest {

    /** An experience countdown runs until its time is up; a stopped one runs no more. */
    @Test
    public void countdownTaskRunsUntilItsTimeIsUpOrItIsStopped() {
        // Clearing the static instance makes the service build a fresh manager, so tasks from
        // earlier tests cannot answer isTaskRunning.
        CountdownTaskManager.instance = null;
        CommercialService service = ARouter.getInstance().navigation(CommercialService.class);
        service.addTask("exp-1", 3);
        service.addTask("exp-2", 3);
        assertTrue(service.isTaskRunning("exp-1"));
        service.stopTask("exp-2");
        assertFalse(service.isTaskRunning("exp-2"));
        // idleFor moves the looper's clock two seconds; the three-second task is still running
        // after two and done after four.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(service.isTaskRunning("exp-1"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(service.isTaskRunning("exp-1"));
    }
}
