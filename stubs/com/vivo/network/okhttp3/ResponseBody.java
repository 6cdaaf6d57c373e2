package com.vivo.network.okhttp3;

import java.io.InputStream;

// Stands in for com.vivo.network.okhttp3.ResponseBody of the vendor SDK, which the build lacks.
public class ResponseBody {
    public String j() { return null; }
    public void close() {}
    /** The body as text; no body is read here. */
    public String string() throws java.io.IOException { return ""; }
    public InputStream g() { return null; }
    public okio.BufferedSource i() { return null; }
}
