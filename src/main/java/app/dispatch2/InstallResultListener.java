/*
 * Install callback that ends the install progress on the preview and, after a successful install,
 * continues into the live wallpaper apply.
 */
package app.dispatch2;

import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.preview.ImmersionResLitePreviewBase;
import com.evmerel.theme.utils.ThemeLog;

public final class InstallResultListener implements ApplyThemeUtils.InstallCallback {
    private final ImmersionResLitePreviewBase preview;

    public InstallResultListener(ImmersionResLitePreviewBase preview, boolean rescue) {
        this.preview = preview;
    }

    @Override
    public void installResult(ThemeConstants.InstallApkResult result) {
        // Both SUCCESS and FAILED release the progress dialog; only SUCCESS then starts the live
        // wallpaper apply. Any other result does nothing.
        if (result == ThemeConstants.InstallApkResult.SUCCESS) {
            int i = ImmersionResLitePreviewBase.INIT_INDEX;
            preview.releaseProgressDialog();
            // The progress dialog is released before the live wallpaper apply begins, so that step
            // starts with the install dialog already released.
            preview.startLiveWallpaperApply();
        } else if (result == ThemeConstants.InstallApkResult.FAILED) {
            // Failure is the only outcome logged here.
            ThemeLog.d("ImmersionResLitePreviewBase", "InstallCallback FAILED");
            int i2 = ImmersionResLitePreviewBase.INIT_INDEX;
            preview.releaseProgressDialog();
        }
    }
}
