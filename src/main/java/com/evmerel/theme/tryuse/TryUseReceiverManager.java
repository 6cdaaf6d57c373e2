/*
 * Listens for the home key, a bought try-use resource and a resource-apply event, and turns each
 * into one ReceiverCallback call. The first two actions are registered through BroadcastManager
 * using ACTIONS, while the apply action goes only through the app-local LocalBroadcastManager.
 * registerReceiver and unRegisterReceiver are meant to be called as a pair with the same context;
 * unregistering also clears the callback, so later broadcasts are dropped.
 */
package com.evmerel.theme.tryuse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.broadcast.BroadcastManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

public class TryUseReceiverManager {
    /**
     * ACTION_RES_APPLY is not in this array; it is registered separately on the local manager.
     */
    public static final String[] ACTIONS = {
            Intent.ACTION_CLOSE_SYSTEM_DIALOGS, "com.evmerel.theme.ACTION_TRYUSERES_BOUGHT"};
    public ReceiverCallback callback = null;
    public LocalBroadcastManager localBroadcastManager = null;

    // 监听广播
    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ThemeUtils.inLiteAndThemeInstall(intent)) {
                return;
            }
            if (intent == null) {
                ThemeLog.v("ResTryUseReceiverManager", "onReceive intent null.");
                return;
            }
            // The callback becomes null after unRegisterReceiver, so broadcasts still in flight
            // stop here.
            if (callback == null) {
                ThemeLog.v("ResTryUseReceiverManager", "onReceiver mCallback null.");
                return;
            }

            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                ThemeLog.v("ResTryUseReceiverManager", "onReceive action empty.");
                return;
            }
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)) {
                String reason = intent.getStringExtra("reason");
                // Only the home key reason triggers onHomeKey; other dialog-closing reasons, such
                // as the recent-apps key, are ignored.
                if (TextUtils.equals(reason, "homekey")) {
                    if (callback != null) {
                        callback.onHomeKey();
                    }
                }
            } else if ("com.evmerel.theme.ACTION_TRYUSERES_BOUGHT".equals(action)) {
                if (callback != null) {
                    // pkgId is null when the sender left out the extra, and is passed on
                    // unchanged.
                    String pkgId = intent.getStringExtra("pkgId");
                    callback.onPreviewBought(pkgId);
                }
            } else if ("com.evmerel.theme.ACTION_RES_APPLY".equals(action)) {
                if (callback != null) {
                    callback.onResApply();
                }
            }
        }
    };

    public TryUseReceiverManager(ReceiverCallback callback) {
        localBroadcastManager = LocalBroadcastManager.getInstance(ThemeApp.getInstance());
        this.callback = callback;
    }

    /**
     * Register receiver
     */
    public void registerReceiver(Context context) {
        BroadcastManager.addListeners(context, ACTIONS, receiver);
        // The apply action is delivered only within this app, so it needs no system-wide
        // registration.
        IntentFilter actionFilter = new IntentFilter("com.evmerel.theme.ACTION_RES_APPLY");
        localBroadcastManager.registerReceiver(receiver, actionFilter);
    }

    /**
     * Unregister receiver
     */
    public void unRegisterReceiver(Context context) {
        BroadcastManager.removeListeners(context, ACTIONS, receiver);
        if (localBroadcastManager != null) { // 本地广播
            localBroadcastManager.unregisterReceiver(receiver);
        }
        callback = null;
    }

    public interface ReceiverCallback {
        void onHomeKey();
        void onPreviewBought(String pkgId);
        void onResApply();
    }
}
