package com.vivo.ad.overseas;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

// Stands in for com.vivo.ad.overseas.NetChangeReceiver of the vendor SDK, which the build lacks:
// the receiver of connectivity changes that the report manager registers; reports are not
// uploaded here, so a change needs no work.
public class NetChangeReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
