/*
 * Main-looper Handler for app-wide tasks, keyed on message.what. Code 3001 registers the theme
 * broadcast receiver and, depending on the overseas flag, either a settings observer or a custom
 * receiver. Code 3003 records the connection type and listens for connectivity changes. Code 3004
 * prints the broadcast log on a repeating timer. Code 3005 shows a failure toast, and code 3006
 * reloads two price-display flags from MMKV.
 */
package com.evmerel.theme;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.broadcast.BroadcastManager;

import com.evmerel.theme.net.NetworkUtilities;
import com.evmerel.theme.utils.MmkvUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;

import wallpaper2.LockScreenHelper;

public final class MainThemeHandler extends Handler {
    public final ThemeApp app;

    public MainThemeHandler(ThemeApp themeApp, Looper looper) {
        super(looper);
        this.app = themeApp;
    }

    @Override
    public final void handleMessage(Message message) {
        ThemeApp themeApp;
        super.handleMessage(message);
        int i = message.what;
        ThemeApp themeApp2 = ThemeApp.instance;
        ThemeApp themeApp3 = this.app;
        // One ThemeBroadcastReceiver instance serves the theme-changed action (registered with the
        // theme permission) and the time, timezone and close-system-dialogs actions.
        if (i == 3001) {
            ThemeLog.nof("ThemeApp", "main handler register receiver");
            themeApp3.getClass();
            ThemeBroadcastReceiver themeBroadcastReceiver = new ThemeBroadcastReceiver(themeApp3);
            BroadcastManager.addListenersByPermissionAccessTheme(themeApp3, "intent.action.theme.changed", themeBroadcastReceiver);
            BroadcastManager.addListeners(themeApp3, new String[]{"android.intent.action.TIME_SET", "android.intent.action.TIMEZONE_CHANGED", "android.intent.action.CLOSE_SYSTEM_DIALOGS"}, themeBroadcastReceiver);
            // Overseas builds observe settings instead of registering the custom receiver; only
            // one of the two is set up.
            if (themeApp3.overseas) {
                themeApp3.initSettingsObserver();
            } else {
                themeApp3.registerCustomReceiver();
            }
            // The return value is ignored; the call only makes sure the wallpaper manager instance
            // exists.
            LockScreenHelper.getWallpaperManagerInstance(ThemeApp.getInstance());
        } else if (3003 == i) {
            themeApp = themeApp3;
            // Stores the connection type at registration time, so the app has a starting value
            // before any connectivity broadcast arrives.
            themeApp.counter = NetworkUtilities.getConnectionType();
            BroadcastManager.addListeners(themeApp, new String[]{"android.net.conn.CONNECTIVITY_CHANGE"}, themeApp.callback);
        } else if (i == 3004) {
            BroadcastManager.printLogMsg();
            // Each 3004 message queues the next one 5000 ms later on the same handler, so the log
            // prints every 5 seconds until the messages are removed.
            themeApp3.mainHandler.sendEmptyMessageDelayed(3004, 5000L);
        } else if (3005 == i) {
            ToastUtils.showToast(ThemeApp.getInstance(), ThemeApp.getInstance().getString(R.string.added_fail));
        } else if (3006 == i) {
            // Both flags default to true when no value has been saved.
            ThemeApp.startupChecked = MmkvUtils.getBooleanValue("recommendPageShowPrice", true);
            ThemeApp.launchReady = MmkvUtils.getBooleanValue("resourceListShowPrice", true);
        }
    }
}
