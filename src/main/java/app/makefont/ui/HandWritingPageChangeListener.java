/*
 * Keeps the fragment's current writing view in step with the pager. When a page is selected, it
 * takes the adapter's current view, applies the fragment's pen settings to it, and refreshes the
 * footer buttons. The scroll callbacks do nothing.
 */
package app.makefont.ui;

import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.makefont.HandWritingFragment;
import com.evmerel.theme.makefont.view.HandWritingView;

public class HandWritingPageChangeListener implements ViewPager.OnPageChangeListener {
    public final HandWritingFragment fragment;

    public HandWritingPageChangeListener(HandWritingFragment vHandWritingFragment) {
        this.fragment = vHandWritingFragment;
    }

    // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
        // The result can be null if the adapter has not built the view yet. ItemInstancedListener
        // sets it later when the view for the current item is created.
        this.fragment.handWritingView = this.fragment.pagerAdapter.getCurView();
        HandWritingView handWritingView = this.fragment.handWritingView;
        if (handWritingView != null) {
            handWritingView.setPenInfo(this.fragment.penInfo);
        }
        this.fragment.updateFootButtons();
    }
}
