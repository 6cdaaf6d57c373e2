/*
 * Turns connectivity broadcasts and an in-app "mobile connect toast" broadcast into
 * PreviewCallback calls. The manager keeps the last seen connection type, taken from
 * NetworkUtilities at construction; each connectivity broadcast reads the type again, calls
 * onNetworkChange only when it differs, and then stores it. Connectivity is registered through
 * ThemeUtils and the toast action only with the LocalBroadcastManager. The receiver holds the
 * manager weakly and reads its callback and stored type on every delivery.
 */
package com.evmerel.theme.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.net.NetworkUtilities;

import java.lang.ref.WeakReference;

import app.price.SecureUtils;
import com.evmerel.theme.utils.ThemeLog;

public class ResPreviewReceiverManager {

    private PreviewCallback callback = null;
    /**
     * Written by the constructor and then by the receiver after each connectivity broadcast; it is
     * the baseline the next broadcast is compared with.
     */
    private int oldNetworkState = 0;
    private LocalBroadcastManager broadcastManager = null;
    private ResPreviewReceiver receiver = null;

    public interface PreviewCallback {
        void onNetworkChange(int oldState, int newState);
        void onMobileConnectedToast(String id);
    }

    public ResPreviewReceiverManager(PreviewCallback callback) {
        this.callback = callback;
        // Seeding with the current type means the first connectivity broadcast reports a change
        // only if the type really moved since construction.
        oldNetworkState = NetworkUtilities.getConnectionType();
        broadcastManager = LocalBroadcastManager.getInstance(ThemeApp.getInstance());
    }

    public void registerReceiver(Context context, int category) {
        String[] receiverActions = {ConnectivityManager.CONNECTIVITY_ACTION};
        if (receiver == null) {
            receiver = new ResPreviewReceiver(this);
        }
        ThemeUtils.registerReceivers(context, receiverActions, receiver);
        // The toast action is heard only from local in-app broadcasts; connectivity only through
        // the ThemeUtils registration.
        IntentFilter filter = new IntentFilter("com.evmerel.theme.ACTION_MOBILE_CONNECT_TOAST");
        broadcastManager.registerReceiver(receiver, filter);
    }

    public void unRegisterReceiver(Context context) {
        // The receiver field is kept after unregistering, so a later registerReceiver reuses the
        // same receiver object.
        if (receiver != null) {
            ThemeUtils.unregisterReceivers(context, receiver);
            broadcastManager.unregisterReceiver(receiver);
        }
        // Clearing the callback makes any later delivery return early, even one already queued.
        callback = null;
    }

    public static class ResPreviewReceiver extends BroadcastReceiver {

        private WeakReference<ResPreviewReceiverManager> managerRef = null;

        public ResPreviewReceiver(ResPreviewReceiverManager manager) {
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void onReceive(Context context, Intent intent) {

            if (intent == null) {
                ThemeLog.v("ResPreviewReceiverManager", "onReceive intent null.");
                return;
            }
            if (managerRef == null) {
                return;
            }
            ResPreviewReceiverManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            PreviewCallback callback = manager.callback;
            // Read before the callback check, but stored back only on the connectivity path below.
            int mOldNetworkState = manager.oldNetworkState;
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
                final int newType = NetworkUtilities.getConnectionType();
                ThemeLog.v("ResPreviewReceiverManager", "newType = " + newType + " mOldNetworkState = " + mOldNetworkState);
                // Stored type A and fresh type B call onNetworkChange(A, B); if both are A,
                // nothing is called.
                if (mOldNetworkState != newType) {
                    callback.onNetworkChange(mOldNetworkState, newType);
                }
                // Updated even when unchanged, so the baseline always matches the latest
                // broadcast.
                manager.oldNetworkState = newType;
            } else if ("com.evmerel.theme.ACTION_MOBILE_CONNECT_TOAST".equals(action)) {
                // The "resId" extra is passed on as-is.
                String id = SecureUtils.getStringExtra(intent, "resId");
                callback.onMobileConnectedToast(id);
            }
        }
    }
}
