/*
 * Broadcast receiver that relays connectivity-change broadcasts to registered
 * INetworkChangeListener objects, skipping the first such broadcast it receives. Listeners are
 * held in a copy-on-write set, added and removed through the register methods, and a null listener
 * is ignored.
 */
package com.vivo.galvezo.listener;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import app.util.display.ThemeUiUtils;

public class NetworkStateListener extends BroadcastReceiver {

    private Set<INetworkChangeListener> mListeners = new CopyOnWriteArraySet<>();
    /**
     * Cleared by the first CONNECTIVITY_ACTION broadcast, which is dropped; every later one is
     * forwarded. For example, broadcasts 1, 2 and 3 notify listeners twice.
     */
    private boolean mFirstConnection = true;

    public void onReceive(Context context, Intent intent) {
        if (intent != null && intent.getAction() != null) {
            // Other actions are ignored and leave the first-connection flag unchanged.
            if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                if (mFirstConnection) {
                    mFirstConnection = false;
                } else {
                    if (ThemeUiUtils.isNotEmptyCollection(mListeners)) {
                        for (INetworkChangeListener updateListener : mListeners) {
                            // Listeners are only told that a change happened, with no detail of
                            // the new state.
                            updateListener.onConnectionChanged();
                        }
                    }
                }
            }
        }
    }

    public void registerListener(INetworkChangeListener networkChangeListener) {
        if (networkChangeListener != null) {
            mListeners.add(networkChangeListener);
        }
    }

    public void unregisterListener(INetworkChangeListener networkChangeListener) {
        if (networkChangeListener != null) {
            mListeners.remove(networkChangeListener);
        }
    }
}
