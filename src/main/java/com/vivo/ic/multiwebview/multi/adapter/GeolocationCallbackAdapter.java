/*
 * Passes a geolocation decision (origin, allow, retain) from this module's callback type on to the
 * engine's callback, and silently drops it when no delegate was given.
 */
package com.vivo.ic.multiwebview.multi.adapter;

import com.vivo.ic.webkit.GeolocationPermissions;

public final class GeolocationCallbackAdapter implements GeolocationPermissions.Callback {
    public final com.vivo.v5.webkit.GeolocationPermissions.Callback callback;
    public GeolocationCallbackAdapter(com.vivo.v5.webkit.GeolocationPermissions.Callback delegate) {
        callback = delegate;
    }
    @Override
    public final void invoke(String origin, boolean allow, boolean retain) {
        if (callback != null) {
            callback.invoke(origin, allow, retain);
        }
    }
}
