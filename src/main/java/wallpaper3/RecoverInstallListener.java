/*
 * A dialog callback. When the user picks RECOVER_INSTALL, it quick-installs the theme APK from a
 * fixed system path. It then finishes the calling activity and the activities below it with the
 * same affinity. Any other dialog result does nothing.
 */
package wallpaper3;

import android.app.Activity;
import android.content.Context;

import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.ThemeDialogManager;
import com.evmerel.theme.utils.DialogResultCallback;

public final class RecoverInstallListener implements DialogResultCallback {
    public final Context context;
    public final boolean forceInstall;

    @Override
    public final void onDialogResult(ThemeDialogManager.DialogResult dialogResult) {
        Context context = this.context;
        boolean productPath = this.forceInstall;
        if (dialogResult == ThemeDialogManager.DialogResult.RECOVER_INSTALL) {
            // forceInstall is passed through unchanged as the install call's last argument.
            com.evmerel.theme.utils.PackageInstallUtils.quickInstall(context, "system/custom/app/BBKTheme/BBKTheme.apk", false, null, productPath);
            // The cast requires the context to be an Activity.
            if (context != null) {
                ((Activity) context).finishAffinity();
            }
        }
    }

    public RecoverInstallListener(Context context, boolean forceInstall) {
        this.context = context;
        this.forceInstall = forceInstall;
    }
}
