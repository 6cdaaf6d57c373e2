package com.vivo.seckeysdk.utils;

// Stands in for com.vivo.seckeysdk.utils.SecurityKeyException of the vendor SDK, which the build lacks.
public class SecurityKeyException extends Exception {
    public SecurityKeyException() {
    }
    public SecurityKeyException(int p0) {
    }
    public SecurityKeyException(Object p0, int p1) {
    }
    public int getErrorCode() { return 0; }
    public static boolean keyVersionNotMatched(int p0) { return false; }
    public boolean needUpdateKey() { return false; }
}
