/*
 * Presents the engine's file chooser request through the FileChooserParams class this module
 * exposes, forwarding every method to the wrapped params object. When that object is null, each
 * method returns a fixed fallback instead of throwing: mode 0, an empty accept-type array, capture
 * off, and an empty title and filename hint.
 */
package com.vivo.ic.multiwebview.multi.adapter;

import android.content.Intent;

import com.vivo.ic.webkit.WebChromeClient;

public final class FileChooserParamsAdapter extends WebChromeClient.FileChooserParams {
    public final com.vivo.v5.webkit.WebChromeClient.FileChooserParams params;
    public FileChooserParamsAdapter(
            com.vivo.v5.webkit.WebChromeClient.FileChooserParams fileChooserParams) {
        params = fileChooserParams;
    }
    @Override
    public final int getMode() {
        return params != null ? params.getMode() : 0;
    }

    @Override
    public final String[] getAcceptTypes() {
        return params != null ? params.getAcceptTypes() : new String[0];
    }

    @Override
    public final boolean isCaptureEnabled() {
        return params != null && params.isCaptureEnabled();
    }

    @Override
    public final CharSequence getTitle() {
        return params != null ? params.getTitle() : "";
    }

    @Override
    public final String getFilenameHint() {
        return params != null ? params.getFilenameHint() : "";
    }

    @Override
    public final Intent createIntent() {
        // createIntent is the one method whose fallback is null, so callers must check the result
        // before starting an activity with it.
        return params != null ? params.createIntent() : null;
    }
}
