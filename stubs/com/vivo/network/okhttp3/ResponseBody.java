package com.vivo.network.okhttp3;

import java.io.InputStream;

// Stands in for com.vivo.network.okhttp3.ResponseBody of the vendor SDK, which the build lacks.
public class ResponseBody {
    public Object j() { return null; }
    public void close() {}
    public InputStream g() { return null; }
    public Object i() { return null; }
}
