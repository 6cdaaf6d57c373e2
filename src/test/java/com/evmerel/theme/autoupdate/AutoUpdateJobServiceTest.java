package com.evmerel.theme.autoupdate;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.PersistableBundle;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoUpdateJobServiceTest {

    @Test
    public void jobWithoutNetworkFinishesAndSchedulesTheNextCheck() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AutoUpdateJobService service = Robolectric.buildService(AutoUpdateJobService.class).create().get();
        JobParameters params = new JobParameters(null, null, 102, new PersistableBundle(), null, null, 0,
                false, false, false, null, null, null);

        assertFalse(service.onStartJob(params));
        assertTrue(shadowOf(service).getIsJobFinished());
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        for (int i = 0; i < 100 && scheduler.getPendingJob(102) == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(scheduler.getPendingJob(102));
    }
}
