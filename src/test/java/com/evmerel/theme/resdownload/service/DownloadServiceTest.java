/*
 * Runs DownloadService against an in-memory downloads provider registered for the "downloads"
 * authority. A system facade records download threads instead of starting them. The first test
 * seeds one row, starts the service and waits for its update thread. It then checks four things:
 * the row's status changed, the service tracks id 7, exactly one download thread was handed over
 * for it, and the download handler queued it. The second test registers no provider and expects
 * the service to stop itself. The after hook dequeues id 7 and empties the shared static table.
 */
package com.evmerel.theme.resdownload.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.NetworkInfo;
import android.net.Uri;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.StandInProvider;
import com.evmerel.theme.download.facadeinterface.SystemFacade;
import com.evmerel.theme.resdownload.thread.DownloadThread;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

import app.download3.DownloadHandler;

@RunWith(RobolectricTestRunner.class)
public class DownloadServiceTest {

    /** A download provider of one table, standing in for the host's "content://downloads". */
    public static class DownloadsProvider extends StandInProvider {
        /**
         * Column order of every returned row; a column missing from a row's ContentValues comes
         * back as null.
         */
        static final String[] COLUMNS = {"_id", "uri", "hint", "destination", "visibility", "control", "status", "deleted"};
        /**
         * Static and keyed by _id, so the test and the provider instance Robolectric creates share
         * it. The TreeMap yields rows in ascending id order. Every access is synchronized because
         * the service reads and updates it from its own thread.
         */
        static final Map<Long, ContentValues> rows = new TreeMap<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Any URI with more than two path segments gets no cursor at all.
            if (uri.getPathSegments().size() > 2) {
                return null; // no request headers
            }
            MatrixCursor cursor = new MatrixCursor(COLUMNS);
            synchronized (rows) {
                // Projection, selection and sort order are ignored; every row comes back with all
                // columns.
                for (ContentValues row : rows.values()) {
                    Object[] values = new Object[COLUMNS.length];
                    for (int i = 0; i < COLUMNS.length; i++) {
                        values[i] = row.get(COLUMNS[i]);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            synchronized (rows) {
                // The row id is the URI's last path segment; a segment that is not a number throws
                // NumberFormatException.
                ContentValues row = rows.get(Long.parseLong(uri.getLastPathSegment()));
                if (row == null) {
                    return 0;
                }
                // Merges the new values into the stored row, so the test sees the service's status
                // change. It returns 1 for the row changed and 0 when the id is unknown.
                row.putAll(values);
                return 1;
            }
        }
    }

    /** Starts the update thread, and only records the download threads (no network here). */
    static class RecordingFacade implements SystemFacade {
        /**
         * Download threads handed over by the service, in arrival order; none is ever started.
         */
        final List<DownloadThread> downloadThreads = new ArrayList<>();

        public void startThread(Thread thread) {
            // Non-download threads, such as the service's update thread, run normally, so the row
            // scan happens while nothing touches the network.
            if (thread instanceof DownloadThread) {
                downloadThreads.add((DownloadThread) thread);
            } else {
                thread.start();
            }
        }

        public long currentTimeMillis() {
            return System.currentTimeMillis();
        }

        public void cancelAllNotifications() {
        }

        public void cancelNotification(long id) {
        }

        public NetworkInfo getActiveNetworkInfo(int uid) {
            // Reports no active network for every uid.
            return null;
        }

        public Long getMaxBytesOverMobile() {
            return null;
        }

        public Long getRecommendedMaxBytesOverMobile() {
            return null;
        }

        public boolean isActiveNetworkMetered() {
            return false;
        }

        public boolean isNetworkRoaming() {
            return false;
        }

        public void postNotification(long id, Notification notification) {
        }

        public void sendBroadcast(Intent intent) {
        }

        public boolean userOwnsPackage(int uid, String packageName) {
            // Every uid is treated as owning every package.
            return true;
        }
    }

    @After
    public void tearDown() {
        // The handler is a singleton that outlives the test in this JVM, so id 7 is removed from
        // its queue explicitly.
        DownloadHandler.getInstance().dequeueDownload(7L);
        // Empties the static table so the next test starts with no rows.
        DownloadsProvider.rows.clear();
    }

    private static void awaitUpdatePass() throws InterruptedException {
        // The service's update thread is read from a static field. Joining it, for at most ten
        // seconds, waits for the pass over the provider's rows; if no thread is set, the method
        // returns at once.
        Thread thread = DownloadService.updateThread;
        if (thread != null) {
            thread.join(10000);
        }
    }

    @Test
    public void pendingRowIsMarkedRunningAndGetsItsDownloadThread() throws Exception {
        ContentValues row = new ContentValues();
        row.put("_id", 7L);
        row.put("uri", "http://127.0.0.1/res/7.itz");
        row.put("hint", "file:///sdcard/.dwd/7.itz");
        row.put("destination", 4);
        row.put("visibility", 0);
        row.put("control", 0);
        // The row starts at status 190; after one update pass the test expects 192.
        row.put("status", 190);
        row.put("deleted", 0);
        DownloadsProvider.rows.put(7L, row);
        // Registers the provider under the authority "downloads", so the service's queries and
        // updates reach this table.
        Robolectric.setupContentProvider(DownloadsProvider.class, "downloads");

        Application app = ApplicationProvider.getApplicationContext();
        app.startService(new Intent(app, DownloadService.class));
        ServiceController<DownloadService> controller =
                Robolectric.buildService(DownloadService.class, shadowOf(app).getNextStartedService());
        RecordingFacade facade = new RecordingFacade();
        // The facade is installed before create, so the service uses it from its first command
        // onward.
        controller.get().clock = facade;
        // create then startCommand (flags 0, start id 1) drives the service as the system would;
        // awaitUpdatePass then joins the thread it started.
        DownloadService service = controller.create().startCommand(0, 1).get();
        awaitUpdatePass();

        assertEquals(Integer.valueOf(192), DownloadsProvider.rows.get(7L).getAsInteger("status"));
        assertTrue(service.downloads.containsKey(7L));
        assertEquals(1, facade.downloadThreads.size());
        // The one handed-over thread must carry the seeded row's id 7.
        assertEquals(7L, facade.downloadThreads.get(0).downloadInfo.id);
        assertTrue(DownloadHandler.getInstance().hasDownloadInQueue(7L));
    }

    @Test
    public void withoutDownloadProviderTheServiceStopsItself() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        app.startService(new Intent(app, DownloadService.class));
        Intent started = shadowOf(app).getNextStartedService();
        // No provider is registered in this test, so the service's pass finds no downloads table
        // to read.
        DownloadService service = Robolectric.buildService(DownloadService.class, started).create().startCommand(0, 1).get();
        awaitUpdatePass();
        // Robolectric's shadow records whether the service called stopSelf.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
