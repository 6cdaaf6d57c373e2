package com.vivo.ic.multiwebview;

import android.content.Context;

// Stands in for com.vivo.ic.multiwebview.CommonJsBridge of the vendor SDK, which the build lacks.
public class CommonJsBridge {
    public static Context mContext;
    public static android.view.inputmethod.InputMethodManager mInputMethodManager;
    public static android.view.View mWebView;
    public void exit(String p0, String p1) {}
    public void login(String p0, String p1) {}
    public void share(String p0, String p1) {}
}
