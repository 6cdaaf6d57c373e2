/*
 * Runs when a UserStyleFragment animation finishes. It clears the splash guide for the fragment's
 * activity. When the captured activity matches the "/BizCommonUI/Theme" route, it also starts the
 * sign icon timer and, if CommonUiService resolves, reports a user-open dialog result and starts
 * loading promotion card data.
 */
package com.evmerel.theme.splash;

import androidx.fragment.app.FragmentActivity;

import com.evmerel.theme.apply.tryuse.TryUseActivityLifecycle;
import com.evmerel.theme.service.CommonUiService;
import com.evmerel.theme.utils.AnimationEndListener2;
import com.evmerel.theme.utils.ThemeDialogManager;

import app.service.RouteNavigator;

public final class TryUseAnimationEndListener implements AnimationEndListener2 {
    public final UserStyleFragment fragment;
    public final FragmentActivity activity;

    public TryUseAnimationEndListener(UserStyleFragment userStyleFragment, FragmentActivity fragmentActivity) {
        this.fragment = userStyleFragment;
        this.activity = fragmentActivity;
    }

    @Override // com.evmerel.theme.utils.AnimationEndListener2
    public void onAnimationEnd() {
        UserStyleFragment userStyleFragment = this.fragment;
        SplashGuideManager.getInstance().newClear(userStyleFragment.getActivity());
        FragmentActivity fragmentActivity = this.activity;
        if (RouteNavigator.isInstance(fragmentActivity, "/BizCommonUI/Theme")) {
            TryUseActivityLifecycle.setSignIconTimer();
            CommonUiService commonUiService = RouteNavigator.getService(CommonUiService.class);
            // If the service does not resolve, both calls are skipped, but the timer has already
            // been started.
            if (commonUiService != null) {
                commonUiService.onThemeDialogResult(fragmentActivity, ThemeDialogManager.DialogResult.USER_OPEN);
                commonUiService.startGetPromotionCardData(fragmentActivity);
            }
        }
    }
}
