/*
 * Runs the message check service against an in-memory Volley queue that answers every request with
 * one fixed JSON body whose layout has an empty views list. Before that, it inserts a message row
 * with layout id 7 and status 1. The check runs on the service's worker thread, so the test polls
 * for the msgbox update broadcast. It then reads the row back and expects its status to be 4.
 */
package com.evmerel.theme.msgbox.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.NoCache;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.Themes;
import com.evmerel.theme.msgbox.base.MsgItem;
import com.evmerel.theme.utils.ThemeDialogManager;

import java.nio.charset.StandardCharsets;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

@RunWith(RobolectricTestRunner.class)
public class MsgCheckServiceTest {

    /** The server's layout of the message holds no views any more: the message is marked over. */
    @Test
    public void messageWhoseLayoutIsEmptyIsMarkedOver() throws Exception {
        ThemeApp app = ApplicationProvider.getApplicationContext();
        new ThemeDialogManager(app, null).continueUserInstructionsIm();
        // The network lambda ignores the request it is given, so whatever URL the service builds
        // gets the same empty layout; NoCache means no answer comes from a cache.
        RequestQueue server = new RequestQueue(new NoCache(), request ->
                new NetworkResponse("{\"stat\":\"200\",\"layout\":{\"layoutId\":7,\"views\":[]}}".getBytes(StandardCharsets.UTF_8)));
        server.start();
        // The service's requests reach this queue only through the app's reqQueue field, so it is
        // swapped in before the service starts.
        app.reqQueue = server;
        ContentValues row = new ContentValues();
        row.put("msgname", "sale");
        row.put("restype", 1);
        row.put("layoutid", "7");
        row.put("msgstatus", 1);
        app.getContentResolver().insert(Themes.MSGBOX_URI, row);

        MsgItem item = new MsgItem();
        item.setMsgName("sale");
        item.setResType(1);
        item.setLayoutId("7");
        // The item names the same message, resource type and layout id as the inserted row, so the
        // check's update can find that row.
        Intent check = new Intent(app, MsgCheckService.class).putExtra("msgItem", item);
        ServiceController<MsgCheckService> service = Robolectric.buildService(MsgCheckService.class, check).create().startCommand(0, 1);
        // the check runs on the service's worker thread, and the update notice is its last act
        boolean notified = false;
        // Up to 50 rounds of 100 ms real sleep plus 100 ms of main-looper time, about five
        // seconds, with the sent broadcasts scanned each round.
        for (int i = 0; i < 50 && !notified; i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            notified = shadowOf(app).getBroadcastIntents().stream().anyMatch(b -> "android.intent.action.msgbox.update".equals(b.getAction()));
        }
        // Shut down before asserting, so a failed wait still leaves no service or queue threads
        // running.
        service.destroy();
        server.stop();
        assertTrue(notified);
        try (Cursor c = app.getContentResolver().query(Themes.MSGBOX_URI, new String[]{"msgstatus"}, "layoutid=?", new String[]{"7"}, null)) {
            c.moveToFirst();
            // The row found by layout id 7 must now hold 4 in msgstatus, where it was inserted
            // with 1.
            assertEquals(4, c.getInt(0));
        }
    }
}
