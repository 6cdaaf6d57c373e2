/*
 * Runnable that asks the preview's ResApplyManager to release its progress dialog, and does
 * nothing when no manager is set.
 */
package app.dispatch2;

import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;

/**
 * 释放进度对话框任务
 */
public final class ReleaseProgressDialogTask implements Runnable {
    public final ImmersionResLitePreviewBase preview;

    public ReleaseProgressDialogTask(ImmersionResLitePreviewBase preview) {
        this.preview = preview;
    }

    @Override
    public void run() {
        // 释放 ResApplyManager 中持有的进度对话框资源
        ResApplyManager applyManager = preview.applyManager;
        if (applyManager != null) {
            applyManager.releaseProgressDialog();
        }
    }
}
