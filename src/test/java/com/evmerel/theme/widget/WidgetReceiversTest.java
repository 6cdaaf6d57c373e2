/*
 * Sends broadcasts to the app's widget receivers and records, through a subscriber on the shared
 * EventBus, the events they post. Events turns each message into one string, so each test compares
 * the whole ordered list at once. Each test registers before sending and unregisters after
 * draining the main looper, so later events are not recorded.
 */
package com.evmerel.theme.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import app.eventbus.EventBusHelper;

import com.evmerel.theme.eventbus.WidgetApplyResultMsg;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetReceiversTest {

    public static class Events {
        public final List<String> seen = new ArrayList<>();

        @Subscribe
        public void onResult(WidgetApplyResultMsg msg) {
            // For the first broadcast below this reads "launcher 1 u1 31".
            seen.add(msg.getApplyScene() + " " + msg.getApplyResult() + " " + msg.getUuid() + " " + msg.getContainerWidgetId());
        }

        @Subscribe
        public void onRemove(WidgetApplyStatusRemoveEvent event) {
            seen.add("remove " + event.eventType);
        }
    }

    @Test
    public void addWidgetResultsFromLauncherAndMirafenArePosted() {
        Application app = ApplicationProvider.getApplicationContext();
        Events events = new Events();
        EventBusHelper.getInstance().register(events);
        app.sendBroadcast(new Intent("com.evmerel.launcher2.intent.action.ADD_WIDGET_RESULT")
                .putExtra("uuid", "u1").putExtra("resultCode", 0).putExtra("widgetId", 31));
        app.sendBroadcast(new Intent("com.vivo.mirafen.intent.action.ADD_WIDGET_RESULT")
                .putExtra("uuid", "u2").putExtra("resultCode", 5).putExtra("widgetId", 32));
        // The broadcasts are delivered through the main looper, so it is drained before
        // unregistering; otherwise nothing would be recorded yet.
        shadowOf(Looper.getMainLooper()).idle();
        EventBusHelper.getInstance().unregister(events);
        // The strings show the codes being translated: launcher code 0 becomes result 1, and
        // mirafen code 5 becomes 0.
        assertEquals(List.of("launcher 1 u1 31", "mirafen 0 u2 32"), events.seen);
    }

    @Test
    public void removalOfTheEffectEngineClearsAllWidgetApplyStatus() {
        Application app = ApplicationProvider.getApplicationContext();
        Events events = new Events();
        EventBusHelper.getInstance().register(events);
        // Robolectric registers manifest receivers by action only, so the data-carrying broadcast is
        // addressed to the receiver, as the system does once the filter's package scheme matched.
        for (String removed : new String[] {"package:com.example.other", "package:com.vivo.effectengine"}) {
            app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse(removed))
                    .setClass(app, WidgetEnginPackageRemoveReceiver.class));
        }
        // Idles two seconds of virtual time, so work posted with a delay of up to that also runs.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        EventBusHelper.getInstance().unregister(events);
        // Exactly one event is expected, so removing com.example.other must post nothing.
        assertEquals(List.of("remove " + WidgetApplyStatusRemoveEvent.TYPE_APPLY_STATUS_REMOVE_ALL), events.seen);
    }
}
