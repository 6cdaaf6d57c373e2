/*
 * Receives the privacy dialog's button events for a SplashPermissionFragment. Agreeing fades
 * defaultBootLayout out over 250 ms. PrivacyAgreeRunnable applies the agreement when the fade
 * ends, and ChannelRebuildRunnable runs at 1000 ms; both delays count from the click. Declining
 * sets unusedFlag and permission mode 2, refreshes the theme point widget and opens the
 * service-type dialog.
 */
package app.splash;

import android.animation.ObjectAnimator;
import android.view.animation.PathInterpolator;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.splash.adapter.SplashPermissionFragment;

public final class PrivacyDialogCallbacks {

    public final SplashPermissionFragment fragment;

    public PrivacyDialogCallbacks(SplashPermissionFragment fragment) {
        this.fragment = fragment;
    }

    public void onPositiveButtonClick() {
        PathInterpolator interpolator = new PathInterpolator(0.33f, 0.0f, 0.67f, 1.0f);
        ObjectAnimator animator = ObjectAnimator.ofFloat(fragment.defaultBootLayout, "alpha", new float[]{1.0f, 0.0f});
        animator.setDuration(250);
        animator.setInterpolator(interpolator);
        animator.start();
        ThemeApp.getInstance().getHandler().postDelayed(new PrivacyAgreeRunnable(this), 250);
        ThemeApp.getInstance().getHandler().postDelayed(new ChannelRebuildRunnable(), 1000);
    }

    public void onNegativeButtonClick() {
        fragment.unusedFlag = true;
        fragment.permissionMode = 2;
        SplashPermissionFragment.updateThemePointWidget(fragment);
        fragment.showServiceTypeDialogOS5();
    }

    public void onCheckBoxSelect(String condition, boolean isSelected) {
    }
}
