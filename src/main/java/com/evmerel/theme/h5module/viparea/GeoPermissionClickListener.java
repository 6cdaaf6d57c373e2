/*
 * Turns a dialog button click into a geolocation permission answer. The stored mode picks whether
 * the deny or the allow helper on BaseH5Fragment.HtmlWebChrome is called. Either helper receives
 * the saved callback and origin, plus the clicked dialog and button.
 */
package com.evmerel.theme.h5module.viparea;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

public final class GeoPermissionClickListener implements DialogInterface.OnClickListener {

    public final GeolocationPermissions.Callback callback;
    public final String origin;
    public final int mode;

    public GeoPermissionClickListener(GeolocationPermissions.Callback callback, String origin, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Only mode 0 denies. Every other value, not just 1, takes the allow path.
        switch (mode) {
            case 0:
                BaseH5Fragment.HtmlWebChrome.denyGeolocationCallback(callback, origin, dialog, which);
                break;
            default:
                BaseH5Fragment.HtmlWebChrome.allowGeolocationCallback(callback, origin, dialog, which);
        }
    }
}
