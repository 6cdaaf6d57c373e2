/*
 * Adapts a platform WebChromeClient.FileChooserParams to the com.vivo.ic.webkit FileChooserParams
 * type by forwarding every getter to the wrapped object. When that object is null, each getter
 * returns a fixed fallback instead: a null intent, an empty accept-type array, an empty filename
 * hint and title, mode 0 and capture turned off.
 */
package com.vivo.ic.multiwebview.multi.sys;

import android.content.Intent;

import com.vivo.ic.webkit.WebChromeClient;

public final class FileChooserParamsWrapper extends WebChromeClient.FileChooserParams {

    public final android.webkit.WebChromeClient.FileChooserParams delegate;

    public FileChooserParamsWrapper(android.webkit.WebChromeClient.FileChooserParams delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Intent createIntent() {
        return delegate != null ? delegate.createIntent() : null;
    }

    @Override
    public final String[] getAcceptTypes() {
        // A null delegate yields a new empty array on each call, so callers can iterate the result
        // without a null check.
        return delegate != null ? delegate.getAcceptTypes(): new String[0];
    }

    @Override
    public final String getFilenameHint() {
        return delegate != null ? delegate.getFilenameHint(): "";
    }

    @Override
    public final int getMode() {
        return delegate != null ? delegate.getMode(): 0;
    }

    @Override
    public final CharSequence getTitle() {
        return delegate != null ? delegate.getTitle(): "";
    }

    @Override
    public final boolean isCaptureEnabled() {
        return delegate != null ? delegate.isCaptureEnabled(): false;
    }
}
