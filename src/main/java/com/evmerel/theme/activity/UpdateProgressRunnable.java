/*
 * Carries one parsed progress Response to the preview's apply manager, logging the value first.
 * ApplyResponseCallback posts it for replies that are neither "success" nor "failed".
 */
package com.evmerel.theme.activity;

import androidx.compose.material.ripple.n_2;

public final class UpdateProgressRunnable implements java.lang.Runnable {
    public final com.evmerel.theme.apply.Response response;
    public final com.evmerel.theme.activity.CuteResFullPreview preview;

    public UpdateProgressRunnable(com.evmerel.theme.apply.Response response, com.evmerel.theme.activity.CuteResFullPreview de) {
        this.response = response;
        this.preview = de;
    }
    @Override
    public void run() {
        StringBuilder sb = new StringBuilder("doApply updateProgressDialog = ");
        n_2.x(sb, response.progress, "CuteResFullPreview");
        // The progress is passed on as received, with no range check here.
        preview.applyManager.updateProgressDialog(response.progress);
    }
}
