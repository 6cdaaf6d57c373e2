/*
 * Click handler for InstallThemeGuideActivity whose behaviour is fixed by the action type given at
 * construction. Type 0 logs and starts a quick install of a fixed system APK path, then closes the
 * activity. Any other type only closes the activity.
 */
package app.callback;

import android.app.Activity;
import android.view.View;

import com.evmerel.theme.internal.InstallThemeGuideActivity;
import com.evmerel.theme.utils.PackageInstallUtils;
import com.evmerel.theme.utils.ThemeLog;

public final class InstallGuideClickListener implements View.OnClickListener {
    public final int actionType;
    public final InstallThemeGuideActivity activity;

    public InstallGuideClickListener(InstallThemeGuideActivity activity, int actionType) {
        this.actionType = actionType;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.actionType) {
            case 0:
                Activity host = this.activity;
                int i = InstallThemeGuideActivity.defaultFlag;
                ThemeLog.i("InstallThemeGuideActivity", "click RECOVER_INSTALL start quickInstall.");
                PackageInstallUtils.quickInstall(host, "system/custom/app/BBKTheme/BBKTheme.apk", false);
                // The activity is finished as soon as quickInstall returns, with no check of its
                // outcome.
                host.finish();
                break;
            default:
                host = this.activity;
                i = InstallThemeGuideActivity.NO_INTERCEPT;
                host.finish();
                break;
        }
    }
}
