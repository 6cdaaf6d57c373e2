/*
 * Checks that the installer's receiver sends each install-status broadcast only to the listener
 * registered under the broadcast's key, stops after the listener is removed, and ignores a null
 * intent.
 */
package com.vivo.installer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInstaller;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstallReflectReceiverTest {

    @Test
    public void installResultReachesTheListenerOfItsKeyOnly() {
        Application app = ApplicationProvider.getApplicationContext();
        // Installer keeps its receiver for the process; a device starts each test in a new one.
        Installer.mInstallReflectReceiver = null;
        // Creates the receiver, registers it with the app and stores it in the static field read
        // on the next line.
        Installer.registerInstallReceiver(app);
        InstallReflectReceiver receiver = Installer.mInstallReflectReceiver;
        List<String> heard = new ArrayList<>();
        // Each result is recorded as "status:message", so the order and content of deliveries can
        // be compared as strings.
        receiver.addPackageInstallListener((status, msg) -> heard.add(status + ":" + msg), "k1");

        // Broadcasts reach the receiver only when the main looper is idled, which is why both are
        // sent before the idle.
        app.sendBroadcast(result("k1", PackageInstaller.STATUS_SUCCESS, "done"));
        // A result for another key must not reach the "k1" listener.
        app.sendBroadcast(result("other", PackageInstaller.STATUS_FAILURE, "x"));
        shadowOf(Looper.getMainLooper()).idle();
        // STATUS_SUCCESS is 0, so the single delivery reads "0:done".
        assertEquals(List.of("0:done"), heard);

        // Once the listener is removed, a late result for "k1" finds no one to deliver to, and the
        // count stays at 1.
        receiver.removePackageInstallListener("k1");
        app.sendBroadcast(result("k1", PackageInstaller.STATUS_FAILURE, "late"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.size());

        // A null intent must not throw and must not start an activity.
        receiver.onReceive(app, null);
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    /**
     * Builds the install-status broadcast with its key, its PackageInstaller status and its status
     * message.
     */
    private static Intent result(String key, int status, String message) {
        return new Intent(InstallReflectReceiver.PACKAGE_INSTALL_ACTION)
                .putExtra(InstallReflectReceiver.INSTALL_KEY, key)
                .putExtra(PackageInstaller.EXTRA_STATUS, status)
                .putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, message);
    }
}
