/*
 * Turns connectivity broadcasts into an internal network type code and passes it to every
 * registered NetworkStateListener2. ConnectivityReceiver reads the active network, maps the
 * Android type of a connected network to a code, and calls onNetworkLost for code 0 or
 * onNetworkChanged otherwise. INSTANCE owns the single receiver and the listener list it walks.
 */
package network;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.settings.scroll.CommonUtils;

public class NetworkMonitor {
    public static final NetworkMonitor INSTANCE = new NetworkMonitor();

    public ConnectivityReceiver receiver = new ConnectivityReceiver();
    public Context context;
    public boolean registered;

    /**
     * Copy-on-write lets listeners be added or removed while onReceive iterates, without a
     * ConcurrentModificationException.
     */
    public List<NetworkStateListener2> listeners = new CopyOnWriteArrayList();

    /**
     * Non-static so onReceive can reach NetworkMonitor.this.listeners; the private constructor
     * means only NetworkMonitor creates it.
     */
    public class ConnectivityReceiver extends BroadcastReceiver {
        private ConnectivityReceiver() {
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Other broadcast actions are ignored and no listener is called.
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
                NetworkInfo networkInfo = null;
                // Both stay 0 when context is null, no ConnectivityManager or active network is
                // found, the lookup throws, the network is not connected, or its type is unmapped;
                // 0 is then reported as loss.
                int networkType = 0;
                int connectedType = 0;
                if (context != null) {
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService("connectivity");
                    if (connectivityManager != null) {
                        try {
                            networkInfo = connectivityManager.getActiveNetworkInfo();
                        } catch (Exception e) {
                            CommonUtils.logError("NetworkUtils", e.getMessage());
                        }
                    }
                    if (networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                        // Maps TYPE_MOBILE 0 to 1, TYPE_WIFI 1 to 2, TYPE_MOBILE_DUN 4 to 5,
                        // TYPE_BLUETOOTH 7 to 3 and TYPE_ETHERNET 9 to 4, e.g. a connected Wi-Fi
                        // network arrives as 2, which NetworkLocationInfo treats as Wi-Fi.
                        switch (networkInfo.getType()) {
                            case 0:
                                connectedType = 1;
                                break;
                            case 1:
                                connectedType = 2;
                                break;
                            case 4:
                                connectedType = 5;
                                break;
                            case 7:
                                connectedType = 3;
                                break;
                            case 9:
                                connectedType = 4;
                                break;
                        }
                    }
                    networkType = connectedType;
                }
                // A listener that throws ends the loop, so the listeners after it miss this
                // broadcast.
                try {
                    for (NetworkStateListener2 networkStateListener2 : NetworkMonitor.this.listeners) {
                        if (networkStateListener2 != null) {
                            if (networkType == 0) {
                                networkStateListener2.onNetworkLost();
                            } else {
                                networkStateListener2.onNetworkChanged(networkType);
                            }
                        }
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }
}
