package com.evmerel.theme.resdownload.thread;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.ShadowInternalStorage;
import com.evmerel.theme.StandInProvider;
import com.evmerel.theme.R;
import com.evmerel.theme.base.ResDbUtils;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.h5module.activity.H5Activity;
import com.evmerel.theme.h5module.jsinterface.H5JsInterface;
import com.evmerel.theme.h5module.utils.H5ResListUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.resdownload.service.DownloadService;
import com.evmerel.theme.download.facadeinterface.SystemFacade;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import app.download3.DownloadHandler;
import app.storage.ResDownloadUtils;
import app.storage.StorageDeviceUtils;

/** The ends of downloads that the app's own engine (DownloadService, DownloadThread) runs. */
@RunWith(RobolectricTestRunner.class)
public class DownloadThreadEndTest {

    /** A download provider of rows by id, with the defaults the host's provider gives a new row. */
    public static class Rows extends StandInProvider {
        static final Map<Long, ContentValues> rows = new TreeMap<>();

        @Override public synchronized Uri insert(Uri uri, ContentValues values) {
            ContentValues row = new ContentValues();
            row.put("status", 190);
            row.put("deleted", 0);
            row.put("total_bytes", -1);
            row.put("current_bytes", 0);
            row.putAll(values);
            long id = rows.size() + 1;
            row.put("_id", id);
            rows.put(id, row);
            return ContentUris.withAppendedId(Uri.parse("content://downloads/my_downloads"), id);
        }

        @Override public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            if ("headers".equals(uri.getLastPathSegment())) {
                return new MatrixCursor(new String[] {"header", "value"});
            }
            Set<String> columns = new LinkedHashSet<>();
            for (ContentValues row : rows.values()) {
                columns.addAll(row.keySet());
            }
            columns.add("_data");
            MatrixCursor cursor = new MatrixCursor(columns.toArray(new String[0]));
            for (ContentValues row : rows.values()) {
                if (uri.getPathSegments().size() < 2 || row.getAsLong("_id") == ContentUris.parseId(uri)) {
                    Object[] values = new Object[columns.size()];
                    int i = 0;
                    for (String column : columns) {
                        values[i++] = row.get(column);
                    }
                    cursor.addRow(values);
                }
            }
            return cursor;
        }

        @Override public synchronized int update(Uri uri, ContentValues values, String selection, String[] args) {
            ContentValues row = rows.get(ContentUris.parseId(uri));
            if (row == null) {
                return 0;
            }
            row.putAll(values);
            return 1;
        }

