package com.vivo.ic.webview;

// Stands in for com.vivo.ic.webview.CommonJsBridge of the vendor SDK, which the build lacks.
public class CommonJsBridge {
    public void login(String p0, String p1) {}
    public void share(String p0, String p1) {}
    public boolean isLogin() { return false; }
    public void webViewFull(String p0, String p1) {}
    public void exit(String p0, String p1) {}
}
