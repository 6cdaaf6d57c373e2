/*
 * Ends the list activity on any broadcast it receives, returning a success result without reading
 * the incoming intent.
 */
package com.evmerel.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public final class ResListResultReceiver extends BroadcastReceiver {

    public final ResListActivity activity;

    public ResListResultReceiver(ResListActivity resListActivity) {
        this.activity = resListActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent intent2 = new Intent();

        intent2.putExtra("code", 202);
        intent2.putExtra("msg", "success");
        intent2.putExtra("data", "");

        ResListActivity resListActivity = this.activity;
        // -1 is RESULT_OK, and the extras carry code 202, message "success" and empty data for the
        // caller to read.
        resListActivity.setResult(-1, intent2);
        resListActivity.finish();
    }
}