        @Override public synchronized int delete(Uri uri, String selection, String[] args) {
            return rows.remove(ContentUris.parseId(uri)) == null ? 0 : 1;
        }
    }

    /** The engine's system hooks, on Wi-Fi; it keeps the download threads for the test to run. */
    static class WifiFacade implements SystemFacade {
        final List<DownloadThread> downloadThreads = new ArrayList<>();

        public void startThread(Thread thread) {
            if (thread instanceof DownloadThread) {
                downloadThreads.add((DownloadThread) thread);
            } else {
                thread.start();
            }
        }
        public NetworkInfo getActiveNetworkInfo(int uid) {
            return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0,
                    true, NetworkInfo.State.CONNECTED);
        }
        public long currentTimeMillis() { return System.currentTimeMillis(); }
        public void cancelAllNotifications() { }
        public void cancelNotification(long id) { }
        public Long getMaxBytesOverMobile() { return null; }
        public Long getRecommendedMaxBytesOverMobile() { return null; }
        public boolean isActiveNetworkMetered() { return false; }
        public boolean isNetworkRoaming() { return false; }
        public void postNotification(long id, Notification notification) { }
        public void sendBroadcast(Intent intent) { }
        public boolean userOwnsPackage(int uid, String packageName) { return true; }
    }

    /**
     * An icon set downloaded by the engine whose package is broken (the server's bytes are no archive): the
     * download's end takes the file and the record away and shows the failure notice, so the set can be downloaded
     * again. The engine told the end the type of the receiver class through an older table that knows no icon
     * sets (nor widgets and control centres), so the end, given type -1, did nothing: the record stayed
     * "downloading" and the broken file stayed.
     */
    @Test
    public void brokenIconSetPackageIsRemovedWithItsRecordAndNoticed() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        try {
            assertFalse(runIconSetDownload(app, new WifiFacade()).exists());
            assertNull(ResDbUtils.queryThemeItemByPkgId(app, 18, "35001"));
            // Id "18" + package id, times 10, plus 2.
            assertNotNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(18350012));
        } finally {
            cleanUp(app);
        }
    }

    /**
     * On mobile data a package over the recommended mobile size stops at 196 (waiting for Wi-Fi), which the engine
     * starts again once the network allows it; its end took 196 for a failure: the failure notice, and the record
     * and the row removed, so nothing resumed on Wi-Fi.
     */
    @Test
    public void iconSetOverTheMobileLimitWaitsForWifi() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        WifiFacade mobile = new WifiFacade() {
            @Override public NetworkInfo getActiveNetworkInfo(int uid) {
                return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE,
                        0, true, NetworkInfo.State.CONNECTED);
            }
            @Override public Long getRecommendedMaxBytesOverMobile() { return 4L; }
        };
        try {
            runIconSetDownload(app, mobile);
            assertNotNull(Rows.rows.get(1L));
            assertEquals(Integer.valueOf(196), Rows.rows.get(1L).getAsInteger("status"));
            assertNotNull(ResDbUtils.queryThemeItemByPkgId(app, 18, "35001"));
            assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(18350012));
        } finally {
            cleanUp(app);
        }
    }

    /**
     * A partial package with five failures counted, whose ranged request the server answers with the whole file
     * (200): the engine sends the row back to 190 (489 with the reload flag) to start again from byte 0; its end
     * took 190 for a failure as well (notice, record and row removed).
     */
    @Test
    public void resumeAnsweredWholeAfterFiveFailuresStartsAgain() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The internal volume's path, as a device's storage scan finds it (the host's has no "/emulated").
        String internal = StorageDeviceUtils.internalStoragePath;
        StorageDeviceUtils.internalStoragePath = ShadowInternalStorage.INTERNAL_STORAGE.getPath();
        try {
            runIconSetDownload(app, new WifiFacade(), row -> {
                try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                    out.write("not a".getBytes("UTF-8"));
                }
                row.put("_data", file.getPath());
                row.put("current_bytes", 5);
                row.put("total_bytes", 14);
                row.put("numfailed", 5);
            });
            assertNotNull(Rows.rows.get(1L));
            assertEquals(Integer.valueOf(190), Rows.rows.get(1L).getAsInteger("status"));
            assertNotNull(ResDbUtils.queryThemeItemByPkgId(app, 18, "35001"));
            assertNull(shadowOf(app.getSystemService(NotificationManager.class)).getNotification(18350012));
        } finally {
            StorageDeviceUtils.internalStoragePath = internal;
            cleanUp(app);
        }
    }

    /**
     * A web page's picture share whose download fails (the server answers 404): the download's end tells the page,
     * which shows the share-failed notice. The end's message to the page read the failed download's file path, which
     * it has none of, as a non-null value and threw, so the download thread died in its clean-up and the page was
     * never told.
     */
    @Test
    public void failedWebPagePictureDownloadTellsThePage() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructions();
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Rows.class, "downloads");
        Rows.rows.clear();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
        });
        server.start();
        try {
            Intent open = H5ResListUtils.getWebIntent(app, H5Activity.class, "Title",
                    "https://h5.store.example/page?from=test", "", 0, -1, true, false);
            H5Activity page = Robolectric.buildActivity(H5Activity.class, open).create().get();
            shadowOf(Looper.getMainLooper()).idle();
            ((H5JsInterface) org.robolectric.util.ReflectionHelpers.getField(page, "jsInterface")).shareRes(
                    "http://127.0.0.1:" + server.getAddress().getPort() + "/poster.png", 1, "1207");
            for (int i = 0; i < 200 && Rows.rows.isEmpty(); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            assertEquals(1, Rows.rows.size());
            runEngine(app, new WifiFacade());
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(app.getString(R.string.build_share_res_fail), ShadowToast.getTextOfLatestToast());
        } finally {
            server.stop(0);
            DownloadHandler.getInstance().dequeueDownload(1L);
            Rows.rows.clear();
        }
    }

    /**
     * A ring downloaded by the engine (under its ".tmp" hint) ends as "name_author_id.mp3", the name the ring
     * scan lists and RingSetter gives a cached ring; the end kept the ".tmp" file and recorded that path.
     */
    @Test
    public void downloadedRingEndsAsAnMp3() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Rows.class, "downloads");
        Rows.rows.clear();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            exchange.sendResponseHeaders(200, 4);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(new byte[] {'I', 'D', '3', 4});
            }
        });
        server.start();
        ThemeItem ring = new ThemeItem();
        ring.setCategory(6);
        ring.setPackageId("435061");
        ring.setResId("r435061");
        ring.setName("Ring H");
        ring.setAuthor("Tester");
        ring.setDownloadUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/r435061.mp3");
        File tmp = null;
        try {
            assertEquals(true, ResDownloadUtils.download(app, ring, false, "free", 0));
            tmp = new File(Uri.parse(Rows.rows.get(1L).getAsString("hint")).getPath());
            runEngine(app, new WifiFacade());
            File mp3 = new File(tmp.getParent(), "Ring H_Tester_435061.mp3");
            assertEquals(true, mp3.exists());
            assertEquals(mp3.getPath(), ResDbUtils.queryThemeItemByPkgId(app, 6, "435061").getPath());
        } finally {
            server.stop(0);
            DownloadHandler.getInstance().dequeueDownload(1L);
            ResDbUtils.deleteDbByPkgId(app, 6, "435061");
            if (tmp != null) {
                tmp.delete();
                new File(tmp.getParent(), "Ring H_Tester_435061.mp3").delete();
            }
            Rows.rows.clear();
        }
    }

    interface RowSetup {
        void prepare(ContentValues row) throws Exception;
    }

    private File file;

    private File runIconSetDownload(Application app, WifiFacade facade) throws Exception {
        return runIconSetDownload(app, facade, row -> { });
    }

    /** Enqueues icon set 35001 as the app does and runs the engine's update pass and its thread; the file. */
    private File runIconSetDownload(Application app, WifiFacade facade, RowSetup setup) throws Exception {
        ShadowEnvironment.addExternalDir("emulated");
        shadowOf(app).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        Robolectric.setupContentProvider(Rows.class, "downloads");
        Rows.rows.clear();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            byte[] body = "not an archive".getBytes("UTF-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        ThemeItem icons = new ThemeItem();
        icons.setCategory(18);
        icons.setPackageId("35001");
        icons.setResId("r35001");
        icons.setName("Icons B");
        icons.setDownloadUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/r35001.itz");
        try {
            assertEquals(true, ResDownloadUtils.download(app, icons, false, "free", 0));
            file = new File(Uri.parse(Rows.rows.get(1L).getAsString("hint")).getPath());
            setup.prepare(Rows.rows.get(1L));
            runEngine(app, facade);
            return file;
        } finally {
            server.stop(0);
        }
    }

    /** Starts the engine's service, waits for its update pass and runs the one download thread it made. */
    private static void runEngine(Application app, WifiFacade facade) throws Exception {
        DownloadService service = Robolectric.buildService(DownloadService.class, new Intent(app, DownloadService.class)).get();
        service.clock = facade;
        service.onCreate();
        service.onStartCommand(null, 0, 1);
        Thread update = DownloadService.updateThread;
        if (update != null) {
            update.join(10000);
        }
        assertEquals(1, facade.downloadThreads.size());
        facade.downloadThreads.get(0).run();
    }

    private void cleanUp(Application app) {
        DownloadHandler.getInstance().dequeueDownload(1L);
        ResDbUtils.deleteDbByPkgId(app, 18, "35001");
        if (file != null) {
            file.delete();
        }
        Rows.rows.clear();
    }
}
