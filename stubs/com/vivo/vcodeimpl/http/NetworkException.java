package com.vivo.vcodeimpl.http;

// Stands in for com.vivo.vcodeimpl.http.NetworkException of the vendor SDK, which the build lacks.
public class NetworkException extends Exception {
    public NetworkException() {
    }
    public NetworkException(int p0, String p1) {
    }
    public int getCode() { return 0; }
    public Object getErrorCode() { return null; }
}
