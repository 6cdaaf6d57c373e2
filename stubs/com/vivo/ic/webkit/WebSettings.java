package com.vivo.ic.webkit;

// Stands in for com.vivo.ic.webkit.WebSettings of the vendor SDK, which the build lacks.
public class WebSettings {
    public enum LayoutAlgorithm { NORMAL, SINGLE_COLUMN, NARROW_COLUMNS, TEXT_AUTOSIZING }
    public enum TextSize { SMALLEST, SMALLER, NORMAL, LARGER, LARGEST }
    public enum PluginState { ON, ON_DEMAND, OFF }
    public enum RenderPriority { NORMAL, HIGH, LOW }
    public enum ZoomDensity { FAR, MEDIUM, CLOSE }
    /**
     * Every setter in this stub has an empty body, so no setting reaches any web view.
     */
    public void setCacheMode(int p0) {}
    public void setDomStorageEnabled(boolean p0) {}
    public void setDatabaseEnabled(boolean p0) {}
    public void setBuiltInZoomControls(boolean p0) {}
    public void setUseWideViewPort(boolean p0) {}
    public void setLoadWithOverviewMode(boolean p0) {}
    public void setJavaScriptEnabled(boolean p0) {}
    public void setSavePassword(boolean p0) {}
}
