/*
 * Schedules the uninstall trial-end job through TryUseUtils, checks that it targets
 * ResTryUseEndJobService, then starts that service by hand with the pending job's id and extras
 * and waits for it to report the job finished.
 */
package com.evmerel.theme.tryuse;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.apply.tryuse.ResTryUseEndJobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResTryUseEndJobServiceTest {

    @Test
    public void uninstallEndJobRunsToItsEnd() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        TryUseUtils.schedulerUninstallTryEndJobService(context, new int[]{1});
        // get(0) takes the first pending job, on the expectation that the scheduling call above is
        // the only one.
        JobInfo job = context.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        assertEquals(ResTryUseEndJobService.class.getName(), job.getService().getClassName());

        ResTryUseEndJobService service = Robolectric.buildService(ResTryUseEndJobService.class).create().get();
        // No scheduler runs jobs under Robolectric, so onStartJob is called directly with
        // parameters carrying the scheduled job's id and extras.
        service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
                false, false, false, null, null, null));
        // Polls up to 100 times at 50 ms. It idles the main looper each round so work posted there
        // can run and mark the job finished.
        for (int i = 0; i < 100 && !shadowOf(service).getIsJobFinished(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(service).getIsJobFinished());
    }
}
