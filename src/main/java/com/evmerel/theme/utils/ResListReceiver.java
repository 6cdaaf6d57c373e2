/*
 * Broadcast receiver that turns system and app broadcasts into calls on the ThemeStateListener
 * held by a NetworkStateMonitor. Guards run in order: the lite-install check, a null intent, a
 * missing listener and an empty action each end handling early. Each remaining action maps to one
 * listener method. Local scan or list updates become a resource-type state change and an item
 * change becomes a detailed state. Connectivity changes become a network callback, the home key
 * calls onHomeKey, and ring playback changes pass on the ring id.
 */
package com.evmerel.theme.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;
import localres.LocalResState;
import wallpaper2.MiscHelpers;

public final class ResListReceiver extends BroadcastReceiver {
    public final NetworkStateMonitor manager;

    public ResListReceiver(NetworkStateMonitor networkStateMonitor) {
        this.manager = networkStateMonitor;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }
        if (intent == null) {
            ThemeLog.v("ResListReceiverManager", "onReceive intent null.");
            return;
        }
        NetworkStateMonitor networkStateMonitor = this.manager;
        // The listener is also re-read before each dispatch below, so each call site tolerates a
        // null field.
        if (networkStateMonitor.receiverCallback == null) {
            ThemeLog.v("ResListReceiverManager", "onReceiver mCallback null.");
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            ThemeLog.v("ResListReceiverManager", "onReceive action empty.");
            return;
        }
        ThemeLog.i("ResListReceiverManager", "onReceive action=".concat(action));
        boolean isScanFinish = "android.intent.action.local.scan.finished".equals(action);
        if (isScanFinish || "action.bbk.theme.diy.list.update".equals(action)) {
            // A missing resType extra gives -1 to the listener.
            int resType = intent.getIntExtra("resType", -1);
            if (networkStateMonitor.receiverCallback != null) {
                LocalResState localResState = new LocalResState();
                localResState.setResType(resType);
                networkStateMonitor.receiverCallback.onLocalResStateChange(localResState);
            }
        } else if ("action.bbk.theme.diy.item.list.change".equals(action)) {
            LocalResState localResState2 = new LocalResState();
            localResState2.setResType(intent.getIntExtra("resType", -1));
            localResState2.setResName(intent.getStringExtra("resName"));
            // Unlike the scan case, this state carries name, id and msgType 1 besides the type.
            localResState2.setMsgType(1);
            localResState2.setResId(intent.getStringExtra("resId"));
            ThemeStateListener themeStateListener = networkStateMonitor.receiverCallback;
            if (themeStateListener != null) {
                themeStateListener.onLocalResStateChange(localResState2);
            }
        } else if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            // The type read here is stored as oldNetworkState after the callback, while the
            // callback gets a second, fresh reading.
            int lastNetworkState = NetworkUtilities.getConnectionType();
            ThemeStateListener themeStateListener2 = networkStateMonitor.receiverCallback;
            if (themeStateListener2 != null) {
                themeStateListener2.onNetworkChange(NetworkUtilities.getConnectionType());
            }
            networkStateMonitor.oldNetworkState = lastNetworkState;
        } else if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action)) {
            // Only a reason extra equal to homekey triggers onHomeKey; other reasons for this
            // broadcast are ignored.
            if (TextUtils.equals(intent.getStringExtra("reason"), "homekey")) {
                ThemeStateListener themeStateListener4 = networkStateMonitor.receiverCallback;
                if (themeStateListener4 != null) {
                    themeStateListener4.onHomeKey();
                }
            }
        } else if ("com.evmerel.theme.ring.playing.state.change".equals(action)) {
            String ringResId = intent.getStringExtra("ringResId");
            ThemeStateListener themeStateListener3 = networkStateMonitor.receiverCallback;
            if (themeStateListener3 != null) {
                themeStateListener3.onRingPlayingStateChange(ringResId);
            }
        } else {
            // Any other action reaching here is logged as an error and otherwise ignored.
            MiscHelpers.logError("Unhandled action, something is wrong.action=", action, "ResListReceiverManager");
        }
    }
}
