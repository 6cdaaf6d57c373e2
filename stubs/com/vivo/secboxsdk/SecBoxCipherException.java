package com.vivo.secboxsdk;

// Stands in for com.vivo.secboxsdk.SecBoxCipherException of the vendor SDK, which the build lacks:
// a failure of the secure box cipher, with its error code.
public class SecBoxCipherException extends Exception {
    private int mErrorCode;

    public SecBoxCipherException() {
    }

    public SecBoxCipherException(String message, int errorCode) {
        super(message);
        mErrorCode = errorCode;
    }

    public SecBoxCipherException(String message, Throwable cause, int errorCode) {
        super(message, cause);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
