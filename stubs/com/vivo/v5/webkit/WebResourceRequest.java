package com.vivo.v5.webkit;

// Stands in for com.vivo.v5.webkit.WebResourceRequest of the vendor SDK, which the build lacks.
public class WebResourceRequest {
    public boolean isForMainFrame() { return false; }
    public String getUrl() { return null; }
}
