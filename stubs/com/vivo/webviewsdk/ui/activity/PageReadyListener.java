// Stands in for the web view SDK's PageReadyListener: told when the page's JS objects are about
// to be added.
package com.vivo.webviewsdk.ui.activity;

public interface PageReadyListener {
    void onReady();
}
