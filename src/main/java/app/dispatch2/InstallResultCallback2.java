/*
 * Finishes an engine install started from a preview. It fills and closes the progress dialog, then
 * shows a success or failure toast. Failure also runs the lock-engine download failure handling.
 * Either way the resource is then applied from the preview.
 */
package app.dispatch2;

import android.content.res.Resources;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.bizcommon.R;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.ToastUtils;

public final class InstallResultCallback2 implements
    ApplyThemeUtils.InstallCallback {

    public final ImmersionResLitePreviewBase preview;

    public InstallResultCallback2(ImmersionResLitePreviewBase previewBase) {
        this.preview = previewBase;
    }

    @Override
    public void installResult(ThemeConstants.InstallApkResult result) {
        ThemeApp appInstance = ThemeApp.getInstance();
        Resources resource = appInstance.getResources();
        // Progress is set to 100 before closing so the dialog ends full whatever the outcome.
        this.preview.progressDialog.setProgress(100);

        // The dismiss is guarded because the dialog may already be closed.
        if (this.preview.progressDialog
            .isShowing()) {
            this.preview.progressDialog.dismiss();
        }

        ThemeConstants.InstallApkResult result2 = ThemeConstants.InstallApkResult.SUCCESS;
        if (result == result2) {
            ThemeApp application = ThemeApp.getInstance();
            String string = resource.getString(R.string.clock_updating_toast);
            ToastUtils.showToast(application, string);
        } else {
            ThemeApp application = ThemeApp.getInstance();
            String string = resource.getString(R.string.clock_updating_failed);
            ToastUtils.showToast(application, string);
            // Only the failure path runs this cleanup; success relies on the toast alone.
            DownloadUtils.handleLockEngineDownloadFailded();
        }
        // Apply runs after both results, so a failed install does not stop it; the local-source
        // flag comes from the preview.
        this.preview.applyRes(
            this.preview.isResFromLocal,
            false,
            false
        );
    }
}
