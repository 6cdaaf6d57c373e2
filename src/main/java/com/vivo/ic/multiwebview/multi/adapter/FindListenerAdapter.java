/*
 * Wraps a com.vivo.ic.webkit FindListener as a com.vivo.v5.webkit WebView.FindListener, storing it
 * unchanged as the delegate field.
 */
package com.vivo.ic.multiwebview.multi.adapter;

import com.vivo.v5.webkit.WebView;

public final class FindListenerAdapter implements WebView.FindListener {
    public final com.vivo.ic.webkit.WebView.FindListener delegate;

    public FindListenerAdapter(com.vivo.ic.webkit.WebView.FindListener delegate) {
        this.delegate = delegate;
    }

}
