/*
 * Checks the job obtained through the shared download-job test helper for ClockDownloadReceiver
 * and download id 5: it must carry resource type 7, the download's content URI and an extras
 * string.
 */
package com.evmerel.theme.clock;

import static org.junit.Assert.assertEquals;

import android.app.job.JobInfo;

import com.evmerel.theme.common.ResDownloadJobServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClockDownloadReceiverTest {

    @Test
    public void downloadCompletedBroadcastSchedulesTheDownloadJobForItsType() {
        // The 5 passed here comes back both as the last segment of the expected URI and in the
        // extras value "res_5".
        JobInfo job = ResDownloadJobServiceTest.jobForCompletedDownload(ClockDownloadReceiver.class, 5);
        assertEquals(7, job.getExtras().getInt("resType"));
        assertEquals("content://downloads/my_downloads/5", job.getExtras().getString("uri"));
        assertEquals("res_5", job.getExtras().getString("extras"));
    }
}
