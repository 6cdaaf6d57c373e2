/*
 * Handles the broadcast that follows pinning the widget. It cancels any queued message with
 * what-code 3005 on the app handler, logs the from, appWidgetId and provider extras, and shows an
 * added-successfully toast. The extras are read only for that log line.
 */
package com.evmerel.theme.selfwidget;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;

public class ThemePointWidgetPinnedReceiver extends BroadcastReceiver {
    private static final String TAG = "ThemePointWidgetPinnedReceiver";
    @Override
    public void onReceive(Context context, Intent intent) {
        ThemeApp.getInstance().getHandler().removeMessages(3005);
        String from = intent.getStringExtra("from");
        int widgetId = intent.getIntExtra("appWidgetId", -1);
        ComponentName provider = intent.getParcelableExtra("provider");
        ThemeLog.d(TAG, "onReceive:   from = " + from + " , widgetId = " + widgetId  + " , provider =" + provider);
        ToastUtils.showToast(ThemeApp.getInstance(), ThemeApp.getInstance().getString(R.string.added_successfully_new));
    }
}
