/*
 * Runnable that releases the progress dialog of the preview's apply manager, and does nothing if
 * the preview has no manager when it runs.
 */
package com.evmerel.theme;

import com.evmerel.theme.apply.ResApplyManager;

// 释放进度弹窗
public final class ReleaseProgressDialogTask implements Runnable {
    public final ImmersionResBasePreview preview;

    public ReleaseProgressDialogTask(ImmersionResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        ResApplyManager manager = this.preview.resApplyManager;
        if (manager != null) {
            manager.releaseProgressDialog();
        }
    }
}
