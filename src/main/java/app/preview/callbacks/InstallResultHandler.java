/*
 * Finishes an install step for the preview. It fills and closes the progress dialog, tells the
 * user whether the update worked, runs the lock engine failure handling on failure and then
 * restarts the apply.
 */
package app.preview.callbacks;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.ToastUtils;

public final class InstallResultHandler {
    public final ResBasePreview preview;

    public InstallResultHandler(ResBasePreview previewIn) {
        preview = previewIn;
    }

    public void installResult(boolean result) {
        // Progress goes to 100 before the dismiss, so the bar reads complete even if the dialog
        // was already hidden.
        preview.progressDialog.setProgress(100);
        if (preview.progressDialog.isShowing()) {
            preview.progressDialog.dismiss();
        }
        if (result) {
            ToastUtils.showToast(ThemeApp.getInstance(), preview.getString(R.string.clock_updating_toast));
        } else {
            ToastUtils.showToast(ThemeApp.getInstance(), preview.getString(R.string.clock_updating_failed));
            DownloadUtils.handleLockEngineDownloadFailded();
        }
        // Runs on success and failure alike, with all four flags false.
        preview.startApplyRes(false, false, false, false);
    }
}
