/*
 * Holds a broadcast receiver that reports connectivity changes to one callback as a network type
 * code. registerReceiver subscribes it to CONNECTIVITY_ACTION through ThemeUtils. Each matching
 * broadcast reads the type from NetworkUtilities and passes it on. unRegisterReceiver unsubscribes
 * it and drops the callback, after which the callback check discards any late broadcast.
 */
package com.evmerel.theme.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;

import vcard.ThemeVcardManager;

public class H5NetworkReceiverManager {
    public interface NetworkChangeCallback {
        void onNetworkChange(int networkType);
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs before the null-intent test, so ThemeUtils.inLiteAndThemeInstall receives the
            // intent as delivered, possibly null.
            if (ThemeUtils.inLiteAndThemeInstall(intent)) return;

            if (intent == null) {
                ThemeLog.verbose("H5NetworkReceiverManager", "onReceive intent null.");
                return;
            }

            if (callback == null) {
                ThemeLog.verbose("H5NetworkReceiverManager", "onReceiver mCallback null.");
                return;
            }

            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                ThemeLog.verbose("H5NetworkReceiverManager", "onReceive action empty.");
                return;
            }

            ThemeLog.verbose("H5NetworkReceiverManager", "onReceive action:" + action);
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                int type = NetworkUtilities.getConnectionType();
                // free data traffic on mobile is reported as type 4
                if (type == 1 && ThemeVcardManager.freeDataTraffic()) {
                    type = 4;
                }

                // Read into a local so the callback invoked is the one just null-checked, even if
                // unRegisterReceiver clears the field in between.
                NetworkChangeCallback networkChangeCallback = callback;
                if (networkChangeCallback != null) {
                    networkChangeCallback.onNetworkChange(type);
                }
            }
        }
    };

    public NetworkChangeCallback callback;

    public H5NetworkReceiverManager(NetworkChangeCallback callback) {
        this.callback = callback;
    }

    public void registerReceiver(Context context) {
        String[] mIntentList = {ConnectivityManager.CONNECTIVITY_ACTION};
        ThemeUtils.registerReceivers(context, mIntentList, receiver);
    }

    public void unRegisterReceiver(Context context) {
        if (receiver != null) {
            ThemeUtils.unregisterReceivers(context, receiver);
        }
        callback = null;
    }
}
