/*
 * Shows the no-network notification, fires its content intent the way a tap would, and checks two
 * results. The notification must be gone. The Theme activity must have been started with the
 * boolean notification extra set to true.
 */
package com.evmerel.theme.resdownload.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Intent;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.evmerel.theme.Theme;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import notice.DisconnectNotificationHelper;

@RunWith(RobolectricTestRunner.class)
public class DownloadReceiverTest {

    @Test
    public void tapOnTheNoNetworkNoticeClearsItAndOpensTheStore() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        NotificationManager manager = app.getSystemService(NotificationManager.class);
        DisconnectNotificationHelper.showDisconnectNotification(app);
        // Exactly one notification is posted, so the later count of zero shows this one was
        // cleared.
        assertEquals(1, shadowOf(manager).size());

        // Sends the notification's PendingIntent directly to replay the tap; idling runs the
        // main-thread work it triggers.
        shadowOf(manager).getNotification(DisconnectNotificationHelper.NOTIFICATION_ID).contentIntent.send();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(0, shadowOf(manager).size());
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(Theme.class.getName(), started.getComponent().getClassName());
        // The extra is read with a false default, so the assert passes only when the intent set
        // it.
        assertTrue(started.getBooleanExtra("notification", false));
    }
}
