/*
 * Dialog click listener that hands a geolocation permission callback and its origin to the
 * HtmlWebChrome helpers. It passes along the dialog and the clicked button. The three fields are
 * fixed in the constructor.
 */
package com.evmerel.theme.h5module.activity;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

public final class GeolocationPermissionListener implements DialogInterface.OnClickListener {
    public final int mode;
    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public GeolocationPermissionListener(GeolocationPermissions.Callback callback, String origin, int mode) {
        this.mode = mode;
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // Mode 0 routes the click to the deny helper; every other value, such as 1, goes to the
        // allow helper.
        switch (this.mode) {
            case 0:
                com.evmerel.theme.h5module.viparea.BaseH5Fragment.HtmlWebChrome.denyGeolocationCallback(this.callback, this.origin, dialog, which);
                break;
            default:
                com.evmerel.theme.h5module.viparea.BaseH5Fragment.HtmlWebChrome.allowGeolocationCallback(this.callback, this.origin, dialog, which);
                break;
        }
    }
}
