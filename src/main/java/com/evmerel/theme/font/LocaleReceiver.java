/*
 * A broadcast receiver forwards each action it receives to LocaleService through startService,
 * then notifies one static LocaleChangeListener. It returns early for the theme-install check, for
 * a null context or intent, and when the lite build is running while the theme app is still
 * installed.
 */
package com.evmerel.theme.font;

import app.format.TextHelper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.evmerel.theme.utils.LocaleChangeListener;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import wallpaper2.MiscHelpers;

public class LocaleReceiver extends BroadcastReceiver {
    /**
     * Static and single: addListener replaces any earlier listener, and the slot is shared by
     * every receiver instance.
     */
    public static LocaleChangeListener listener;

    public static void addListener(LocaleChangeListener l) {
        listener = l;
    }

    public static void removeListener() {
        listener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }
        if (context == null || intent == null) {
            ThemeLog.d("LocaleReceiver", "context or intent is null");
            return;
        }
        if (ThemeUtils.isLiteRunningWhenThemeNotUninstall(context)) {
            ThemeLog.d("LocaleReceiver", "lite receive broadcast when theme is not uninstall, just exit");
            return;
        }
        String action = intent.getAction();
        MiscHelpers.logDebugConcat("onReceive, action is: ", action, "LocaleReceiver");
        try {
            Intent localeIntent = new Intent(context, LocaleService.class);
            localeIntent.setAction(action);
            context.startService(localeIntent);
            // Copied to a local first so that a removeListener call between the null check and the
            // call cannot cause a null dereference.
            LocaleChangeListener current = listener;
            if (current != null) {
                current.onLocaleChange();
            }
        } catch (Exception e) {
            TextHelper.logError(e, new StringBuilder("onReceive: "), "LocaleReceiver");
        }
    }
}
