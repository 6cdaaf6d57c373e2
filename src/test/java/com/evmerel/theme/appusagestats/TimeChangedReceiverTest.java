/*
 * Checks that TimeChangedReceiver calls its callback only after register(). A clock change sent
 * before registering counts nothing. Afterwards a clock change and a time-zone change count one
 * each, while a screen-on broadcast counts nothing, giving 2.
 */
package com.evmerel.theme.appusagestats;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TimeChangedReceiverTest {

    @Test
    public void clockAndZoneChangesReachTheCallbackOnceRegistered() {
        Application app = ApplicationProvider.getApplicationContext();
        AtomicInteger changes = new AtomicInteger();
        TimeChangedReceiver receiver = new TimeChangedReceiver(app, changes::incrementAndGet);

        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        // Idling the main looper delivers the broadcast, so the 0 below means no receiver heard
        // it.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, changes.get());

        receiver.register();
        app.sendBroadcast(new Intent(Intent.ACTION_TIME_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, changes.get());
    }
}
