/*
 * Immutable outcome of a theme apply. The success flag and message are fixed in the constructor
 * and read back through getters, and toString prints both for logging.
 */
package com.evmerel.theme.flip.theme;

public class ThemeApplyResult {
    private final boolean mIsSuccess;
    private final String mErrorMsg;

    public ThemeApplyResult(boolean isSuccess, String msg) {
        mIsSuccess = isSuccess;
        mErrorMsg = msg;
    }

    public String getErrorMsg() {
        return mErrorMsg;
    }

    public boolean isSuccess() {
        return mIsSuccess;
    }

    @Override
    public String toString() {
        return "ThemeApplyResult{" +
                "mIsSuccess=" + mIsSuccess +
                ", mErrorMsg='" + mErrorMsg + '\'' +
                '}';
    }
}
