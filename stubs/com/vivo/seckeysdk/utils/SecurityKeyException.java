package com.vivo.seckeysdk.utils;

// Stands in for com.vivo.seckeysdk.utils.SecurityKeyException of the vendor SDK, which the build
// lacks: a security-key failure with its error code. The codes of a key version mismatch or of a
// key needing an update are the vendor's and unknown here, so no code is taken for either.
public class SecurityKeyException extends Exception {
    private final int mErrorCode;

    public SecurityKeyException() {
        mErrorCode = 0;
    }

    public SecurityKeyException(int errorCode) {
        super("error code " + errorCode);
        mErrorCode = errorCode;
    }

    public SecurityKeyException(Object message, int errorCode) {
        super(String.valueOf(message));
        mErrorCode = errorCode;
    }

    public int getErrorCode() { return mErrorCode; }

    public static boolean keyVersionNotMatched(int errorCode) { return false; }

    public boolean needUpdateKey() { return false; }
}
