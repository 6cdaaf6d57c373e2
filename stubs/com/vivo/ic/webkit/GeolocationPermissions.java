package com.vivo.ic.webkit;

// Stands in for com.vivo.ic.webkit.GeolocationPermissions of the vendor SDK, which the build lacks.
public class GeolocationPermissions {
    public interface Callback {
        void invoke(String origin, boolean allow, boolean retain);
    }
}
