package com.evmerel.theme.utils;

import android.content.Context;

import app.broadcast.BroadcastManager;

import com.evmerel.theme.net.NetworkUtilities;

/**
 * Registers a ResListReceiver for the broadcasts a resource list cares about (local scan, network,
 * home key, ring playback) and passes them to a ThemeStateListener. The actions depend on the
 * resource type, as in ResListReceiverManager.
 */
public class NetworkStateMonitor {
    public String[] actions;
    public int oldNetworkState;
    public ThemeStateListener receiverCallback;
    public final ResListReceiver receiver = new ResListReceiver(this);

    public NetworkStateMonitor(ThemeStateListener callback) {
        receiverCallback = callback;
        oldNetworkState = NetworkUtilities.getConnectionType();
    }

    public int getOldNetworkState() {
        return oldNetworkState;
    }

    /** Registers for the actions ResListReceiverManager chooses for resType. */
    public void registerReceiver(Context context, int resType) {
        actions = ResListReceiverManager.actionsFor(resType);
        BroadcastManager.addListeners(context, actions, receiver);
    }

    public void unRegisterReceiver(Context context) {
        BroadcastManager.removeListeners(context, actions, receiver);
        receiverCallback = null;
    }
}
