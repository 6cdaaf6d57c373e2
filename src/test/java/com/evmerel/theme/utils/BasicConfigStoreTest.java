package com.evmerel.theme.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.os.Looper;
import android.preference.PreferenceManager;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeConstants;

import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.function.Function;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BasicConfigStoreTest {

    /** The server's preview timings and the pad's official wallpaper list reach the preferences that the preview and list pages read. */
    @Test
    public void previewTimingsOfTheBasicConfigAreStored() throws Exception {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        RequestQueue server = new RequestQueue(new NoCache(), request -> new NetworkResponse(
                ("{\"stat\":\"200\",\"data\":{\"resourceDetailPreviewStaticDisplayDuration\":5000,"
                        + "\"foldDetailPreviewGifPlayLimitWidget\":9,\"resourceOffcialWallpaperOS40List\":\"11,12\"}}").getBytes(StandardCharsets.UTF_8)));
        server.start();
        useRequestQueue(app, server);
        readOnAWorker(server);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals(5000L, prefs.getLong("resourceDetailPreviewStaticDisplayDuration", 2000L));
        assertEquals(9, prefs.getInt("foldDetailPreviewGifPlayLimitWidget", 5));
        assertEquals("11,12", prefs.getString("resourceOffcialWallpaperOS40List", ""));
    }

    /**
     * The basic config is read on a worker thread at start; its gold task switches start the daily task there, and
     * the config's later keys (here the CPD switch) are still stored.
     */
    @Test
    public void goldTaskSwitchesReadOnAWorkerKeepTheRestOfTheConfig() throws Exception {
        GoldTaskManager.mInstance = null;
        SharedPrefUtils.putBooleanSPValue(ThemeConstants.APP_CPD_SWITCH, false);
        readOnAWorker(serve(request -> "{\"stat\":\"200\",\"data\":{\"actionReportConfig\":"
                + "[{\"objectiveType\":7,\"enable\":true}],\"" + ThemeConstants.APP_CPD_SWITCH + "\":1}}"));
        boolean cpdSwitch = SharedPrefUtils.getBooleanSpValue(ThemeConstants.APP_CPD_SWITCH, false);
        SharedPrefUtils.putBooleanSPValue(ThemeConstants.APP_CPD_SWITCH, false);
        ThemeConstants.actionReportConfigList.clear();
        assertTrue(cpdSwitch);
    }

    /** Reads the basic config on a worker thread, as the app's start does, from the given server; stops it after. */
    public static void readOnAWorker(RequestQueue server) throws InterruptedException {
        ThemeUtils.READ_BASIC_CONFIG_INFO = false;
        Thread read = new Thread(ThemeUtils::readBasicConfigInfo);
        read.start();
        for (int i = 0; i < 50 && read.isAlive(); i++) {
            read.join(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        server.stop();
        ThemeUtils.READ_BASIC_CONFIG_INFO = false;
    }

    /**
     * Agrees to the user instructions and answers the app's requests, each given to the answer as its address, "?"
     * and its body, through a queue handed to the app; the caller stops it.
     */
    public static RequestQueue serve(Function<String, String> answer) throws InterruptedException {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        RequestQueue server = new RequestQueue(new NoCache(), request -> new NetworkResponse(answer.apply(request.getUrl() + "?"
                + (request.getBody() == null ? "" : new String(request.getBody(), StandardCharsets.UTF_8))).getBytes(StandardCharsets.UTF_8)));
        server.start();
        useRequestQueue(app, server);
        return server;
    }

    /** Hands the app a stand-in request queue, as the tests that answer its requests do. */
    public static void useRequestQueue(ThemeApp app, RequestQueue server) throws InterruptedException {
        app.reqQueue = server;
        // A start thread of the app may be building its default queue right now: wait until ours stays.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            if (app.reqQueue != server) {
                app.reqQueue = server;
                i = 0;
            }
        }
    }
}
