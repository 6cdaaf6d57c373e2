/*
 * Handles a click on a geolocation permission dialog, sending the click either to the deny handler
 * or to the allow handler in BaseH5Fragment.HtmlWebChrome.
 */
package com.evmerel.theme.h5module.activity;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

public final class GeolocationClickListener implements DialogInterface.OnClickListener {
    public final GeolocationPermissions.Callback callback;
    /**
     * Selects the handler: 0 means deny, and any other value means allow.
     */
    public final int kind;
    public final String url;

    public GeolocationClickListener(GeolocationPermissions.Callback callback, String str, int i) {
        this.kind = i;
        this.callback = callback;
        this.url = str;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (kind) {
            case 0:
                com.evmerel.theme.h5module.viparea.BaseH5Fragment.HtmlWebChrome.denyGeolocationCallback(callback, url, dialogInterface, i);
                return;
            default:
                com.evmerel.theme.h5module.viparea.BaseH5Fragment.HtmlWebChrome.allowGeolocationCallback(callback, url, dialogInterface, i);
                return;
        }
    }
}
