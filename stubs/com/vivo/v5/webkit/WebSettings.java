/*
 * Every setter here except setUserAgentString ignores its argument, and no getter gives the value
 * back, whereas a real settings object keeps each value and applies it to the page.
 */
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
    /** The V5 extension settings; only the page theme (0 day, 1 night) is kept. */
    public static class Extension {
        private int pageThemeType;
        public void setPageThemeType(int type) { pageThemeType = type; }
        public int getPageThemeType() { return pageThemeType; }
    }
    private final Extension mExtension = new Extension();
    private String mUserAgent;
    public Extension getExtension() { return mExtension; }
    /** The user agent set last, else the system's default one. */
    public String getUserAgentString() { return mUserAgent != null ? mUserAgent : System.getProperty("http.agent"); }
    public void setUserAgentString(String ua) { mUserAgent = ua; }
    public void setDatabaseEnabled(boolean p0) {}
    public void setRenderPriority(RenderPriority p0) {}
    public void setPluginState(PluginState p0) {}
    public void setBlockNetworkImage(boolean p0) {}
    public void setAppCachePath(String p0) {}
}
