/*
 * Listens for broadcasts and logs each extra's key and value without taking any further action. An
 * intent that is null, has an empty action or carries no extras is ignored.
 */
package com.evmerel.theme.operation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Iterator;
import java.util.Set;

import app.price.SecureUtils;
import log.LogUtils;

public class H5SystemShareReceiver extends BroadcastReceiver {
    private static final String TAG = "H5SystemShareReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        String actid = SecureUtils.getStringExtra(intent, "actid");
        Bundle extras = intent.getExtras();
        if (extras == null) {
            return;
        }
        Set<String> keys = extras.keySet();
        String key;
        Iterator<String> it = keys.iterator();
        // Each value goes through String.valueOf, so a null value is logged as "null" instead of
        // failing.
        while (it.hasNext()){
            key = it.next();
            LogUtils.d("H5SystemShareReceiver", "key: "+key);
            LogUtils.d("H5SystemShareReceiver", "Component: "+String.valueOf(intent.getExtras().get(key)));
        }
    }
}
