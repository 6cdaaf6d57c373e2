/*
 * Runs the font package's services directly: FontService must stop itself after one start, and
 * LocaleService, started from the intent LocaleReceiver issues, must create two notification
 * channels.
 */
package com.evmerel.theme.font;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontServicesTest {

    @Test
    public void fontServiceStopsItselfAfterItsStart() {
        FontService service = Robolectric.buildService(FontService.class).create().startCommand(0, 1).get();
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void localeChangeStartedByTheReceiverRecreatesTheNotificationChannels() {
        Context context = ApplicationProvider.getApplicationContext();
        // Calls onReceive directly, so no looper idle is needed before reading the started
        // service.
        new LocaleReceiver().onReceive(context, new Intent(Intent.ACTION_LOCALE_CHANGED));
        Intent started = shadowOf(ApplicationProvider.<android.app.Application>getApplicationContext()).getNextStartedService();
        // Robolectric only records started services, so the recorded intent is used here to build
        // and start the service.
        Robolectric.buildService(LocaleService.class, started).create().startCommand(0, 1);
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        // Both channels are looked up by id after the service has run its start command.
        assertNotNull(manager.getNotificationChannel("ThemeNotification"));
        assertNotNull(manager.getNotificationChannel("dm_chanel_suspend"));
    }
}
