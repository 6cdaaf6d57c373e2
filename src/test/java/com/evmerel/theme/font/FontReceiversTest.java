/*
 * Checks two font-package receivers: a completed download schedules a job carrying the resource
 * type, and a locale change starts the locale service and calls a registered listener.
 */
package com.evmerel.theme.font;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.job.JobInfo;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.common.ResDownloadJobServiceTest;

import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FontReceiversTest {

    @Test
    public void downloadCompletedBroadcastSchedulesTheFontDownloadJob() {
        JobInfo job = ResDownloadJobServiceTest.jobForCompletedDownload(FontDownloadReceiver.class, 4);
        assertEquals(4, job.getExtras().getInt("resType"));
        // The extras string is built from the type, here res_4.
        assertEquals("res_4", job.getExtras().getString("extras"));
    }

    @Test
    public void localeChangeStartsTheLocaleServiceAndTellsTheListener() {
        Application app = ApplicationProvider.getApplicationContext();
        AtomicInteger changes = new AtomicInteger();
        // The listener is static on the receiver, so it is removed after the broadcast to keep it
        // out of other tests.
        LocaleReceiver.addListener(changes::incrementAndGet);
        app.sendBroadcast(new Intent(Intent.ACTION_LOCALE_CHANGED));
        // Delivers the queued broadcast on the main looper before the checks read its effects.
        shadowOf(Looper.getMainLooper()).idle();
        LocaleReceiver.removeListener();

        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(LocaleService.class.getName(), started.getComponent().getClassName());
        assertEquals(Intent.ACTION_LOCALE_CHANGED, started.getAction());
        // The listener ran exactly once for the one broadcast.
        assertEquals(1, changes.get());
    }
}
