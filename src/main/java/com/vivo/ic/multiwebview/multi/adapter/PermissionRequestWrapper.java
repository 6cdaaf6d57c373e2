/*
 * Wraps an engine permission request so code using this module's PermissionRequest can read its
 * origin and resources and answer it with grant or deny.
 */
package com.vivo.ic.multiwebview.multi.adapter;

import android.net.Uri;

import com.vivo.ic.webkit.PermissionRequest;

public final class PermissionRequestWrapper implements PermissionRequest {
    public final com.vivo.v5.webkit.PermissionRequest delegate;

    public PermissionRequestWrapper(com.vivo.v5.webkit.PermissionRequest permissionRequest) {
        this.delegate = permissionRequest;
    }

    @Override
    public final Uri getOrigin() {
        if (delegate != null) {
            return delegate.getOrigin();
        }
        // Without a delegate, answers are dropped and queries fall back to Uri.EMPTY and an empty
        // array instead of null.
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
