/*
 * Tests how a download-completed broadcast reaches ResDownloadJobService and how that service runs
 * the job. The static helper sends the broadcast to a given receiver, lets the main looper deliver
 * it, and returns the pending job aimed at the service. Other receiver tests call that helper. The
 * test here schedules the job directly and then starts the service by hand with the job's id and
 * extras. It polls until the service reports the job finished.
 */
package com.evmerel.theme.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ResDownloadJobServiceTest {

    /**
     * Hands the receiver the system's "download completed" broadcast for download n, whose notification extras are
     * res_n, and gives the download job it schedules.
     */
    public static JobInfo jobForCompletedDownload(Class<? extends BroadcastReceiver> receiver, int n) {
        Application app = ApplicationProvider.getApplicationContext();
        Intent done = new Intent("android.intent.action.DOWNLOAD_COMPLETED", Uri.parse("content://downloads/my_downloads/" + n));
        done.setClassName(app, receiver.getName());
        done.putExtra("notificationextras", "res_" + n);
        app.sendBroadcast(done);
        // Idling the main looper runs the receiver's onReceive, so its job is scheduled before the
        // scheduler is read.
        shadowOf(Looper.getMainLooper()).idle();
        // The jobs are filtered by service class, so jobs for other services are ignored;
        // orElseThrow fails the call when the receiver scheduled nothing.
        return app.getSystemService(JobScheduler.class).getAllPendingJobs().stream()
                .filter(j -> j.getService().getClassName().equals(ResDownloadJobService.class.getName()))
                .findFirst().orElseThrow();
    }

    @Test
    public void downloadBroadcastBecomesAJobThatRunsToItsEnd() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Intent broadcast = new Intent("android.intent.action.DOWNLOAD_COMPLETED", Uri.parse("content://downloads/my_downloads/7"));
        ResDownloadJobService.startDownloadJobService(context, 3, broadcast);
        // The first pending job is taken as the one just scheduled.
        JobInfo job = context.getSystemService(JobScheduler.class).getAllPendingJobs().get(0);
        assertEquals(ResDownloadJobService.class.getName(), job.getService().getClassName());
        assertEquals("android.intent.action.DOWNLOAD_COMPLETED", job.getExtras().getString("action"));

        ResDownloadJobService service = Robolectric.buildService(ResDownloadJobService.class).create().get();
        // true from onStartJob means the work goes on after the call returns, so the loop below
        // waits for jobFinished.
        assertTrue(service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
                false, false, false, null, null, null)));
        // Polls at most 100 times at 50 ms each (about 5 s) and idles the main looper each round
        // so posted work runs; it stops early once the job is finished.
        for (int i = 0; i < 100 && !shadowOf(service).getIsJobFinished(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(service).getIsJobFinished());
    }
}
