/*
 * Runnable that carries one parsed apply-progress Response onto the handler's thread: it logs the
 * progress, passes it to the fragment's progress dialog, then signals the fragment's uiHandler
 * with message 114.
 */
package com.evmerel.theme.fragment;

import android.os.Handler;

import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.utils.ThemeLog;

public final class ApplyResponseTask implements Runnable {
    public final CuteThemeImmersionPreviewFragment fragment;
    public final Response response;

    public ApplyResponseTask(Response response, CuteThemeImmersionPreviewFragment cuteThemeImmersionPreviewFragment) {
        this.response = response;
        this.fragment = cuteThemeImmersionPreviewFragment;
    }

    @Override // java.lang.Runnable
    public final void run() {
        Response response = this.response;
        ThemeLog.nof("CuteThemeImmersionPreviewFragment", "doApply updateProgressDialog = " + response.progress);
        CuteThemeImmersionPreviewFragment cuteThemeImmersionPreviewFragment = this.fragment;
        // The manager and the handler are both read from the fragment when the task runs; either
        // may be null, and each step is skipped on its own.
        ResApplyManager resApplyManager = cuteThemeImmersionPreviewFragment.applyManager;
        if (resApplyManager != null) {
            resApplyManager.updateProgressDialog(response.progress);
        }
        Handler handler = cuteThemeImmersionPreviewFragment.uiHandler;
        if (handler != null) {
            handler.sendEmptyMessage(114);
        }
    }
}
