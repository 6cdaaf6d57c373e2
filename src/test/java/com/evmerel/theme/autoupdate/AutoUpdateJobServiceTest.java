/*
 * Drives AutoUpdateJobService and the auto-update message card, using Robolectric with shadowed
 * connectivity, display, battery and job scheduler. The no-network test runs the job once and
 * polls until it has rescheduled itself. The card test writes names straight into the message box
 * to hit its length cap. The end-to-end test chains several stages that share state: a local scan
 * records an installed icon set, a local HTTP server reports a newer edition, the job starts a
 * download, and the download job then writes the card. Its finally block undoes every setting it
 * changed, so later tests start clean.
 */
package com.evmerel.theme.autoupdate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.job.JobInfo;
import android.app.job.JobParameters;
import android.app.job.JobScheduler;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Looper;
import android.os.PersistableBundle;
import android.view.Display;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.RequestQueue;
import com.evmerel.theme.LocalListLoadTest;
import com.evmerel.theme.R;
import com.evmerel.theme.ResListActivity;
import com.evmerel.theme.ResListFragmentLocal;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ResDownloadJobService;
import com.evmerel.theme.fragment.DownloadedPaperListTest;
import com.evmerel.theme.utils.BasicConfigStoreTest;
import com.evmerel.theme.utils.ResEditionManager;
import com.evmerel.theme.utils.StorageManagerWrapper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import app.resupdate.ResAutoUpdateUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDisplay;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class AutoUpdateJobServiceTest {

    @Test
    public void jobWithoutNetworkFinishesAndSchedulesTheNextCheck() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        shadowOf(context.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        AutoUpdateJobService service = Robolectric.buildService(AutoUpdateJobService.class).create().get();
        // Job id 102 with empty extras; the remaining constructor arguments are left null, false
        // or 0.
        JobParameters params = new JobParameters(null, null, 102, new PersistableBundle(), null, null, 0,
                false, false, false, null, null, null);

        // With no active network, onStartJob returns false, so no work is kept running, and the
        // shadow must already show the job finished.
        assertFalse(service.onStartJob(params));
        assertTrue(shadowOf(service).getIsJobFinished());
        JobScheduler scheduler = context.getSystemService(JobScheduler.class);
        // The loop sleeps without idling the main looper, so it waits for the rescheduling to
        // happen elsewhere: up to 100 rounds of 50 ms, about 5 s.
        for (int i = 0; i < 100 && scheduler.getPendingJob(102) == null; i++) {
            Thread.sleep(50);
        }
        assertNotNull(scheduler.getPendingJob(102));
    }

    /**
     * An update that would take the auto-update card past 256 characters leaves its name off, and the names the card
     * keeps stay whole (the cut took the last kept name's last letter with the comma: "Icons 27" read "Icons 2").
     */
    @Test
    public void fullAutoUpdateCardKeepsItsNamesWhole() {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        // Rows with msgtype 18 are cleared first, so earlier names cannot count toward the card's
        // length.
        ResDbUtils.deleteDb(app, 1002, "msgtype=?", new String[] {"18"});
        StringBuilder names = new StringBuilder();
        try {
            for (int i = 0; i <= 28; i++) {
                // %02d pads each name to 8 characters, so the sum is exact: 28 names plus 27
                // commas make 251, and adding "Icons 28" with its comma would make 260, past 256.
                String name = String.format("Icons %02d", i);
                ResAutoUpdateUtils.updateInfoToMsgBox(app, 18, name, String.valueOf(36000 + i));
                // Only names 00 through 27 are expected; the 29th update must leave the card
                // unchanged.
                if (i < 28) {
                    names.append(i == 0 ? "" : ",").append(name);
                }
            }
            assertEquals("{\"icons\":\"" + names + "\"}", ResDbUtils.queryColumnValue(app, 1002, "msgname", "msgtype=18", null));
        } finally {
            ResDbUtils.deleteDb(app, 1002, "msgtype=?", new String[] {"18"});
        }
    }

    /** The stand-in download provider, also answering a download's visibility by its id. */
    public static class Downloads extends DownloadedPaperListTest.Downloads {
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the lookup of one download's visibility by id is answered here; every other
            // query goes to the parent provider.
            if (!"_id=?".equals(selection)) {
                return super.query(uri, projection, selection, args, order);
            }
            MatrixCursor c = new MatrixCursor(new String[] {"visibility"});
            int id = Integer.parseInt(args[0]);
            // Ids are 1-based indexes into rows; an unknown id gives an empty cursor rather than
            // an exception.
            if (id > 0 && id <= rows.size()) {
                c.addRow(new Object[] {rows.get(id - 1).getAsInteger("visibility")});
            }
            return c;
        }
    }

    /**
     * Each round sleeps 10 ms and then runs the main looper's queued work, stopping as soon as
     * done is true. It never fails by itself, so callers assert afterwards; for example, 300
     * rounds give at least 3 s.
     */
    private static void idleUntil(BooleanSupplier done, int rounds) throws Exception {
        for (int i = 0; i < rounds && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Writes an icon set's package of the edition, as the server gives it. */
    private static void writeIconSet(File itz, int edition) throws Exception {
        // The parent folder is created first, since FileOutputStream does not create missing
        // directories.
        itz.getParentFile().mkdirs();
        try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(itz))) {
            zip.putNextEntry(new ZipEntry("description.xml"));
            // The edition written here is what makes the installed set older (1) or newer (2) than
            // the server's vercode.
            zip.write(("<theme><id>35001</id><uid>r35001</uid><edition>" + edition
                    + "</edition><titles><title>Icons A</title></titles></theme>").getBytes("UTF-8"));
            // The icon entry is left empty; only its name is written.
            zip.putNextEntry(new ZipEntry("themeicon/icon.png"));
        }
    }

    /**
     * With auto update on, the job run in a fresh process on a charging device on Wi-Fi with the screen off finds a
     * newer edition of an installed icon set, downloads it as an auto update (visibility 2, which the download's end
     * reads) and, when it ends, leaves the message box's auto-update card naming the set. The job's follow-up asked
     * the new controller whether it was charging before anything had told it, so nothing started; and the update's
     * download went out as a plain one, so its end wrote no card.
     */
    @Test
    public void jobUpdatesAnIconSetByItselfAndLeavesItsCard() throws Exception {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        // An external storage dir is added so that the resource save path resolves to a real
        // folder.
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Downloads.class, "downloads");
        // rows is a static list shared through the parent provider; it is cleared so that id 1
        // refers to this test's download.
        List<ContentValues> rows = Downloads.rows;
        rows.clear();
        File saved = new File(StorageManagerWrapper.getInstance().getResSavePath(18), "Icons A.itz");
        writeIconSet(saved, 1);
        // Only the lookup for resIds=r35001 gets an answer, offering vercode 2 against the
        // installed edition 1; every other URL gets an empty object.
        RequestQueue server = BasicConfigStoreTest.serve(url -> url.contains("resIds=r35001")
                ? "{\"stat\":\"200\",\"list\":[{\"id\":\"r35001\",\"vercode\":\"2\",\"pkgId\":\"35001\",\"name\":\"Icons A\","
                        + "\"size\":\"1000\",\"dlurl\":\"http://example.com/r35001.itz?a=1\"}]}"
                : "{}");
        // The screen is off, Wi-Fi is connected and a sticky battery broadcast shows AC charging
        // at 80, which are the conditions the test's doc comment gives for the job to act.
        shadowOf(ShadowDisplay.getDefaultDisplay()).setState(Display.STATE_OFF);
        shadowOf(app.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        app.sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 80)
                .putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_AC));
        // A fresh process: no controller yet; the switch turned on in settings.
        ResAutoUpdateUtils.updateManager = null;
        // Enabling is done after updateManager is cleared, matching a fresh process where the
        // switch was turned on earlier.
        ResAutoUpdateUtils.setAutoUpdateEnable(app, true);
        ResDbUtils.deleteDb(app, 1002, "msgtype=?", new String[] {"18"});
        try {
            // The local icon page's scan records the set.
            ResListActivity local = LocalListLoadTest.openLocalList(18);
            ResListFragmentLocal list = (ResListFragmentLocal) local.getSupportFragmentManager().findFragmentById(R.id.fragment);
            // Up to 300 rounds are allowed for the local scan to list the set, so the job has an
            // installed edition to compare.
            idleUntil(() -> list.mAdapter.getRealItemCount() > 0, 300);
            // The last check long ago: the job asks the server at once.
            ResAutoUpdateUtils.setCheckUpdateTime(app, 0);
            AutoUpdateJobService service = Robolectric.buildService(AutoUpdateJobService.class).create().get();
            // true means the job keeps working after onStartJob returns.
            assertTrue(service.onStartJob(new JobParameters(null, null, 101, new PersistableBundle(), null, null, 0,
                    false, false, false, null, null, null)));
            idleUntil(() -> !rows.isEmpty(), 800);
            assertEquals(1, rows.size());
            // Visibility 2 marks the download as an auto update, which its completion path reads.
            assertEquals(2, (int) rows.get(0).getAsInteger("visibility"));
            // The download's hint URI names its target file, and edition 2 is written there as the
            // fetched package.
            writeIconSet(new File(Uri.parse(rows.get(0).getAsString("hint")).getPath()), 2);
            // The argument is the 1-based id of the only download row.
            Downloads.complete(1);
            // The condition is never true, so this runs exactly 5 rounds to let the completion's
            // queued work run.
            idleUntil(() -> false, 5);
            // orElseThrow fails the test if the completion scheduled no ResDownloadJobService job.
            JobInfo job = app.getSystemService(JobScheduler.class).getAllPendingJobs().stream()
                    .filter(j -> j.getService().getClassName().equals(ResDownloadJobService.class.getName())).findFirst().orElseThrow();
            ResDownloadJobService download = Robolectric.buildService(ResDownloadJobService.class).create().get();
            // The download job runs with the scheduled job's id and extras, as the scheduler would
            // start it.
            download.onStartJob(new JobParameters(null, null, job.getId(), job.getExtras(), null, null, 0,
                    false, false, false, null, null, null));
            // A one-element array lets the lambda keep the last value it read, so the assert can
            // show it.
            String[] card = new String[1];
            idleUntil(() -> (card[0] = ResDbUtils.queryColumnValue(app, 1002, "msgname", "msgtype=18", null)) != null
                    && !card[0].isEmpty(), 500);
            assertEquals("{\"icons\":\"Icons A\"}", card[0]);
        } finally {
            // Cleanup resets the server, the switch, the controller, the saved edition info, the
            // card rows and both package files.
            server.stop();
            ResAutoUpdateUtils.setAutoUpdateEnable(app, false);
            ResAutoUpdateUtils.updateManager = null;
            ResEditionManager.saveEditionInfo(18, "");
            ResDbUtils.deleteDb(app, 1002, "msgtype=?", new String[] {"18"});
            saved.delete();
            if (!rows.isEmpty()) {
                new File(Uri.parse(rows.get(0).getAsString("hint")).getPath()).delete();
            }
        }
    }
}
