package com.evmerel.account.base;

/**
 * Account data kept by the account SDK; the token comes from the account service client.
 */
public class AccountBase {
    private static final AccountBase INSTANCE = new AccountBase();

    private AccountBase() {
    }

    public static AccountBase getInstance() {
        return INSTANCE;
    }

    public String getvivotoken() {
        return BBKAccountManager.getInstance().getvivoToken();
    }
}
