/*
 * Presents a com.vivo.v5.webkit resource request through the com.vivo.ic.webkit WebResourceRequest
 * interface. Each getter asks the delegate when there is one. Otherwise it returns a neutral
 * value: an empty method, an empty header map, Uri.EMPTY or false.
 */
package com.vivo.ic.multiwebview.multi.adapter;

import android.net.Uri;

import com.vivo.ic.webkit.WebResourceRequest;

import java.util.HashMap;
import java.util.Map;

public final class WebResourceRequestAdapter implements WebResourceRequest {

    public final com.vivo.v5.webkit.WebResourceRequest delegate;

    public WebResourceRequestAdapter(com.vivo.v5.webkit.WebResourceRequest delegate) {
        this.delegate = delegate;
    }

    @Override
    public final String getMethod() {
        if (delegate != null) {
            return delegate.getMethod();
        }
        return "";
    }

    @Override
    public final Map getRequestHeaders() {
        if (delegate != null) {
            return delegate.getRequestHeaders();
        }
        // Returns a fresh mutable map on each call, so a caller that adds headers does not affect
        // later calls.
        return new HashMap<String, String>();
    }

    @Override
    public final Uri getUrl() {
        if (delegate != null) {
            return delegate.getUrl();
        }
        return Uri.EMPTY;
    }

    @Override
    public final boolean hasGesture() {
        if (delegate != null) {
            return delegate.hasGesture();
        }
        return false;
    }

    @Override
    public final boolean isForMainFrame() {
        if (delegate != null) {
            return delegate.isForMainFrame();
        }
        return false;
    }

    @Override
    public final boolean isRedirect() {
        // Returns false whether or not a delegate is present; the delegate is never asked.
        return false;
    }
}
