/*
 * Click handler that books a download. It uses the booking callback when present; otherwise it
 * reports DOWNLOAD_BOOKING to the host's result callback. It then clears the traffic_download
 * flag.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

public final class TrafficDownloadClickListener implements DialogInterface.OnClickListener {

    public final ThemeDialogManager host;
    public final BookDownloadCallback bookingCallback;

    public TrafficDownloadClickListener(ThemeDialogManager host, BookDownloadCallback bookingCallback) {
        this.host = host;
        this.bookingCallback = bookingCallback;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        if(this.bookingCallback != null) {
            this.bookingCallback.bookDownload();
        } else {
            DialogResultCallback callback = this.host.callback;
            if(callback != null) {
                callback.onDialogResult(ThemeDialogManager.DialogResult.DOWNLOAD_BOOKING);
            }
        }
        // Runs on either path, even when neither callback exists, so any click clears the flag;
        // the which argument is ignored.
        MmkvUtils.putBooleanValue("traffic_download", false);
    }
}
