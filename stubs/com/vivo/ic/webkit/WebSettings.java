package com.vivo.ic.webkit;

// Stands in for com.vivo.ic.webkit.WebSettings of the vendor SDK, which the build lacks.
public class WebSettings {
    public static Object LayoutAlgorithm;
    public static Object TextSize;
    public static Object PluginState;
    public static Object RenderPriority;
    public static Object ZoomDensity;
    public void setCacheMode(int p0) {}
    public void setDomStorageEnabled(boolean p0) {}
    public void setDatabaseEnabled(boolean p0) {}
    public void setBuiltInZoomControls(boolean p0) {}
    public void setUseWideViewPort(boolean p0) {}
    public void setLoadWithOverviewMode(boolean p0) {}
    public void setJavaScriptEnabled(boolean p0) {}
    public void setSavePassword(boolean p0) {}
}
