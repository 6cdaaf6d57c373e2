/*
 * Wraps a com.vivo.ic.webkit PictureListener in the com.vivo.v5.webkit WebView.PictureListener
 * type, keeping it unchanged as the delegate field.
 */
package com.vivo.ic.multiwebview.multi.adapter;

import com.vivo.v5.webkit.WebView;

public final class PictureListenerAdapter implements WebView.PictureListener {
    public final com.vivo.ic.webkit.WebView.PictureListener delegate;

    public PictureListenerAdapter(com.vivo.ic.webkit.WebView.PictureListener delegate) {
        this.delegate = delegate;
    }
}
