/*
 * Scroll handler for a ViewPager2 paired with a Material TabLayout, writing into a
 * ViewPager2BlurHelper. On each scroll frame it chooses the adjacent pair of pages and delegates
 * the alpha calculation to the helper's right- or left-swipe method. It then clamps the helper's
 * currentAlpha into [minAlpha, maxAlpha] and applies it to the view. Frames during a jump of more
 * than one tab are skipped, leaving that case to TabLayoutBlurListener.
 */
package norvomex;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.theme.utils.ThemeLog;
import com.google.android.material.tabs.TabLayout;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VLogUtils;

import java.util.List;

public final class ViewPager2BlurCallback extends ViewPager2.OnPageChangeCallback {
    public final ViewPager2BlurHelper helper;
    public final TabLayout tabLayout;
    public final View view;

    public ViewPager2BlurCallback(ViewPager2BlurHelper viewPagerSwitchUtils, TabLayout tabLayout, View view) {
        this.helper = viewPagerSwitchUtils;
        this.tabLayout = tabLayout;
        this.view = view;
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int nextOrPreviousPos;
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
        int selectedPosition = this.tabLayout.getSelectedTabPosition();
        if (Math.abs(position - selectedPosition) > 1) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("ViewPagerSwitchUtils", "Tab clicks with span greater than 1");
                return;
            }
            return;
        }

        // A position below the selected tab pairs it with the selected tab. Otherwise it pairs
        // with the next page, or with itself on the last page. In that last case min and max
        // coincide, so the clamp pins alpha to that page's value.
        boolean isDirection = position < selectedPosition;
        if (isDirection) {
            nextOrPreviousPos = selectedPosition;
        } else {
            nextOrPreviousPos = position == helper.alphaList.size() - 1 ? position : position + 1;
        }

        // Any failure, such as an alpha list shorter than the tab count, is logged with the
        // indices and list size. The clamp and apply below still run with whatever the alpha
        // fields hold at that point.
        try {
            if (isDirection) {
                ViewPager2BlurHelper.updateAlphaForRightSwipe(helper, position, selectedPosition, positionOffsetPixels);
            } else {
                ViewPager2BlurHelper.updateAlphaForLeftSwipe(helper, position, nextOrPreviousPos, positionOffsetPixels);
            }
        } catch (Exception e) {
            ThemeLog.e("ViewPagerSwitchUtils", "onPageScrolled: e is ", e);
            StringBuilder sb2 = new StringBuilder();
            sb2.append("onPageScrolled:position is ");
            sb2.append(position);
            sb2.append(" selectedTabPosition is ");
            sb2.append(selectedPosition);
            sb2.append(" nextOrPreviousPos is ");
            sb2.append(nextOrPreviousPos);
            sb2.append(" mAlphaList.size is ");
            List alphaList = this.helper.alphaList;
            sb2.append(alphaList != null ? alphaList.size() : 0);
            ThemeLog.e("ViewPagerSwitchUtils", sb2.toString());
        }

        // After a successful update the bounds come from the pair just read, so the applied alpha
        // stays between the two pages' alphas.
        this.helper.currentAlpha = Math.max(Math.min(this.helper.currentAlpha, this.helper.maxAlpha), this.helper.minAlpha);
        VBlurUtils.setMaterialAlpha(this.view, this.helper.currentAlpha);
    }

    @Override // androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
    public void onPageSelected(int position) {
        super.onPageSelected(position);
    }
}
