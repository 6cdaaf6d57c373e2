/*
 * Runs the remote call queryOfficialThemeStatus on the preview's download service for the item's
 * res id. It passes an OfficialStatusResponseHandler tied to that preview, which receives the
 * reply later.
 */
package com.evmerel.theme;

import android.os.RemoteException;

import com.vivo.wallet.pay.plugin.model.ExceptionLogger;

public final class OfficialStatusQueryTask implements Runnable {
    public final ImmersionResPreviewLocal preview;

    public OfficialStatusQueryTask(ImmersionResPreviewLocal preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        ImmersionResPreviewLocal immersionResPreviewLocal = preview;
        OfficialStatusResponseHandler responseHandler = null;
        try {
            responseHandler = new OfficialStatusResponseHandler(immersionResPreviewLocal);
            // The preview's service and theme item must be non-null when this runs; a
            // RemoteException is only logged, with no retry.
            immersionResPreviewLocal.resDownloadService.callCommonMethod("queryOfficialThemeStatus", immersionResPreviewLocal.themeItem.getResId(), responseHandler);
        } catch (RemoteException e) {
            ExceptionLogger.logException(e, new StringBuilder("checkWaitWlanState: error = "), "ImmersionResPreviewLocal");
        }
    }
}
