package com.vivo.v5.webkit;

import android.net.Uri;

// Stands in for com.vivo.v5.webkit.PermissionRequest of the vendor SDK, which the build lacks.
public class PermissionRequest {
    public Uri getOrigin() { return null; }
    public String[] getResources() { return null; }
    public void grant(String[] p0) {}
    public void deny() {}
}
