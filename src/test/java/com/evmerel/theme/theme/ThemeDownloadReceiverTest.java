/*
 * Checks that a completed-download broadcast to ThemeDownloadReceiver schedules a download job.
 * The shared helper sends the broadcast for download id 7 and returns the scheduled JobInfo, whose
 * extras must carry the resource type, the action, the download's URI and a tag built from the id.
 */
package com.evmerel.theme.theme;

import static org.junit.Assert.assertEquals;

import android.app.job.JobInfo;

import com.evmerel.theme.common.ResDownloadJobServiceTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeDownloadReceiverTest {

    @Test
    public void downloadCompletedBroadcastSchedulesTheDownloadJobForItsType() {
        JobInfo job = ResDownloadJobServiceTest.jobForCompletedDownload(ThemeDownloadReceiver.class, 7);
        assertEquals(1, job.getExtras().getInt("resType"));
        assertEquals("android.intent.action.DOWNLOAD_COMPLETED", job.getExtras().getString("action"));
        // The id 7 appears both at the end of the URI and in the "res_7" tag.
        assertEquals("content://downloads/my_downloads/7", job.getExtras().getString("uri"));
        assertEquals("res_7", job.getExtras().getString("extras"));
    }
}
