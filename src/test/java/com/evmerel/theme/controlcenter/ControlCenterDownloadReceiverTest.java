/*
 * Tests ControlCenterDownloadReceiver's download broadcasts. The first test uses the shared helper
 * and checks the type, uri and extras that the job carries. The second test sends its own
 * notification extras and runs the job to its end. It then checks the failure notice it posts and
 * the preview page that the notice opens.
 */
package com.evmerel.theme.controlcenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.ImmersionResPreviewActivity;
import com.evmerel.theme.common.ResDownloadJobService;
import com.evmerel.theme.common.ResDownloadJobServiceTest;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.wallpaper.online.PaperDownloadFailedNoticeTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ControlCenterDownloadReceiverTest {

    @Test
    public void downloadCompletedBroadcastSchedulesTheDownloadJobForItsType() {
        // Download 5 must give extras res_5 and the uri ending in /5; the receiver stamps type 20.
        JobInfo job = ResDownloadJobServiceTest.jobForCompletedDownload(ControlCenterDownloadReceiver.class, 5);
        assertEquals(20, job.getExtras().getInt("resType"));
        assertEquals("content://downloads/my_downloads/5", job.getExtras().getString("uri"));
        assertEquals("res_5", job.getExtras().getString("extras"));
    }

    /**
     * A control-center style whose download fails gets the failure notice that other types get, and its tap opens the
     * style's preview. The notice's page is chosen by type (DownloadUtils.getTargetActivity), which had no 20, so no
     * notice was posted.
     */
    @Test
    public void failedStyleDownloadPostsANoticeThatOpensItsPreview() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.setupContentProvider(PaperDownloadFailedNoticeTest.FailedDownloads.class, "downloads");
        Intent done = new Intent("android.intent.action.DOWNLOAD_COMPLETED", android.net.Uri.parse("content://downloads/my_downloads/9"));
        done.setClassName(app, ControlCenterDownloadReceiver.class.getName());
        // Fields are joined by _split_; the first, 12, is the package id checked on the preview
        // intent below.
        done.putExtra("notificationextras", "12_split_0_split_Blue_split_0_split_r12");
        app.sendBroadcast(done);
        shadowOf(Looper.getMainLooper()).idle();
        // The lookup is inlined because the shared helper sets res_n extras, not the split string
        // this case needs.
        JobInfo job = app.getSystemService(android.app.job.JobScheduler.class).getAllPendingJobs().stream()
                .filter(j -> j.getService().getClassName().equals(ResDownloadJobService.class.getName()))
                .findFirst().orElseThrow();
        ResDownloadJobService service = Robolectric.buildService(ResDownloadJobService.class).create().get();
        service.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
                false, false, false, null, null, null));
        for (int i = 0; i < 100 && !shadowOf(service).getIsJobFinished(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shadowOf(service).getIsJobFinished());

        // Id "20" + uid, times 10, plus 2.
        Notification notice = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(20122);
        assertNotNull(notice);
        // getSavedIntent gives the intent wrapped by the notice's PendingIntent, so its target and
        // extras can be read without firing it.
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(ImmersionResPreviewActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(20, open.getIntExtra("resType", 0));
        assertEquals("12", ((ThemeItem) open.getSerializableExtra("themeItem")).getPackageId());
        // Building the preview with that intent and finding it still open shows the intent carries
        // enough for the page to start.
        assertFalse(Robolectric.buildActivity(ImmersionResPreviewActivity.class, open).setup().get().isFinishing());
    }
}
