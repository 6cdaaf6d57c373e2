package com.vivo.v5.webkit;

import android.net.Uri;

import java.util.Map;

// Stands in for com.vivo.v5.webkit.WebResourceRequest of the vendor SDK, which the build lacks.
public interface WebResourceRequest {
    Uri getUrl();
    boolean isForMainFrame();
    boolean isRedirect();
    boolean hasGesture();
    String getMethod();
    Map<String, String> getRequestHeaders();
}
