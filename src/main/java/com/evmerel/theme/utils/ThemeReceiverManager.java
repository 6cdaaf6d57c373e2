/*
 * Routes theme-related broadcasts to one ThemeEventListener through a single
 * ThemeBroadcastReceiver that holds a back reference to this manager. registerReceiver and
 * unRegisterReceiver must be called with matching contexts. Unregistering also drops the callback.
 */
package com.evmerel.theme.utils;

import android.content.Context;

import app.broadcast.BroadcastManager;

import com.evmerel.theme.net.NetworkUtilities;

public final class ThemeReceiverManager {
    public ThemeEventListener callback;
    /**
     * Connection type snapshot taken at construction.
     */
    public int connectionType;
    public final ThemeBroadcastReceiver receiver;
    public static final String[] receiverActions = {"android.net.conn.CONNECTIVITY_CHANGE", "android.intent.action.CLOSE_SYSTEM_DIALOGS", "com.vivo.action.theme.collect.discount", "com.evmerel.theme.kuyin.send_operator"};

    public ThemeReceiverManager(ThemeEventListener themeEventListener) {
        this.connectionType = 0;
        this.callback = null;
        this.receiver = new ThemeBroadcastReceiver(this);
        this.callback = themeEventListener;
        this.connectionType = NetworkUtilities.getConnectionType();
    }

    public void registerReceiver(Context context) {
        // The theme-changed action is registered through the permission-checked helper, and the
        // other four actions through the plain one.
        BroadcastManager.addListenersByPermissionAccessTheme(context, "intent.action.theme.changed", this.receiver);
        BroadcastManager.addListeners(context, receiverActions, this.receiver);
    }

    public void unRegisterReceiver(Context context) {
        BroadcastManager.removeListeners(context, receiverActions, this.receiver);
        BroadcastManager.removeListener(context, "intent.action.theme.changed", this.receiver);
        // Any exception from this direct unregister is ignored, so unregistering twice does not
        // throw.
        try {
            context.unregisterReceiver(this.receiver);
        } catch (Exception unused) {
        }
        this.callback = null;
    }
}
