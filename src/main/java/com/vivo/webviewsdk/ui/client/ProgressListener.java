/*
 * Receives page-load progress values forwarded by either chrome client.
 */
package com.vivo.webviewsdk.ui.client;

public interface ProgressListener {
    void onProgress(int i);
}
