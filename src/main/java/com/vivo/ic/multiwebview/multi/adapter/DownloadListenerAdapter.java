/*
 * Wraps a com.vivo.ic.webkit DownloadListener in the com.vivo.v5.webkit DownloadListener type,
 * keeping it as the delegate field.
 */
package com.vivo.ic.multiwebview.multi.adapter;

import com.vivo.v5.webkit.DownloadListener;

public final class DownloadListenerAdapter implements DownloadListener {

    public final com.vivo.ic.webkit.DownloadListener delegate;

    public DownloadListenerAdapter(com.vivo.ic.webkit.DownloadListener delegate) {
        this.delegate = delegate;
    }
}
