/*
 * Covers two paths out of the CPD code. The first is app-store operate broadcasts that become
 * EventBus events. The first test registers a subscriber, sends two broadcasts that differ only in
 * operateType, drains the looper and unregisters before it checks what was heard and in what
 * order. The second path is the CPD notification's tap intent: the test posts a notification
 * through CpdNotificationHelper, fires its content intent and inspects the activity it starts.
 */
package com.evmerel.theme.rich.cpd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.cpd.CpdNotificationHelper;
import app.eventbus.EventBusHelper;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.operation.CpdOpenEvent;

import cpd.AppOpenEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CpdReceiversTest {

    /**
     * Records each event as its kind plus package name, so one list shows both which events came
     * and their order.
     */
    public static class OpenEvents {
        public final List<String> opened = new ArrayList<>();

        @Subscribe
        public void onAppOpen(AppOpenEvent event) {
            opened.add("app " + event.getPackageName());
        }

        @Subscribe
        public void onCpdOpen(CpdOpenEvent event) {
            opened.add("cpd " + event.getPackageName());
        }
    }

    @Test
    public void appStoreOpenBroadcastPostsBothOpenEvents() {
        Application app = ApplicationProvider.getApplicationContext();
        OpenEvents events = new OpenEvents();
        EventBusHelper.getInstance().register(events);
        // The asserted list expects operateType "1" to yield an AppOpenEvent and "2" a
        // CpdOpenEvent.
        app.sendBroadcast(new Intent("com.evmerel.appstore.OPERATE_APP_ACTION")
                .putExtra("packageName", "com.example.game").putExtra("operateType", "1"));
        app.sendBroadcast(new Intent("com.evmerel.appstore.OPERATE_APP_ACTION")
                .putExtra("packageName", "com.example.game").putExtra("operateType", "2"));
        shadowOf(Looper.getMainLooper()).idle();
        // The subscriber is unregistered before the assertion, so it is removed even when the
        // check fails and cannot hear posts meant for later tests.
        EventBusHelper.getInstance().unregister(events);
        // List.of equality checks content and order, so the events must arrive in the order the
        // broadcasts were sent.
        assertEquals(List.of("app com.example.game", "cpd com.example.game"), events.opened);
    }

    @Test
    public void clickOnTheCpdNotificationOpensThePreviewWithoutListExtras() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        ThemeItem item = new ThemeItem();
        item.setName("Game");
        // The 1 passed here must come back as the preview intent's resType extra.
        new CpdNotificationHelper().buildAndSendNotification(item, 1,
                new Intent().putExtra("listInfo", "list").putExtra("cpdKey", "cpd_1"));
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        // Sending the notification's content intent does what a tap on the notification would do.
        shadowOf(manager).getNotification(100123).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        // Robolectric records started activities instead of launching them; this returns the
        // earliest one not yet taken.
        Intent preview = shadowOf(app).getNextStartedActivity();
        assertTrue(preview.getBooleanExtra("fromCpdNotification", false));
        assertEquals("cpd_1", preview.getStringExtra("cpdKey"));
        assertEquals(1, preview.getIntExtra("resType", -1));
        // hasExtra checks that the key is absent, not merely that its value is empty.
        assertFalse(preview.hasExtra("listInfo"));
    }
}
