package com.vivo.adsdk.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

// Stands in for com.vivo.adsdk.common.receiver.NetConnectChangedReceiver of the vendor SDK, which
// the build lacks: on each network broadcast it tells the listener the active network's type
// (ConnectivityManager.TYPE_*, -1 without one) and whether it is connected.
public class NetConnectChangedReceiver extends BroadcastReceiver {
    private NetStateListener listener;

    public void setNetStateListener(NetStateListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener == null) {
            return;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager != null ? manager.getActiveNetworkInfo() : null;
        listener.onNetStateChanged(info != null ? info.getType() : -1, info != null && info.isConnected());
    }

    public static class NetStateListener {
        public void onNetStateChanged(int p0, boolean p1) {}
    }
}
