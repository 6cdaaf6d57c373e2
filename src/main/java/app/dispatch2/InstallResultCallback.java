/*
 * Finishes a lock-engine install. It fills and closes the preview's progress dialog, shows a
 * success or failure toast, and then applies the resource in both cases.
 */
package app.dispatch2;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.preview.ResLitePreviewBase;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.ToastUtils;

public final class InstallResultCallback implements InstallCallback {
    public final ResLitePreviewBase preview;

    public InstallResultCallback(ResLitePreviewBase imp) {
        this.preview = imp;
    }

    @Override
    public void installResult(boolean success) {
        // Progress is set to 100 even when the install failed, before the dialog is closed.
        preview.progressDialog.setProgress(100);
        if (preview.progressDialog.isShowing()) {
            preview.progressDialog.dismiss();
        }
        if (success) {
            ToastUtils
                    .showToast(ThemeApp.getInstance(),
                            preview.getString(R.string.clock_updating_toast));
        } else {
            ToastUtils
                    .showToast(ThemeApp.getInstance(),
                            preview.getString(R.string.clock_updating_failed));
            // Only the failure path runs the lock-engine download failure handling.
            DownloadUtils.handleLockEngineDownloadFailded();
        }
        // Applying runs after both outcomes, with isLockEnginePreview as the first flag and false
        // for the rest.
        preview.startApplyRes(preview.isLockEnginePreview, false, false, false);
    }
}
