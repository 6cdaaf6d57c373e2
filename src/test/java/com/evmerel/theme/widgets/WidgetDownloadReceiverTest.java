package com.evmerel.theme.widgets;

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
public class WidgetDownloadReceiverTest {

    @Test
    public void downloadCompletedBroadcastSchedulesTheDownloadJobForItsType() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent done = new Intent("android.intent.action.DOWNLOAD_COMPLETED", Uri.parse("content://downloads/my_downloads/7"));
        done.setClassName(app, WidgetDownloadReceiver.class.getName());
        done.putExtra("notificationextras", "res_7");
        app.sendBroadcast(done);
        shadowOf(Looper.getMainLooper()).idle();

        JobInfo job = app.getSystemService(JobScheduler.class).getAllPendingJobs().stream()
                .filter(j -> j.getService().getClassName().equals(ResDownloadJobService.class.getName()))
                .findFirst().orElseThrow();
        assertEquals(16, job.getExtras().getInt("resType"));
        assertEquals("android.intent.action.DOWNLOAD_COMPLETED", job.getExtras().getString("action"));
        assertEquals("content://downloads/my_downloads/7", job.getExtras().getString("uri"));
        assertEquals("res_7", job.getExtras().getString("extras"));
    }
}
