package com.vivo.v5.webkit;

// Stands in for com.vivo.v5.webkit.PermissionRequest of the vendor SDK, which the build lacks.
public class PermissionRequest {
    public Object getOrigin() { return null; }
    public Object getResources() { return null; }
    public void grant(String[] p0) {}
    public void deny() {}
}
