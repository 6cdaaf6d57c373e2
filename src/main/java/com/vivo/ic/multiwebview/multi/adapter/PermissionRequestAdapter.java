/*
 * Exposes an engine permission request through this module's PermissionRequest interface,
 * forwarding the origin and resource queries and the grant or deny answer to the delegate.
 */
package com.vivo.ic.multiwebview.multi.adapter;

import android.net.Uri;

import com.vivo.ic.webkit.PermissionRequest;

public final class PermissionRequestAdapter implements PermissionRequest {
    public final com.vivo.v5.webkit.PermissionRequest delegate;

    public PermissionRequestAdapter(com.vivo.v5.webkit.PermissionRequest delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Uri getOrigin() {
        if (delegate != null) {
            return delegate.getOrigin();
        }
        // With no delegate the queries still return usable values, Uri.EMPTY here and a
        // zero-length array below, so callers need no null check.
        return Uri.EMPTY;
    }

    @Override
    public final String[] getResources() {
        if (delegate != null) {
            return delegate.getResources();
        }
        return new String[0];
    }

    @Override
    public final void deny() {
        if (delegate != null) {
            delegate.deny();
        }
    }

    @Override
    public final void grant(String[] resources) {
        if (delegate != null) {
            delegate.grant(resources);
        }
    }
}
