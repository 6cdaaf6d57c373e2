package com.vivo.v5.webkit;

// Stands in for com.vivo.v5.webkit.WebSettings of the vendor SDK, which the build lacks.
public class WebSettings {
    public static Object RenderPriority;
    public static Object LayoutAlgorithm;
    public static Object PluginState;
    public void setAppCacheEnabled(boolean p0) {}
    public void setCacheMode(int p0) {}
    public void setGeolocationEnabled(boolean p0) {}
    public void setDomStorageEnabled(boolean p0) {}
    public void setDefaultTextEncodingName(String p0) {}
    public void setBuiltInZoomControls(boolean p0) {}
    public void setLoadWithOverviewMode(boolean p0) {}
    public void setUseWideViewPort(boolean p0) {}
    public void setJavaScriptEnabled(boolean p0) {}
    public void setJavaScriptCanOpenWindowsAutomatically(boolean p0) {}
    public void setLoadsImagesAutomatically(boolean p0) {}
    public void setMixedContentMode(int p0) {}
    public void setAllowFileAccess(boolean p0) {}
    public void setTextZoom(int p0) {}
    public void setMediaPlaybackRequiresUserGesture(boolean p0) {}
    public Object getExtension() { return null; }
    /** The system's default user agent. */
    public String getUserAgentString() { return System.getProperty("http.agent"); }
    public void setAppCachePath(String p0) {}
}
