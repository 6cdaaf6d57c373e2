/*
 * Registers one broadcast receiver for a set of actions chosen by resource type and turns each
 * broadcast into a call on a ReceiverCallback: local scan or DIY list updates reload local data,
 * connectivity changes report the connection type, the home-key reason calls onHomeKey, and ring
 * state changes pass the ring id. registerReceiver stores the action set that unRegisterReceiver
 * later removes; unRegisterReceiver then clears the callback so later broadcasts are dropped. The
 * connection type from the last connectivity broadcast is kept in oldNetworkState.
 */
package com.evmerel.theme.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import app.broadcast.BroadcastManager;

import com.evmerel.theme.base.LocalResManager;
import com.evmerel.theme.net.NetworkUtilities;

public class ResListReceiverManager {
    /**
     * Set by registerReceiver and read again by unRegisterReceiver, so both use the same set; it
     * is null until the first registration.
     */
    public String [] actions;
    /**
     * Starts as the connection type at construction and is updated on each connectivity broadcast.
     */
    public int oldNetworkState = 0;

    /**
     * While null, onReceive ignores every broadcast.
     */
    public ReceiverCallback callback = null;

    public BroadcastReceiver receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Runs before the null check below, so it gets the raw intent.
            if (ThemeUtils.inLiteAndThemeInstall(intent)) {
                return;
            }
            if (intent == null) {
                ThemeLog.verbose("ResListReceiverManager", "onReceive intent null.");
                return;
            }
            // After unRegisterReceiver the callback is null, so any broadcast still delivered ends
            // here.
            if (callback == null) {
                ThemeLog.verbose("ResListReceiverManager", "onReceiver mCallback null.");
                return;
            }
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                ThemeLog.verbose("ResListReceiverManager", "onReceive action empty.");
                return;
            }
            // Scan-finished and DIY updates share one path; the resType extra becomes -1 when
            // absent, and the reload of local data is asked for before the callback is told.
            if ("android.intent.action.local.scan.finished".equals(action)
                    || "action.bbk.theme.diy.list.update".equals(action)){
                int resType = intent.getIntExtra("resType", -1);
                LocalResManager.getInstance().loadLocalData(resType);
                if (callback != null) {
                    callback.onLocalResStateChange(resType);
                }
            } else if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                int newNetworkState = NetworkUtilities.getConnectionType();
                if (callback != null) {
                    callback.onNetworkChange(NetworkUtilities.getConnectionType());
                }
                // Kept so getOldNetworkState reports the type seen at the last connectivity
                // broadcast.
                oldNetworkState = newNetworkState;
            } else if(Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)){
                String reason = intent.getStringExtra("reason");
                // Only the "homekey" reason is forwarded; a close-dialogs broadcast with any other
                // reason or none is ignored.
                if(TextUtils.equals(reason,"homekey") && callback != null) {
                   callback.onHomeKey();
                }
            } else if ("com.evmerel.theme.ring.playing.state.change".equals(action)) {
                // Null when the broadcast carries no ringResId extra, and passed on as is.
                String currStat = intent.getStringExtra("ringResId");
                if (callback != null) {
                    callback.onRingPlayingStateChange(currStat);
                }
            } else {
                // Any action without a branch here is logged as an error instead of being passed
                // to the callback.
                com.evmerel.theme.DataGather.ExposeLogUtils.logErrorConcat("Unhandled action, something is wrong.action=",action,"ResListReceiverManager");
            }
        }
    };

    /**
     * The callback is set first, then the current connection type becomes the baseline for
     * oldNetworkState.
     */
    public ResListReceiverManager(ReceiverCallback receiverCallback) {
        setReceiverMangerCallback(receiverCallback);
        oldNetworkState = NetworkUtilities.getConnectionType();
    }

    public int getOldNetworkState() {
        return oldNetworkState;
    }

    /**
     * For example resType 10 registers only the DIY update action, so connectivity and home-key
     * broadcasts never reach this receiver.
     */
    public void registerReceiver(Context context, int resType) {
        actions = actionsFor(resType);
        BroadcastManager.addListeners(context, actions, receiver);
    }

    /**
     * Chooses the actions for the resource type. Types 8 and 99 share a set, and 10 listens only
     * for DIY list updates. The ring playing-state action is registered only for 6, 8, 99 and 100.
     * NetworkStateMonitor takes the same set.
     */
    static String[] actionsFor(int resType) {
        String[] actions;
        // Used for every type not named below, such as 1 or -1.
        String[] baseActions = new String[] {
                "android.intent.action.local.scan.finished",
                ConnectivityManager.CONNECTIVITY_ACTION,
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS
        };
        String[] type4Actions = new String[] {
                "android.intent.action.local.scan.finished",
                ConnectivityManager.CONNECTIVITY_ACTION,
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS
        };
        String[] type5Actions = new String[] {
                "android.intent.action.local.scan.finished",
                ConnectivityManager.CONNECTIVITY_ACTION,
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS
        };
        // Chosen for type 2; it lacks the close-dialogs action, so onHomeKey is never called for
        // that type.
        String[] scanAndConnActions = new String[] {
                "android.intent.action.local.scan.finished",
                ConnectivityManager.CONNECTIVITY_ACTION,
        };
        String[] type8Actions = new String[] {
                "android.intent.action.local.scan.finished",
                "com.evmerel.theme.ring.playing.state.change",
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS,
                ConnectivityManager.CONNECTIVITY_ACTION
        };
        String[] type6Actions = new String[] {
                "com.evmerel.theme.ring.playing.state.change",
                "android.intent.action.local.scan.finished",
                ConnectivityManager.CONNECTIVITY_ACTION,
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS
        };
        String[] type7Actions = new String[] {
                "android.intent.action.local.scan.finished",
                ConnectivityManager.CONNECTIVITY_ACTION,
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS
        };
        // Chosen for type 10; scan-finished, connectivity and close-dialogs broadcasts are not
        // registered for it.
        String [] diyActions = new String[] {
                "action.bbk.theme.diy.list.update"
        };
        String[] type9Actions = new String[] {
                "android.intent.action.local.scan.finished",
                ConnectivityManager.CONNECTIVITY_ACTION,
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS
        };
        String[] type100Actions = new String[] {
                "android.intent.action.local.scan.finished",
                "com.evmerel.theme.ring.playing.state.change",
                Intent.ACTION_CLOSE_SYSTEM_DIALOGS,
                ConnectivityManager.CONNECTIVITY_ACTION
        };

        // Checked in order; the first matching type picks the array, and new arrays are built on
        // each call.
        if (resType == 4) {
            actions = type4Actions;
        } else if (resType == 5) {
            actions = type5Actions;
        } else if(resType == 2) {
            actions = scanAndConnActions;
        } else if (resType == 8
                || resType == 99) {
            actions = type8Actions;
        } else if (resType == 6) {
            actions = type6Actions;
        } else if (resType == 7) {
            actions = type7Actions;
        } else if (resType == 9) {
            actions = type9Actions;
        } else if (resType == 10) {
            actions = diyActions;
        } else if (resType == 100) {
            actions = type100Actions;
        } else {
            actions = baseActions;
        }
        return actions;
    }

    public void setReceiverMangerCallback(ReceiverCallback receiverMangerCallback) {
        callback = receiverMangerCallback;
    }

    /**
     * Removes the action set from the last registerReceiver, then drops the callback.
     */
    public void unRegisterReceiver(Context context) {
        BroadcastManager.removeListeners(context, actions, receiver);
        callback = null;
    }

    public interface ReceiverCallback {
        /**
         * netState is the value of NetworkUtilities.getConnectionType at the time of the
         * broadcast.
         */
        void onNetworkChange(int netState);
        /**
         * restype is the resType extra of the broadcast, or -1 when absent.
         */
        void onLocalResStateChange(int restype);
        void onHomeKey();

        /**
         * fileName receives the ringResId extra, which may be null.
         */
        void onRingPlayingStateChange(String fileName);
    }

}
