package com.evmerel.account.base;

import android.accounts.Account;

/**
 * Told when the accounts on the device change.
 */
public interface OnBBKAccountsUpdateListener {
    void onAccountsUpdated(Account[] accounts);
}
