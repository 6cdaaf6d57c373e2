/*
 * Wraps the integer result code of an account request; isSuccess compares it with CODE_SUCCESS, so
 * CODE_NOT_LOGIN and every other value count as failure.
 */
package com.evmerel.account.base;

/**
 * Result code of an account request; 0 is success.
 */
public class AccountSDKRspCode {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_NOT_LOGIN = -1;

    private final int code;

    public AccountSDKRspCode(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    public boolean isSuccess() {
        return code == CODE_SUCCESS;
    }
}
