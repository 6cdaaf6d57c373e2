package com.evmerel.theme.wallpaper.online;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.ImmersionResPreviewActivity;
import com.evmerel.theme.R;
import com.evmerel.theme.StandInProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PaperDownloadFailedNoticeTest {

    /** The download provider's row: the asked wallpaper download (9, 10, ...) ended with a network error. */
    public static class FailedDownloads extends StandInProvider {
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "_data", "status", "deleted", "title", "total_bytes", "current_bytes"});
            c.addRow(new Object[] {ContentUris.parseId(uri), "/nowhere/paper.jpg", 495, 0, "Paper", 1000, 10});
            return c;
        }
        @Override public int delete(Uri uri, String selection, String[] args) { return 1; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 1; }
    }

    /**
     * A failed wallpaper download posts a notice that opens the immersive preview. The notice
     * gave the wallpaper under the older previews' extras ("ThemeItem", no type), which the
     * immersive preview does not read, so it closed at once.
     */
    @Test
    public void failedWallpaperNoticeOpensAPreviewThatStays() {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.setupContentProvider(FailedDownloads.class, "downloads");
        Intent done = new Intent("android.intent.action.DOWNLOAD_COMPLETED", Uri.parse("content://downloads/my_downloads/9"));
        done.setClassName(app, PaperDownloadReceiver.class.getName());
        done.putExtra("notificationextras", "12_split_0_split_Blue_split_0_split_r12");
        app.sendBroadcast(done);
        shadowOf(Looper.getMainLooper()).idle();

        // Id "9" + uid, times 10, plus 2.
        Notification notice = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(9122);
        assertNotNull(notice);
        Intent open = shadowOf(notice.contentIntent).getSavedIntent();
        Activity preview = Robolectric.buildActivity(activityClass(open), open).setup().get();
        assertFalse(preview.isFinishing());
    }

    /**
     * Two wallpaper downloads fail: the first notice still opens the first wallpaper. Both
     * notices' taps were one PendingIntent (request code 0, same preview), so the second failure's
     * extras replaced the first's and its tap opened the second wallpaper.
     */
    @Test
    public void eachFailedNoticeOpensItsOwnWallpaper() {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.setupContentProvider(FailedDownloads.class, "downloads");
        for (String[] row : new String[][] {{"9", "12", "Blue"}, {"10", "13", "Red"}}) {
            Intent done = new Intent("android.intent.action.DOWNLOAD_COMPLETED", Uri.parse("content://downloads/my_downloads/" + row[0]));
            done.setClassName(app, PaperDownloadReceiver.class.getName());
            done.putExtra("notificationextras", row[1] + "_split_0_split_" + row[2] + "_split_0_split_r" + row[1]);
            app.sendBroadcast(done);
            shadowOf(Looper.getMainLooper()).idle();
        }
        Notification first = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(9122);
        Intent open = shadowOf(first.contentIntent).getSavedIntent();
        ImmersionResPreviewActivity preview = Robolectric.buildActivity(ImmersionResPreviewActivity.class, open).setup().get();
        assertEquals("Blue", preview.mThemeItem.getName());
    }

    /**
     * A download that fails while its preview is open shows the preview's failure toast. The
     * failure's change event carried the cancel flag, so the preview took it as a cancel: no toast.
     */
    @Test
    public void failedDownloadShowsTheFailureToastOnTheOpenPreview() {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.setupContentProvider(FailedDownloads.class, "downloads");
        Intent done = new Intent("android.intent.action.DOWNLOAD_COMPLETED", Uri.parse("content://downloads/my_downloads/9"));
        done.setClassName(app, PaperDownloadReceiver.class.getName());
        done.putExtra("notificationextras", "12_split_0_split_Blue_split_0_split_r12");
        app.sendBroadcast(done);
        shadowOf(Looper.getMainLooper()).idle();
        Notification notice = shadowOf(app.getSystemService(NotificationManager.class)).getNotification(9122);
        Robolectric.buildActivity(ImmersionResPreviewActivity.class, shadowOf(notice.contentIntent).getSavedIntent()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowToast.reset();
        app.sendBroadcast(done); // the same download fails again while its preview is open
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.showedToast(app.getString(R.string.download_failed)));
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
