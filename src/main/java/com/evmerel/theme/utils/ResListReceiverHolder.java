/*
 * Registers a set of broadcast actions for a list screen, chosen by an entrance code, on the
 * receiver inherited from NetworkStateMonitor. registerReceiver picks the actions and adds them
 * through BroadcastManager; unRegisterReceiver removes the same stored actions and drops the
 * callback. registerReceiver must run before unRegisterReceiver, since the action array is only
 * filled there.
 */
package com.evmerel.theme.utils;

import android.content.Context;

import app.broadcast.BroadcastManager;

public final class ResListReceiverHolder extends NetworkStateMonitor {
    /**
     * Kept after registration so unRegisterReceiver removes exactly the actions that were added;
     * it is null until registerReceiver has run.
     */
    public String[] receiverActions;

    public ResListReceiverHolder(ThemeStateListener receiverCallback) {
        super(receiverCallback);
    }

    public void registerReceiver(Context context, int entrance) {
        // Default set of three actions, used for any entrance code that none of the branches below
        // matches (for example 1 or 3).
        this.receiverActions =
                new String[] {
                    "android.intent.action.local.scan.finished",
                    "android.net.conn.CONNECTIVITY_CHANGE",
                    "android.intent.action.CLOSE_SYSTEM_DIALOGS"
                };
        if (entrance == 4) {
            this.receiverActions =
                    new String[] {
                        "android.intent.action.local.scan.finished",
                        "android.net.conn.CONNECTIVITY_CHANGE",
                        "android.intent.action.CLOSE_SYSTEM_DIALOGS"
                    };
        } else if (entrance == 5) {
            this.receiverActions =
                    new String[] {
                        "android.intent.action.local.scan.finished",
                        "android.net.conn.CONNECTIVITY_CHANGE",
                        "android.intent.action.CLOSE_SYSTEM_DIALOGS"
                    };
        } else if (entrance == 2) {
            // Entrance 2 gets only the scan-finished and connectivity actions, without
            // CLOSE_SYSTEM_DIALOGS.
            this.receiverActions =
                    new String[] {
                        "android.intent.action.local.scan.finished",
                        "android.net.conn.CONNECTIVITY_CHANGE"
                    };
        } else if (entrance == 8 || entrance == 99) {
            // Entrances 8 and 99 add the ring playing-state action to the default three.
            this.receiverActions =
                    new String[] {
                        "android.intent.action.local.scan.finished",
                        "com.evmerel.theme.ring.playing.state.change",
                        "android.intent.action.CLOSE_SYSTEM_DIALOGS",
                        "android.net.conn.CONNECTIVITY_CHANGE"
                    };
        } else if (entrance == 6 || entrance == 100) {
            // Entrances 6 and 100 register the same four actions as 8 and 99, listed in a
            // different order.
            this.receiverActions =
                    new String[] {
                        "com.evmerel.theme.ring.playing.state.change",
                        "android.intent.action.local.scan.finished",
                        "android.net.conn.CONNECTIVITY_CHANGE",
                        "android.intent.action.CLOSE_SYSTEM_DIALOGS"
                    };
        } else if (entrance == 7) {
            this.receiverActions =
                    new String[] {
                        "android.intent.action.local.scan.finished",
                        "android.net.conn.CONNECTIVITY_CHANGE",
                        "android.intent.action.CLOSE_SYSTEM_DIALOGS"
                    };
        } else if (entrance == 9) {
            this.receiverActions =
                    new String[] {
                        "android.intent.action.local.scan.finished",
                        "android.net.conn.CONNECTIVITY_CHANGE",
                        "android.intent.action.CLOSE_SYSTEM_DIALOGS"
                    };
        } else if (entrance == 10) {
            // Entrance 10 listens only for the two DIY list actions, with no connectivity or scan
            // events.
            this.receiverActions =
                    new String[] {
                        "action.bbk.theme.diy.list.update", "action.bbk.theme.diy.item.list.change"
                    };
        } else if (entrance == 100) {
            this.receiverActions =
                    new String[] {
                        "android.intent.action.local.scan.finished",
                        "com.evmerel.theme.ring.playing.state.change",
                        "android.intent.action.CLOSE_SYSTEM_DIALOGS",
                        "android.net.conn.CONNECTIVITY_CHANGE"
                    };
        }
        // The receiver and the callback it reports to come from NetworkStateMonitor, which the
        // constructor set up.
        BroadcastManager.addListeners(context, this.receiverActions, this.receiver);
    }

    /**
     * Replaces the callback on the already registered receiver; the action set is left as it is.
     */
    public void setReceiverMangerCallback(ThemeStateListener callback) {
        this.receiverCallback = callback;
    }

    public void unRegisterReceiver(Context context) {
        BroadcastManager.removeListeners(context, this.receiverActions, this.receiver);
        // The callback is cleared after removal, so a later registerReceiver needs
        // setReceiverMangerCallback to supply a listener again.
        this.receiverCallback = null;
    }
}
