/*
 * Keeps the fragment's active handwriting view in step with the pager. On each page selection it
 * takes the adapter's current view, gives it the fragment's pen settings and refreshes the foot
 * buttons.
 */
package app.font.handwriting;

import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.makefont.HandWritingFragment;

public final class HandWritingPageListener implements ViewPager.OnPageChangeListener {
    public final HandWritingFragment fragment;

    public HandWritingPageListener(HandWritingFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The view is read from the adapter, and it can be null if that page's view has not been
        // created yet.
        fragment.handWritingView = fragment.pagerAdapter.getCurView();
        if (fragment.handWritingView != null) {
            fragment.handWritingView.setPenInfo(fragment.penInfo);
        }

        // The buttons refresh even when the view is null, so they reflect the new page.
        fragment.updateFootButtons();
    }
}
