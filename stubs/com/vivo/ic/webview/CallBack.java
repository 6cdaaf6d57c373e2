package com.vivo.ic.webview;

// Stands in for com.vivo.ic.webview.CallBack of the vendor SDK, which the build lacks.
public interface CallBack {
    void onCallBack(String p0, String p1);
}
