/*
 * Registers one receiver for the system connectivity-change broadcast, through BroadcastManager,
 * and for a local mobile-connect toast action. It later unregisters the receiver from both and
 * drops the listener. The constructor records the connection type at creation time and gets the
 * LocalBroadcastManager. registerReceiver stores the action array that unRegisterReceiver passes
 * back to BroadcastManager, so the two calls must come in that order.
 */
package com.evmerel.theme.utils;

import android.content.Context;
import android.content.IntentFilter;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;

import app.broadcast.BroadcastManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

public final class ConnectivityMonitor {
    public NetworkChangeListener2 listener = null;
    public String[] connectivityActions;
    public int connectionType = 0;
    public LocalBroadcastManager localBroadcastManager = null;
    /**
     * Built with a reference to this monitor; the same instance is registered with both broadcast
     * sources and removed from both.
     */
    public final ResPreviewReceiver receiver = new ResPreviewReceiver(this);

    public ConnectivityMonitor(NetworkChangeListener2 listener) {
        this.listener = listener;
        connectionType = NetworkUtilities.getConnectionType();
        localBroadcastManager = LocalBroadcastManager.getInstance(ThemeApp.getInstance());
    }

    public void registerReceiver(Context context, int resType) {
        connectivityActions = new String[]{"android.net.conn.CONNECTIVITY_CHANGE"};
        String [] action4 = new String[]{"android.net.conn.CONNECTIVITY_CHANGE"};
        String [] action5 = new String[]{"android.net.conn.CONNECTIVITY_CHANGE"};
        String [] action2 = new String[]{"android.net.conn.CONNECTIVITY_CHANGE"};
        String [] action7 = new String[]{"android.net.conn.CONNECTIVITY_CHANGE"};

        // Types 4, 5, 2 and 7 each pick an array holding the same single connectivity action as
        // the default, so every resType registers the same action.
        if (resType == 4) {
            connectivityActions = action4;
        } else if (resType == 5) {
            connectivityActions = action5;
        } else if (resType == 2) {
            connectivityActions = action2;
        } else if (resType == 7) {
            connectivityActions = action7;
        }

        BroadcastManager.addListeners(context, connectivityActions, receiver);
        IntentFilter intentFilter = new IntentFilter("com.evmerel.theme.ACTION_MOBILE_CONNECT_TOAST");
        localBroadcastManager.registerReceiver(receiver, intentFilter);
    }

    public void unRegisterReceiver(Context context) {
        BroadcastManager.removeListeners(context, connectivityActions, receiver);
        if (receiver != null) {
            localBroadcastManager.unregisterReceiver(receiver);
        }
        // Releases the listener reference held since construction, after both unregistrations.
        listener = null;
    }

}
