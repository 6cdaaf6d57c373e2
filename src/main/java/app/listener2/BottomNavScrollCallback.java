package app.listener2;

import com.evmerel.theme.waterfallpage.view.ThemeListFragmentBase;

import app.blur.ScrollBlurCallback;

/**
 * Applies a theme list page's scroll ratios: the top ratio to the title bar (blur alpha, or
 * divider alpha when the blur did not take effect), the bottom ratio to the bottom navigation's
 * divider line.
 */
public final class BottomNavScrollCallback implements ScrollBlurCallback {
    public final ThemeListFragmentBase fragment;

    public BottomNavScrollCallback(ThemeListFragmentBase fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollTopCalculated(float scrollBlurRatio) {
        if (fragment.titleBarView != null) {
            if (fragment.titleBarView.getVToolbarBlurSuccess()) {
                fragment.titleBarView.setVToolbarBlureAlpha(scrollBlurRatio);
            } else {
                fragment.titleBarView.setTitleDividerAlpha(scrollBlurRatio);
            }
        }
    }

    @Override
    public void onScrollBottomCalculated(float scrollBlurRatio) {
        if (fragment.bottomNavLayout != null && fragment.bottomNavLayout.getBottomNavigationView() != null) {
            fragment.bottomNavLayout.getBottomNavigationView().setDividerLineAlpha(scrollBlurRatio);
        }
    }
}
