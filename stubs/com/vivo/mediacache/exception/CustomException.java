// Stands in for the vendor media cache SDK's com.vivo.mediacache.exception.CustomException: a
// download or parse failure with its error code (2000s for cache errors, 3000 plus the HTTP
// status for bad responses).
package com.vivo.mediacache.exception;

public class CustomException extends Exception {
    private final int mErrorCode;

    public CustomException(int errorCode, String message) {
        super(message);
        mErrorCode = errorCode;
    }

    public CustomException(int errorCode, String message, Throwable cause) {
        super(message, cause);
        mErrorCode = errorCode;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
