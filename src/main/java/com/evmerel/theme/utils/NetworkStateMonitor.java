package com.evmerel.theme.utils;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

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

    /**
     * Types 2 listen for scan and network only, 10 for DIY list updates only; 6, 8, 99 and 100 add
     * the ring playing-state action; every other type gets scan, network and home key.
     */
    public void registerReceiver(Context context, int resType) {
        String scan = "android.intent.action.local.scan.finished";
        String ring = "com.evmerel.theme.ring.playing.state.change";
        String net = ConnectivityManager.CONNECTIVITY_ACTION;
        String home = Intent.ACTION_CLOSE_SYSTEM_DIALOGS;
        if (resType == 2) {
            actions = new String[] {scan, net};
        } else if (resType == 10) {
            actions = new String[] {"action.bbk.theme.diy.list.update"};
        } else if (resType == 6 || resType == 8 || resType == 99 || resType == 100) {
            actions = new String[] {scan, ring, home, net};
        } else {
            actions = new String[] {scan, net, home};
        }
        BroadcastManager.addListeners(context, actions, receiver);
    }

    public void unRegisterReceiver(Context context) {
        BroadcastManager.removeListeners(context, actions, receiver);
        receiverCallback = null;
    }
}
