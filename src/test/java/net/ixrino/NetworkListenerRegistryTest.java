/*
 * Registers a lambda listener with the registry and checks that adding the same instance a second
 * time is refused. It then sends two identical connectivity-change broadcasts while no network is
 * active. The first must reach the listener with network_type -1. The second carries the same
 * type, so nothing may be passed on.
 */
package net.ixrino;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.vivo.vcodeimpl.TrackerConfigImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class NetworkListenerRegistryTest {

    @Test
    public void registeredReceiverPassesOnlyChangedNetworkTypes() throws Exception {
        Context app = ApplicationProvider.getApplicationContext();
        // The tracker config gets the application context before the listener is added, and the
        // test keeps that order.
        TrackerConfigImpl.getInstance().setContext(app);
        LinkedBlockingQueue<Integer> types = new LinkedBlockingQueue<>();
        NetworkListener listener = bundle -> types.add(bundle.getInt("network_type"));
        assertTrue(NetworkListenerRegistry.addListener(listener));
        assertFalse(NetworkListenerRegistry.addListener(listener));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is the state that the listener receives as type -1.
        shadowOf(cm).setActiveNetworkInfo(null);
        Intent change = new Intent("android.net.conn.CONNECTIVITY_CHANGE");
        app.sendBroadcast(change);
        // Idling the main looper runs the receiver's callback before the queue is polled.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(-1), types.poll(5, TimeUnit.SECONDS));

        app.sendBroadcast(change);
        shadowOf(Looper.getMainLooper()).idle();
        // The short 300 ms poll must come back empty, which shows an unchanged network type is not
        // delivered a second time.
        assertEquals(null, types.poll(300, TimeUnit.MILLISECONDS));
    }
}
