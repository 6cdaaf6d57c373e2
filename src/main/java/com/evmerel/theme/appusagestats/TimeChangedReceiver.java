/*
 * Listens for system clock and time zone change broadcasts and forwards each one to a single
 * Callback. Nothing is delivered until register() has been called.
 */
package com.evmerel.theme.appusagestats;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its callback when the system clock or time zone is changed.
 */
public class TimeChangedReceiver extends BroadcastReceiver {
    public interface Callback {
        void onTimeChanged();
    }

    private final Context context;
    private final Callback callback;

    public TimeChangedReceiver(Context context, Callback callback) {
        // Registering on the application context keeps the receiver from holding an activity
        // alive.
        this.context = context.getApplicationContext();
        this.callback = callback;
    }

    public void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        context.registerReceiver(this, filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null callback makes broadcasts no-ops; the intent's action is not inspected, so both
        // kinds of change reach the same method.
        if (callback != null) {
            callback.onTimeChanged();
        }
    }
}
