package com.evmerel.theme.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.DataGather.ExposeHandlerThread;
import com.evmerel.theme.StandInProvider;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class TrafficWarningReceiverTest {

    /** The app's start registers the receiver; a background usage over 10 MB goes home and ends the process. */
    @Test
    public void dataUsageExcessInTheBackgroundEndsTheProcess() throws Exception {
        // A fresh process starts the report thread as the class loads; the tests' JVM keeps the
        // thread of the first test, whose looper Robolectric quit at that test's end.
        HandlerThread reports = new HandlerThread("theme_expose_handler");
        reports.start();
        ExposeHandlerThread.handlerThread = reports;
        ExposeHandlerThread.handler = new Handler(reports.getLooper());
        Application app = ApplicationProvider.getApplicationContext();
        app.sendBroadcast(new Intent("com.iqoo.secure.action.DATA_USAGE_EXCESS")
                .putExtra("cur_usage", 20L * 1024 * 1024).putExtra("threshold", 10L * 1024 * 1024).putExtra("type", 1),
                "com.iqoo.secure.permission.DATA_USAGE_EXCESS_WARNING");
        // The report runs on a worker thread, which posts the kill 3 s later.
        for (int i = 0; i < 100 && !ShadowProcess.wasKilled(Process.myPid()); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals(Intent.CATEGORY_HOME, shadowOf(app).getNextStartedActivity().getCategories().iterator().next());
    }

    /** The system download provider's table, holding one running download (standing in for "content://downloads"). */
    public static class DownloadsProvider extends StandInProvider {
        static final ContentValues row = new ContentValues();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "control", "status", "uri"});
            cursor.addRow(new Object[]{row.get("_id"), row.get("control"), row.get("status"), row.get("uri")});
            return cursor;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            row.putAll(values);
            return 1;
        }
    }

    /** A data usage excess pauses the running downloads and lists them for the traffic report. */
    @Test
    public void dataUsageExcessPausesTheRunningDownloads() {
        DownloadsProvider.row.put("_id", 7L);
        DownloadsProvider.row.put("control", 0);
        DownloadsProvider.row.put("status", 192);
        DownloadsProvider.row.put("uri", "https://res.example/7.itz");
        Robolectric.setupContentProvider(DownloadsProvider.class, "downloads");
        TrafficWarningReceiver.warningList.clear();
        Application app = ApplicationProvider.getApplicationContext();
        app.sendBroadcast(new Intent("com.iqoo.secure.action.DATA_USAGE_EXCESS")
                .putExtra("cur_usage", 1024L).putExtra("threshold", 10L * 1024 * 1024).putExtra("type", 1),
                "com.iqoo.secure.permission.DATA_USAGE_EXCESS_WARNING");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, (int) DownloadsProvider.row.getAsInteger("control"));
        assertEquals("[url:https://res.example/7.itz]", TrafficWarningReceiver.warningList.toString());
    }
}
