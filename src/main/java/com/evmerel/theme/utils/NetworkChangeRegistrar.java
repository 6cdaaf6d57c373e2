/*
 * Pairs a connectivity-change receiver with a listener. registerReceiver subscribes the receiver
 * to connectivity broadcasts, and unRegisterReceiver unsubscribes it and drops the listener. The
 * receiver is created once, with this object passed to it.
 */
package com.evmerel.theme.utils;

import android.content.Context;

public final class NetworkChangeRegistrar {
    public NetworkChangeListener callback;
    public final H5NetworkReceiver receiver;

    public NetworkChangeRegistrar(NetworkChangeListener listener) {
        this.receiver = new H5NetworkReceiver(this);
        callback = listener;
    }

    /**
     * 注册广播监听
     */
    public void registerReceiver(Context context) {
        ThemeUtils.registerReceivers(context,
                new String[]{
                        "android.net.conn.CONNECTIVITY_CHANGE"
                },
                receiver);
    }

    /**
     * 解注册广播监听
     */
    public void unRegisterReceiver(Context context) {
        if (this.receiver != null) {
            ThemeUtils.unregisterReceivers(context, this.receiver);
        }
        // Drops the listener so this object no longer holds it after unregistration.
        callback = null;
    }
}
