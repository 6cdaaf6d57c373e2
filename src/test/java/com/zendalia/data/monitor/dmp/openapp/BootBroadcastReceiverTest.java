/*
 * Checks that the manifest registers the boot receiver exactly once for each of the boot-completed
 * and connectivity-change actions. It then hands onReceive a boot intent and an unrelated action,
 * and requires only that neither throws.
 */
package com.zendalia.data.monitor.dmp.openapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;

import androidx.test.core.app.ApplicationProvider;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;

// The app's own Application class is not in the build yet (README): the tests start the plain one.
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BootBroadcastReceiverTest {

    private Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    @Test
    public void bootAndConnectivityBroadcastsReachTheReceiver() {
        for (String action : new String[] {Intent.ACTION_BOOT_COMPLETED, ConnectivityManager.CONNECTIVITY_ACTION}) {
            List<ResolveInfo> found = app().getPackageManager().queryBroadcastReceivers(new Intent(action), 0);
            // Filtering by class name tolerates other receivers for the same action. A count of
            // exactly 1 also catches a duplicate declaration, and the action string is the failure
            // message.
            assertEquals(action, 1, found.stream()
                    .filter(r -> r.activityInfo.name.equals(BootBroadcastReceiver.class.getName())).count());
        }
        Intent boot = new Intent(Intent.ACTION_BOOT_COMPLETED);
        // The application shadow must also resolve the boot intent to a registered receiver.
        assertTrue(Shadows.shadowOf(app()).hasReceiverForIntent(boot));
        new BootBroadcastReceiver().onReceive(app(), boot);
        // An action the receiver does not handle must be ignored without an exception; nothing
        // else is asserted.
        new BootBroadcastReceiver().onReceive(app(), new Intent("other.ACTION"));
    }
}
