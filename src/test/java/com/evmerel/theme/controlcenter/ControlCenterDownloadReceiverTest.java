package com.evmerel.theme.controlcenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ResDownloadJobService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ControlCenterDownloadReceiverTest {

    @Test
    public void downloadCompletedBroadcastSchedulesTheDownloadJobForItsType() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent done = new Intent("android.intent.action.DOWNLOAD_COMPLETED", Uri.parse("content://downloads/my_downloads/5"));
        done.setClassName(app, ControlCenterDownloadReceiver.class.getName());
        done.putExtra("notificationextras", "res_5");
        app.sendBroadcast(done);
        shadowOf(Looper.getMainLooper()).idle();

        JobInfo job = app.getSystemService(JobScheduler.class).getAllPendingJobs().stream()
                .filter(j -> j.getService().getClassName().equals(ResDownloadJobService.class.getName()))
                .findFirst().orElseThrow();
        assertEquals(20, job.getExtras().getInt("resType"));
        assertEquals("content://downloads/my_downloads/5", job.getExtras().getString("uri"));
        assertEquals("res_5", job.getExtras().getString("extras"));
    }
}
