/*
 * Routes account broadcasts to the callback held by an AccountReceiverManager. Login, logoff and
 * name-change actions each call the matching callback method, and login reloads account info
 * first. Intents matched by ThemeUtils.inLiteAndThemeInstall, null intents and a missing callback
 * are all ignored.
 */
package com.evmerel.theme.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import account2.VivoAccountManager;

public class AccountChangeReceiver extends BroadcastReceiver {
    public final AccountReceiverManager listener;

    public AccountChangeReceiver(AccountReceiverManager listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ThemeUtils.inLiteAndThemeInstall(intent)) {
            return;
        }

        // The callback is read on every broadcast, so it can be set or cleared after registration;
        // listener itself must be non-null.
        if (intent == null || listener.callback == null) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.equals(action, "com.evmerel.theme.ACTION_ACCOUNT_LOGIN")) {
            // Account info is reloaded before accountLogin runs; any other action falls through
            // with no call.
            VivoAccountManager.getInstance().loadAccountInfo(false, null);
            listener.callback.accountLogin();
        } else if (TextUtils.equals(action, "com.evmerel.theme.ACTION_ACCOUNT_LOGOFF")) {
            listener.callback.accountLogoff();
        } else if (TextUtils.equals(action, "com.evmerel.theme.ACTION_ACCOUNT_NAMECHANGE")) {
            listener.callback.accountNameChange();
        }
    }
}
