/*
 * Turns connectivity-change broadcasts into a connection type number and hands it to the
 * NetworkChangeListener held by the NetworkChangeRegistrar it was built with. onReceive stops
 * early and logs why when the intent or the registered callback is null or the action is empty. It
 * also stops when ThemeUtils.inLiteAndThemeInstall accepts the intent. Actions other than
 * CONNECTIVITY_CHANGE are only logged.
 */
package com.evmerel.theme.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.net.NetworkUtilities;

import app.account.BusinessAbilityHelper;

public final class H5NetworkReceiver extends BroadcastReceiver {
    public final NetworkChangeRegistrar callbackHolder;

    public H5NetworkReceiver(NetworkChangeRegistrar networkChangeRegistrar) {
        this.callbackHolder = networkChangeRegistrar;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }
        if (intent == null) {
            ThemeLog.v("H5NetworkReceiverManager", "onReceive intent null.");
            return;
        }
        NetworkChangeRegistrar networkChangeRegistrar = this.callbackHolder;
        if (networkChangeRegistrar.callback == null) {
            ThemeLog.v("H5NetworkReceiverManager", "onReceiver mCallback null.");
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            ThemeLog.v("H5NetworkReceiverManager", "onReceive action empty.");
            return;
        }
        ThemeLog.v("H5NetworkReceiverManager", "onReceive action:" + action);
        if ("android.net.conn.CONNECTIVITY_CHANGE".equals(action)) {
            int connectionType = NetworkUtilities.getConnectionType();
            // A type of 1 is reported as 4 when BusinessAbilityHelper.freeDataTraffic() is true;
            // every other type is passed on unchanged.
            if (connectionType == 1 && BusinessAbilityHelper.freeDataTraffic()) {
                connectionType = 4;
            }
            NetworkChangeListener callback = networkChangeRegistrar.callback;
            if (callback != null) {
                callback.onNetworkChange(connectionType);
            }
        }
    }
}
