package com.evmerel.theme;

import androidx.lifecycle.Observer;

import com.evmerel.theme.utils.ThemeUtils;

/**
 * Ends the splash state of the launcher screen when the splash resource is dismissed, as Theme
 * does when no splash is shown: the splash counts as finished and the navigation bar returns.
 */
public final class SplashDismissObserver implements Observer<Boolean> {
    public final Theme theme;

    public SplashDismissObserver(Theme theme) {
        this.theme = theme;
    }

    @Override
    public void onChanged(Boolean dismissed) {
        theme.splashShowing = false;
        theme.splashFinished = true;
        if (ThemeUtils.isVivoPhone() && theme.mainTabController != null) {
            theme.mainTabController.showNavigationBar();
        }
    }
}
