package com.vivo.v5.webkit;

// Stands in for com.vivo.v5.webkit.GeolocationPermissions of the vendor SDK, which the build lacks.
public class GeolocationPermissions {
    public interface Callback {
        void invoke(String origin, boolean allow, boolean retain);
    }
}
