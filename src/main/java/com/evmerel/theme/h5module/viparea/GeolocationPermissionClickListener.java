/*
 * Dialog button listener for a geolocation permission prompt. It holds the callback and origin of
 * one request, and on any click it hands them with the dialog to BaseH5Fragment.HtmlWebChrome:
 * type 0 denies and every other type allows.
 */
package com.evmerel.theme.h5module.viparea;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

public final class GeolocationPermissionClickListener implements DialogInterface.OnClickListener {
    public final int type;
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public GeolocationPermissionClickListener(GeolocationPermissions.Callback callback, String origin, int type) {
        this.type = type;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        switch (type) {
            case 0:
                BaseH5Fragment.HtmlWebChrome.denyGeolocationCallback(this.callback, this.origin, dialog, which);
                return;
            default:
                BaseH5Fragment.HtmlWebChrome.allowGeolocationCallback(this.callback, this.origin, dialog, which);
                return;
        }
    }
}
