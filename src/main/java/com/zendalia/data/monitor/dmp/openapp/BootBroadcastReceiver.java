/*
 * Passes both connectivity-change and boot-completed broadcasts to ConnectionHelper.process, so
 * the same work runs at startup and whenever connectivity changes; any other action is ignored.
 */
package com.zendalia.data.monitor.dmp.openapp;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.zendalia.data.util.ConnectionHelper;
import com.zendalia.data.util.Logger;

public class BootBroadcastReceiver extends BroadcastReceiver {

    private static final Logger logger = Logger.getLogger("BootBroadcastReceiver");

    @Override
    public void onReceive(Context context, Intent intent) {
        // An intent with no action throws a NullPointerException here, before either branch is
        // tested.
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            ConnectionHelper.process(context);
        } else if (intent.getAction().equals(Intent.ACTION_BOOT_COMPLETED)) {
            ConnectionHelper.process(context);
        }
    }

}
