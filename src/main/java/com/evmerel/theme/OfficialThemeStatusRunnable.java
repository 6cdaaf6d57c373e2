/*
 * Asks the preview's resDownloadService, through callCommonMethod, for the official status of the
 * preview's theme, keyed by its res id. A new BookingStatusCallback bound to the same preview
 * receives the answer.
 */
package com.evmerel.theme;

import android.os.RemoteException;

public class OfficialThemeStatusRunnable implements Runnable {
    public final ImmersionResPreviewLocal preview;
    public OfficialThemeStatusRunnable(ImmersionResPreviewLocal preview) {
        this.preview = preview;
    }
    public void run() {
        try {
            ImmersionResPreviewLocal.BookingStatusCallback callback = new ImmersionResPreviewLocal.BookingStatusCallback(preview);
            preview.resDownloadService.callCommonMethod("queryOfficialThemeStatus", preview.themeItem.getResId(), callback);
        } catch (RemoteException e) {
            // A RemoteException from the remote call is handled here and does not leave run().
            androidx.recyclerview.widget.a_2.m(e, text2.ConcatUtils.newBuilderWith("checkWaitWlanState: error = "), "ImmersionResPreviewLocal");
        }
    }
}
