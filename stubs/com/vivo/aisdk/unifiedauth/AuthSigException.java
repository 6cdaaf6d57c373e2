package com.vivo.aisdk.unifiedauth;

// Stands in for com.vivo.aisdk.unifiedauth.AuthSigException of the vendor SDK, which the build lacks.
public class AuthSigException extends Exception {
    public AuthSigException() {
    }
    public AuthSigException(Object p0) {
    }
}
