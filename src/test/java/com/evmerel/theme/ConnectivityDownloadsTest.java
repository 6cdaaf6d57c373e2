/*
 * Stands in a downloads content provider with two rows and records each control value written to
 * it. It then drives connectivity changes through the application's runtime receiver. Moving to
 * mobile data must write control 1 to the running download 5, and moving back to Wi-Fi must write
 * control 0 to the waiting download 6. Manifest-declared receivers for the connectivity action are
 * unregistered first, so only the runtime receiver reacts.
 */
package com.evmerel.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class ConnectivityDownloadsTest {

    /** The download provider: download 5 runs; download 6 waits, booked for Wi-Fi (255). Keeps each row's last control. */
    public static class Downloads extends StandInProvider {
        /**
         * Row id mapped to the last control written. It is static and concurrent because the test
         * reads it while the app's thread pool writes it through update.
         */
        static final Map<Long, Integer> control = new ConcurrentHashMap<>();
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor c = new MatrixCursor(new String[] {"_id", "control", "status", "uri", "network_changed", "description"});
            // Until an update arrives, row 5 reports control 0 and row 6 reports control 1; after
            // one, each row reports its last written control.
            c.addRow(new Object[] {5L, control.getOrDefault(5L, 0), 192, "http://host/a.itz", 255, ""});
            c.addRow(new Object[] {6L, control.getOrDefault(6L, 1), 193, "http://host/b.itz", 255, ""});
            return c;
        }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) {
            // The row id comes from the URI's last path segment, so a URI ending in /5 records
            // under 5. An update without a control key still returns 1 but records nothing.
            if (values.containsKey("control")) control.put(Long.parseLong(uri.getLastPathSegment()), values.getAsInteger("control"));
            return 1;
        }
    }

    private static void connect(Application app, int type, long row, int control) throws InterruptedException {
        // Makes the given network type the active, connected network, so the broadcast that
        // follows reports it.
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, type, 0, true, NetworkInfo.State.CONNECTED));
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        // the application's receiver hands its work to the thread pool
        for (int i = 0; i < 100 && Downloads.control.get(row) == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(Integer.valueOf(control), Downloads.control.get(row));
    }

    /**
     * getReceiverInfo throws NameNotFoundException for a class the manifest does not declare, so a
     * true result marks a manifest receiver.
     */
    private static boolean declared(Application app, BroadcastReceiver receiver) {
        try {
            app.getPackageManager().getReceiverInfo(new ComponentName(app, receiver.getClass()), 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Wi-Fi lost to mobile data pauses the running download; Wi-Fi back resumes the paused ones. */
    @Test
    public void mobileDataPausesAndWifiResumesDownloads() throws InterruptedException {
        Application app = ApplicationProvider.getApplicationContext();
        Robolectric.setupContentProvider(Downloads.class, "downloads");
        // Drops values left by earlier tests, so each wait below sees only writes from this test.
        Downloads.control.clear();
        // no saved choice to go on with mobile data (earlier tests may leave one)
        ThemeDialogManager.overseasFlag = false;
        MmkvUtils.putBooleanValue("traffic_download", false);
        // a target-34 device hands the implicit connectivity broadcast to no manifest receiver
        for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
            if (w.getIntentFilter().hasAction(ConnectivityManager.CONNECTIVITY_ACTION) && declared(app, w.getBroadcastReceiver())) {
                app.unregisterReceiver(w.getBroadcastReceiver());
            }
        }
        // the application starts following connectivity 5 s after its start
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(6));
        // The mobile phase expects row 5 paused, with control 1.
        connect(app, ConnectivityManager.TYPE_MOBILE, 5L, 1);
        // Clearing makes the Wi-Fi phase wait for a fresh write to row 6, not reuse state from the
        // mobile phase.
        Downloads.control.clear();
        connect(app, ConnectivityManager.TYPE_WIFI, 6L, 0);
    }
}
