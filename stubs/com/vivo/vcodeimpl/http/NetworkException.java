package com.vivo.vcodeimpl.http;

// Stands in for com.vivo.vcodeimpl.http.NetworkException of the vendor SDK, which the build lacks;
// unchecked, as SecManager throws it from methods that declare nothing. Keeps its error code.
public class NetworkException extends RuntimeException {
    private final int code;

    public NetworkException() {
        code = 0;
    }
    public NetworkException(int p0, String p1) {
        super(p1);
        code = p0;
    }
    public int getCode() { return code; }
    public Object getErrorCode() { return code; }
}
