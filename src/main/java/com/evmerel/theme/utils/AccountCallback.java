/*
 * Declares callbacks for account login, logoff and account name changes.
 */
package com.evmerel.theme.utils;

public interface AccountCallback {
    void accountLogin();

    void accountLogoff();

    void accountNameChange();
}
