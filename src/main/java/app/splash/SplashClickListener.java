/*
 * Skips the splash guide on click. It turns off the new-version guide flag, calls
 * SplashGuideManager's jumpToTheme and clear with the host activity, and reports a splash click
 * with an empty id and code 3.
 */
package app.splash;

import android.view.View;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.splash.SplashGuideManager;
import com.evmerel.theme.splash.adapter.SplashPermissionFragment;
import com.evmerel.theme.utils.ThemeDialogManager;

public final class SplashClickListener implements View.OnClickListener {

    public final SplashPermissionFragment fragment;

    public SplashClickListener(SplashPermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ThemeDialogManager.setShowNewVersionGuide(false);
        SplashGuideManager.getInstance().jumpToTheme(fragment.getActivity());
        SplashGuideManager.getInstance().clear(fragment.getActivity());
        VivoDataReporter.getInstance().reportSplashClick("", 3);
    }
}
