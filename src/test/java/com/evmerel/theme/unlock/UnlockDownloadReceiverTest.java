/*
 * Checks that UnlockDownloadReceiver turns a completed download broadcast into a scheduled job.
 * The job's extras must carry resType 5, the action, the download uri and the extras, built by a
 * helper in ResDownloadJobServiceTest from download id 7.
 */
package com.evmerel.theme.unlock;

import static org.junit.Assert.assertEquals;

import android.app.job.JobInfo;

import com.evmerel.theme.common.ResDownloadJobServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnlockDownloadReceiverTest {

    @Test
    public void downloadCompletedBroadcastSchedulesTheDownloadJobForItsType() {
        // The download id 7 shows up twice below: at the end of the uri and in "res_7".
        JobInfo job = ResDownloadJobServiceTest.jobForCompletedDownload(UnlockDownloadReceiver.class, 7);
        assertEquals(5, job.getExtras().getInt("resType"));
        assertEquals("android.intent.action.DOWNLOAD_COMPLETED", job.getExtras().getString("action"));
        assertEquals("content://downloads/my_downloads/7", job.getExtras().getString("uri"));
        assertEquals("res_7", job.getExtras().getString("extras"));
    }
}
