package com.vivo.ic.webkit;

import android.net.Uri;

// Stands in for com.vivo.ic.webkit.PermissionRequest of the vendor SDK, which the build lacks.
public interface PermissionRequest {
    Uri getOrigin();
    String[] getResources();
    void deny();
    void grant(String[] p0);
}
