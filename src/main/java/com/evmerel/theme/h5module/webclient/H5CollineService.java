/*
 * Declares operations that apply night-mode or dark settings to a WebView.
 */
package com.evmerel.theme.h5module.webclient;

import android.webkit.WebView;

public interface H5CollineService {

    void updateWebViewNightMode(WebView webView, boolean isNightMode);

    void setWebViewDark(WebView webView, boolean dark);
}
