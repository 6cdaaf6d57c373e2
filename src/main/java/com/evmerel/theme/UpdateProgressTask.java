/*
 * Pushes one apply progress value to a preview. It logs the value, updates the apply manager's
 * progress dialog when a manager exists, and sends message 114 to the preview's handler when one
 * exists.
 */
package com.evmerel.theme;

import android.os.Handler;

import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.apply.Response;

// 进度更新任务
public final class UpdateProgressTask implements Runnable {
    public final Response response;
    public final ImmersionResBasePreview preview;

    public UpdateProgressTask(Response response, ImmersionResBasePreview preview) {
        this.response = response;
        this.preview = preview;
    }

    @Override
    public void run() {
        StringBuilder logBuilder = new StringBuilder("doApply updateProgressDialog = ");
        androidx.compose.material.ripple.n_2.x(logBuilder, this.response.progress, "ImmersionResBasePreview");
        ResApplyManager manager = this.preview.resApplyManager;
        // The progress is read from the response when the task runs, not when the task is created.
        if (manager != null) {
            manager.updateProgressDialog(this.response.progress);
        }
        Handler adapterHelper = this.preview.adapterHelper;
        if (adapterHelper != null) {
            adapterHelper.sendEmptyMessage(114);
        }
    }
}
