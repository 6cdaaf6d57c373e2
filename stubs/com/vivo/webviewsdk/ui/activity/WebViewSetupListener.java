// Stands in for the web view SDK's WebViewSetupListener: told before the web view gets its
// clients.
package com.vivo.webviewsdk.ui.activity;

public interface WebViewSetupListener {
    void onSetup();
}
