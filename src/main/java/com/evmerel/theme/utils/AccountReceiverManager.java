/*
 * Registers a receiver on the app's local broadcast manager for the login, logoff and name-change
 * account actions as soon as an instance is built, and keeps a callback next to it. resetCallback
 * clears the callback and unregisters the receiver, after which this instance gets no more account
 * broadcasts.
 */
package com.evmerel.theme.utils;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.evmerel.theme.ThemeApp;

public class AccountReceiverManager {
    public LocalBroadcastManager localBroadcastManager;
    public BroadcastReceiver receiver;
    public AccountCallback callback;
    public AccountReceiverManager() {
        callback = null;
        receiver = null;
        localBroadcastManager = LocalBroadcastManager.getInstance(ThemeApp.getInstance());
        // The receiver is given this manager and is registered right here, so broadcasts can
        // arrive before setCallback runs, while callback is still null.
        receiver = new AccountChangeReceiver(this);

        IntentFilter filter = new IntentFilter();
        filter.addAction("com.evmerel.theme.ACTION_ACCOUNT_LOGIN");
        filter.addAction("com.evmerel.theme.ACTION_ACCOUNT_LOGOFF");
        filter.addAction("com.evmerel.theme.ACTION_ACCOUNT_NAMECHANGE");
        localBroadcastManager.registerReceiver(receiver, filter);
    }

    public void resetCallback(){
        callback = null;
        // Nulling the receiver after unregistering makes a second resetCallback skip the
        // unregister.
        if (receiver != null) {
            localBroadcastManager.unregisterReceiver(receiver);
            receiver = null;
        }
    }

    public void setCallback(AccountCallback callback) {
        this.callback = callback;
    }

    public interface AccountCallback {
        void accountLogin();
        void accountLogoff();
        void accountNameChange();
    }

}
