/*
 * Dialog callback that acts only on the recover-install result. It reinstalls the theme app from a
 * fixed package path under system/custom and then closes every activity the app tracks; any other
 * result does nothing.
 */
package wallpaper2;

import android.content.Context;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.DialogResultCallback;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ThemeDialogManager;

public final class RecoverInstallListener implements DialogResultCallback {
    public final Context context;
    public final boolean forceInstall;

    public RecoverInstallListener(Context context, boolean forceInstall) {
        this.context = context;
        this.forceInstall = forceInstall;
    }

    @Override
    public final void onDialogResult(ThemeDialogManager.DialogResult result) {
        if (result == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
            // The forceInstall flag chosen at construction is passed through unchanged, and
            // activities are cleared only after quickInstall returns.
            PackageInstallUtils.quickInstall(this.context, "system/custom/app/BBKTheme/BBKTheme.apk", false, null, this.forceInstall);
            ThemeApp.getInstance().clearAllActivity();
        }
    }
}
