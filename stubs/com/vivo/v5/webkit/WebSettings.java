package com.vivo.v5.webkit;

// Stands in for com.vivo.v5.webkit.WebSettings of the vendor SDK, which the build lacks.
public class WebSettings {
    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS, TEXT_AUTOSIZING }
    public enum TextSize { SMALLEST, SMALLER, NORMAL, LARGER, LARGEST }
    public enum PluginState { ON, ON_DEMAND, OFF }
    public enum RenderPriority { NORMAL, HIGH, LOW }
    public enum ZoomDensity { FAR, MEDIUM, CLOSE }
    public void setAppCacheEnabled(boolean p0) {}
    public void setCacheMode(int p0) {}
    public void setLayoutAlgorithm(LayoutAlgorithm algorithm) {}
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
