/*
 * Broadcast receiver that forwards connectivity changes and a mobile-connection toast request to
 * the listener held by a ConnectivityMonitor. The monitor's connectionType field is the shared
 * state. Each connectivity broadcast compares it with the current type, notifies only on a change,
 * then stores the current type.
 */
package com.evmerel.theme.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;

public final class ResPreviewReceiver extends BroadcastReceiver {
        public final ConnectivityMonitor monitor;

        public ResPreviewReceiver(ConnectivityMonitor connectivityMonitor) {
            this.monitor = connectivityMonitor;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // This check runs before the null test, so it receives the intent exactly as
            // delivered.
            if (ThemeUtils.inLiteAndThemeInstall(intent)) {
                return;
            }

            if (intent == null) {
                ThemeLog.v("ResPreviewReceiverManager", "onReceive intent null.");
                return;
            }
            // The listener is read on every broadcast, so a listener set or cleared on the monitor
            // after registration takes effect on the next event.
            NetworkChangeListener2 callback = monitor.listener;
            if (callback == null) {
                ThemeLog.v("ResPreviewReceiverManager", "onReceiver mCallback null.");
                return;
            }

            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                ThemeLog.v("ResPreviewReceiverManager", "onReceive action empty.");
                return;
            }

            ThemeLog.v("ResPreviewReceiverManager", "onReceive action:" + action);

            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                // Example: if the stored and current types differ, onNetworkChange(previous,
                // current) is called; a repeated broadcast with the same type notifies nothing.
                int currentType = NetworkUtilities.getConnectionType();
                int previousType = monitor.connectionType;
                if (previousType != currentType) {
                    if (callback != null) {
                        callback.onNetworkChange(previousType, currentType);
                    }
                }
                // Stored even when unchanged, so the next comparison always uses the latest type.
                monitor.connectionType = currentType;

            } else if ("com.evmerel.theme.ACTION_MOBILE_CONNECT_TOAST".equals(action)) {

                if (null != callback) {
                    // resId is null when the sender omits the extra, and is passed on as is.
                    String resId = intent.getStringExtra("resId");
                    callback.onMobileConnectedToast(resId);
                }
            }

        }
    }
