/*
 * Reacts to broadcasts on behalf of the app. A close-system-dialogs broadcast with reason
 * "homekey" asks the app's lifecycle callbacks to finish the union activity. A theme-changed
 * action refreshes the app's status-bar text colour flag, and any other non-empty action re-arms
 * the try-use timer.
 */
package com.evmerel.theme;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

public final class ThemeBroadcastReceiver extends BroadcastReceiver {
    public static final int CODE_NONE = 0;

    public final ThemeApp app;

    public ThemeBroadcastReceiver(ThemeApp app) {
        super();
        this.app = app;
    }

    @Override
    public void onReceive(Context context, Intent it) {
        if (it == null) {
            return;
        }
        String action = it.getAction();
        ThemeLog.nof("ThemeApp", "registerReceiver action " + action);
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if ("android.intent.action.CLOSE_SYSTEM_DIALOGS".equals(action)) {
            String reason = it.getStringExtra("reason");
            // The reason must equal "homekey" exactly. Other dialog-closing reasons are ignored.
            if (!TextUtils.equals(reason, "homekey")) {
                return;
            }
            if (app.lifecycleCallbacks != null) {
                app.lifecycleCallbacks.finishUnionActivity();
            }
            return;
        } else if ("intent.action.theme.changed".equals(action)) {
            // The status bar text colour follows the new theme.
            app.statusBarTextColorBlack = ThemeUtils.statusBarTextColorBlack();
        } else {
            // Every other action ends up here, so the actions this receiver is registered for
            // decide when the timer is reset.
            TryUseUtils.setTryUseIfNeededTimer(context, false);
        }
    }
}
