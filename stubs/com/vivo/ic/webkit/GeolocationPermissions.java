package com.vivo.ic.webkit;

// Stands in for com.vivo.ic.webkit.GeolocationPermissions of the vendor SDK, which the build lacks.
public class GeolocationPermissions {
    public static class Callback {
        public void invoke(String p0, boolean p1, boolean p2) {}
    }

}
