package com.evmerel.theme.tryuse;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.apply.tryuse.TryUseReceiverStartJobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResTryUseReceiverTest {

    @Test
    public void restoreCheckBroadcastSchedulesTheTryUseJob() {
        Application app = ApplicationProvider.getApplicationContext();
        TryUseUtils.checkNeedRestoreRes(app);
        shadowOf(Looper.getMainLooper()).idle();

        JobInfo job = app.getSystemService(JobScheduler.class).getAllPendingJobs().stream()
                .filter(j -> j.getService().getClassName().equals(TryUseReceiverStartJobService.class.getName()))
                .findFirst().orElseThrow();
        assertEquals("com.evmerel.theme.ACTION_TRYUSE_IFNEEDED", job.getExtras().getString("action"));
        assertEquals(0, job.getExtras().getInt("endNow"));
    }
}
