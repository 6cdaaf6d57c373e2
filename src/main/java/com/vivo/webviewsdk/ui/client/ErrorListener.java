/*
 * Receives the integer error codes (0, 1, 3 or 4) that the web view clients report.
 */
package com.vivo.webviewsdk.ui.client;

public interface ErrorListener {
    void onError(int i);
}
