package com.evmerel.theme.utils;

/**
 * Told by ThemeAccountManager when the account logs in, logs off or changes its name.
 */
public interface AccountStateListener {
    void accountLogin();

    void accountLogoff();

    void accountNameChange();
}
