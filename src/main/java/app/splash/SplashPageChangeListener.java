/*
 * Keeps the fragment in step with the guide pager. Each selected page updates currentPage and the
 * indicator, drops any pending 1004 advance and then calls scheduleNextPage.
 */
package app.splash;

import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.splash.adapter.SplashPermissionFragment;

public final class SplashPageChangeListener implements ViewPager.OnPageChangeListener {

    public final SplashPermissionFragment fragment;

    public SplashPageChangeListener(SplashPermissionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        fragment.currentPage = position;
        fragment.positionIndicator.updateView(position);
        if (fragment.uiHandler != null) {
            // Clearing first means an advance left over from the previous page cannot fire right
            // after a manual swipe.
            fragment.uiHandler.removeMessages(1004);
        }
        fragment.scheduleNextPage();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
