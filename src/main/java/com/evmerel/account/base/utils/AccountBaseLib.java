package com.evmerel.account.base.utils;

import android.content.Context;

import com.evmerel.theme.ThemeApp;

/**
 * Gives the account SDK the application context.
 */
public final class AccountBaseLib {
    private AccountBaseLib() {
    }

    public static Context getContext() {
        return ThemeApp.getInstance();
    }
}
