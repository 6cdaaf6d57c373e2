package com.vivo.secboxsdk;

// Stands in for com.vivo.secboxsdk.SecBoxCipherException of the vendor SDK, which the build lacks.
public class SecBoxCipherException extends Exception {
    public SecBoxCipherException() {
    }
    public SecBoxCipherException(String p0, int p1) {
    }
    public SecBoxCipherException(String p0, Object p1, int p2) {
    }
}
