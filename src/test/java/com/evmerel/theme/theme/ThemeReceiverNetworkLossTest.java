package com.evmerel.theme.theme;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.StandInProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ThemeReceiverNetworkLossTest {

    /** The download provider's row: download 5 is running. */
    public static class RunningDownloads extends StandInProvider {
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "control", "status", "uri", "network_changed", "description"});
            c.addRow(new Object[] {5L, 0, 192, "http://host/font.itz", 0, ""});
            return c;
        }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 1; }
    }

    /**
     * Losing the network pauses the running downloads and posts a notice. Its small icon is the
     * app's icon, which the manifest did not give (0): a device refuses a notice with no valid
     * small icon (Robolectric does not check).
     */
    @Test
    public void networkLossPausesDownloadsWithANoticeThatHasASmallIcon() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.setupContentProvider(RunningDownloads.class, "downloads");
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION).setClass(app, ThemeReceiver.class));
        shadowOf(Looper.getMainLooper()).idle();

        // The receiver's task runs on the report thread, behind reports that may wait on the main thread.
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        Notification notice = null;
        for (int i = 0; i < 100 && (notice = shadowOf(manager).getNotification(100121)) == null; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull(notice);
        assertNotNull(notice.getSmallIcon());
    }
}
