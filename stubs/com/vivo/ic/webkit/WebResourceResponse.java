package com.vivo.ic.webkit;

import java.util.Map;

// Stands in for com.vivo.ic.webkit.WebResourceResponse of the vendor SDK, which the build lacks.
public class WebResourceResponse {
    public WebResourceResponse() {
    }
    public WebResourceResponse(String p0, String p1, Object p2) {
    }
    public WebResourceResponse(String p0, String p1, int p2, String p3, Object p4, InputStream p5) {
    }
    public void getData() {}
    public void getResponseHeaders() {}
    public void getReasonPhrase() {}
    public int getStatusCode() { return 0; }
    public Object getEncoding() { return null; }
    public int getMimeType() { return 0; }
    public static class InputStream {
    }

}
