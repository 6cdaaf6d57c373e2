/*
 * Routes three broadcasts to a TryUseCallback: the system close-dialogs action and two in-app
 * actions (a tried resource was bought, a resource was applied). One receiver is registered twice,
 * through ThemeUtils and with the app-wide LocalBroadcastManager. The receiver holds the manager
 * weakly and reads its callback field on every delivery, so clearing the callback in
 * unRegisterReceiver stops dispatch at once. The callback is set only in the constructor, so once
 * unregistered the manager delivers nothing even if registered again.
 */
package com.evmerel.theme.tryuse;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeUtils;

import java.lang.ref.WeakReference;

import app.price.SecureUtils;
import app.util.LogUtils2;

public class ResTryUseReceiverManager {

    /**
     * Read by the receiver on each broadcast; null makes every delivery a no-op.
     */
    private TryUseCallback callback = null;
    private LocalBroadcastManager broadcastManager = null;
    private ResTryUseReceiver receiver = null;

    public interface TryUseCallback {
        void onResApply();
        void onHomeKey();
        void onPreviewBought(String resId);
    }

    public ResTryUseReceiverManager(TryUseCallback callback) {
        // Uses the application instance, so the local manager does not depend on the Context later
        // passed to register and unregister.
        broadcastManager = LocalBroadcastManager.getInstance(ThemeApp.getInstance());
        this.callback = callback;
    }

    public void registerReceiver(Context context) {
        LogUtils2.d("ResTryUseReceiverManager", "registerReceiver ");
        String[] receiverActions = {Intent.ACTION_CLOSE_SYSTEM_DIALOGS,
                "com.evmerel.theme.ACTION_TRYUSERES_BOUGHT", "com.evmerel.theme.ACTION_RES_APPLY"};
        // Reuses the existing receiver, so one object serves both registrations and both
        // unregister calls.
        if (receiver == null) {
            receiver = new ResTryUseReceiver(this);
        }
        // Listen both for global broadcasts and for in-app local broadcasts
        ThemeUtils.registerReceivers(context, receiverActions, receiver);
        // The local filter uses the same action list, so each of the three actions is heard both
        // through ThemeUtils and locally.
        IntentFilter filter = ThemeUtils.getFilter(receiverActions);
        broadcastManager.registerReceiver(receiver, filter);
    }

    public void unRegisterReceiver(Context context) {
        LogUtils2.d("ResTryUseReceiverManager", "unRegisterReceiver ");
        if (receiver != null) {
            ThemeUtils.unregisterReceivers(context, receiver);
        }
        if (broadcastManager != null) {
            broadcastManager.unregisterReceiver(receiver);
            // Dropping the receiver makes the next registerReceiver build a fresh one.
            receiver = null;
        }
        callback = null;
    }

    public static class ResTryUseReceiver extends BroadcastReceiver {

        /**
         * Weak, so a still-registered receiver does not keep the manager and its callback alive.
         */
        private WeakReference<ResTryUseReceiverManager> managerRef = null;

        public ResTryUseReceiver(ResTryUseReceiverManager manager) {
            managerRef = new WeakReference<>(manager);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils2.d("ResTryUseReceiverManager", "onReceive " + getResultCode());
            if (intent == null) {
                LogUtils2.v("ResTryUseReceiverManager", "onReceive intent null.");
                return;
            }
            if (managerRef == null) {
                return;
            }
            ResTryUseReceiverManager manager = managerRef.get();
            if (manager == null) {
                return;
            }
            // Fetched per broadcast rather than stored in the receiver, so a cleared callback is
            // seen immediately.
            TryUseCallback callback = manager.callback;
            if (callback == null) {
                LogUtils2.v("ResTryUseReceiverManager", "onReceiver mCallback null.");
                return;
            }

            String action = intent.getAction();
            LogUtils2.d("ResTryUseReceiverManager", "onReceive action is " + action);
            if (TextUtils.isEmpty(action)) {
                LogUtils2.v("ResTryUseReceiverManager", "onReceive action empty.");
                return;
            }
            switch (action) {
                case "com.evmerel.theme.ACTION_RES_APPLY":
                    callback.onResApply();
                    break;
                case Intent.ACTION_CLOSE_SYSTEM_DIALOGS:
                    // Only the "homekey" reason fires onHomeKey; any other reason, or a missing
                    // extra, is ignored.
                    String reason = SecureUtils.getStringExtra(intent, "reason");
                    if (TextUtils.equals(reason, "homekey")) {
                        callback.onHomeKey();
                    }

                    break;
                case "com.evmerel.theme.ACTION_TRYUSERES_BOUGHT":
                    // The "pkgId" extra is handed on unchanged to onPreviewBought.
                    String pkgId = SecureUtils.getStringExtra(intent, "pkgId");
                    callback.onPreviewBought(pkgId);
                    break;
                default:
                    break;
            }
        }
    }
}
