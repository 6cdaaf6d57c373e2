/*
 * Pager listener that asks the gift fragment to report gift exposure each time paging settles to
 * idle. Scroll and selection callbacks do nothing.
 */
package app.onboarding;

import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.splash.RecommendGiftFragment;

public class GiftPageChangeListener implements ViewPager.OnPageChangeListener {
    public final RecommendGiftFragment fragment;

    public GiftPageChangeListener(RecommendGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

    }
    @Override
    public void onPageScrollStateChanged(int state) {
        // Reporting on idle gives one report per settled page, rather than one for every scroll
        // frame or mid-drag selection.
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            this.fragment.reportGiftExpose();
        }
    }
}
