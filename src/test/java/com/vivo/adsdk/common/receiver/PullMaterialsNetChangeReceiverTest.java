/*
 * Checks that the material-pull receiver is declared for connectivity broadcasts and that its
 * onReceive runs without error both on Wi-Fi and with no active network.
 */
package com.vivo.adsdk.common.receiver;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PullMaterialsNetChangeReceiverTest {

    @Test
    public void connectivityChangeIsHeardOnWifiAndWithoutNetwork() {
        Application app = ApplicationProvider.getApplicationContext();
        Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
        // Queries the merged manifest, so this fails if the receiver loses its CONNECTIVITY_ACTION
        // filter.
        assertTrue(app.getPackageManager().queryBroadcastReceivers(change, 0).stream()
                .anyMatch(r -> r.activityInfo.name.equals(PullMaterialsNetChangeReceiver.class.getName())));

        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A connected Wi-Fi network is the branch where a network is present.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The receiver is called directly, not through a broadcast, and the test passes if no
        // exception escapes.
        new PullMaterialsNetChangeReceiver().onReceive(app, change);

        // A null active network is the no-network branch, so the receiver must handle a missing
        // NetworkInfo.
        shadowOf(cm).setActiveNetworkInfo(null);
        new PullMaterialsNetChangeReceiver().onReceive(app, change);
    }
}
