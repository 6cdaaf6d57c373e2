package com.vivo.ic.webkit;

import android.net.Uri;
import java.util.Map;

// Stands in for com.vivo.ic.webkit.WebResourceRequest of the vendor SDK, which the build lacks.
public interface WebResourceRequest {
    String getMethod();
    Map getRequestHeaders();
    Uri getUrl();
    boolean hasGesture();
    boolean isForMainFrame();
    boolean isRedirect();
}
