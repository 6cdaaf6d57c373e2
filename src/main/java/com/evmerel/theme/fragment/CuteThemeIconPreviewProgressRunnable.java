/*
 * Delivers one apply progress update from the icon apply callback to the fragment when the app
 * handler runs it. It logs the progress, pushes it to the apply manager's progress dialog and
 * sends message 114 to the fragment's handler.
 */
package com.evmerel.theme.fragment;

import android.os.Handler;

import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.utils.ThemeLog;

public final class CuteThemeIconPreviewProgressRunnable implements Runnable {
    public final Response response;
    public final CuteThemeIconPreviewFragment fragment;

    public CuteThemeIconPreviewProgressRunnable(Response response, CuteThemeIconPreviewFragment cuteThemeIconPreviewFragment) {
        this.response = response;
        this.fragment = cuteThemeIconPreviewFragment;
    }

    @Override // java.lang.Runnable
    public void run() {
        Response response = this.response;
        ThemeLog.nof("CuteThemeIconPreviewFragment", "doApply updateProgressDialog = " + response.progress);
        CuteThemeIconPreviewFragment cuteThemeIconPreviewFragment = this.fragment;
        ResApplyManager resApplyManager = cuteThemeIconPreviewFragment.resApplyManager;
        // The apply manager and the handler are each checked for null on their own, so either step
        // can be skipped while the log line always runs.
        if (resApplyManager != null) {
            resApplyManager.updateProgressDialog(response.progress);
        }
        Handler handler = cuteThemeIconPreviewFragment.handler;
        if (handler != null) {
            handler.sendEmptyMessage(114);
        }
    }
}
