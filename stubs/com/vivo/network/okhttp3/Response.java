package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.Response of the vendor SDK, which the build lacks.
public class Response extends n0_2 {
    public ResponseBody x;
    public Object t;
    public int code;
    public Protocol protocol;
    public ResponseBody body;
    public String header(String p0) { return null; }
}
