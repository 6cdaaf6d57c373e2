/*
 * Receives the result of installing the effect-engine package and reacts on the preview. SUCCESS
 * shows a success toast; FAILED writes a debug log, shows a failure toast and runs the
 * download-failure handler. Both results then release the install dialog.
 */
package app.preview.callbacks;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.preview.nonimmersive.ResBasePreview;
import com.evmerel.theme.utils.DownloadUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ToastUtils;

public final class InstallResultCallback implements ApplyThemeUtils.InstallCallback {
    public final ResBasePreview preview;

    public InstallResultCallback(ResBasePreview preview) {
        this.preview = preview;
    }

    @Override
    public void installResult(ThemeConstants.InstallApkResult resCode) {
        // Any result other than SUCCESS or FAILED falls through both branches, so no toast is
        // shown and the install dialog stays in place.
        boolean needDismiss = resCode == ThemeConstants.InstallApkResult.SUCCESS;

        if (needDismiss) {
            // The toast uses the application instance while its text comes from the preview's
            // string resources.
            ToastUtils.showToast(ThemeApp.getInstance(), preview.getString(R.string.install_successful));
            preview.releaseEffectEngineInstallDialog();
        } else if (resCode == ThemeConstants.InstallApkResult.FAILED) {
            ThemeLog.d("ResBasePreview", "InstallCallback FAILED");
            ToastUtils.showToast(ThemeApp.getInstance(), preview.getString(R.string.clock_updating_failed));
            DownloadUtils.handleEffectEngineDownloadFailded();
            preview.releaseEffectEngineInstallDialog();
        }

    }
}
