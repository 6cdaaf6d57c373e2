/*
 * Drives the top view's material alpha frame by frame as a ViewPager scrolls, for a
 * NorvoMexHelper. Each onPageScrolled call picks the two adjacent pages involved and takes their
 * alphas from the helper's list as minAlpha and maxAlpha. It then computes currentAlpha for the
 * scroll offset, clamps it into that range and applies it to the view. The value is also passed to
 * the helper's blurListener if one is set. Scrolls spanning more than one tab are left to
 * VTabLayoutBlurListener.
 */
package norvomex;

import app.tabs.anim.BlurAlphaCallback;
import android.view.View;

import androidx.profileinstaller.c_2;
import androidx.viewpager.widget.ViewPager;
import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.tabs.VTabLayout;

public final class VPageBlurListener implements ViewPager.OnPageChangeListener {
    public final NorvoMexHelper helper;
    public final VTabLayout tabLayout;
    public final View view;

    public VPageBlurListener(NorvoMexHelper norvoMexHelper, VTabLayout vTabLayout, View view) {
        this.helper = norvoMexHelper;
        this.tabLayout = vTabLayout;
        this.view = view;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        int nextOrPreviousPos;
        int selectedTabPosition = this.tabLayout.getSelectedTabPosition();
        // Frames during a multi-tab jump are skipped so they don't override the range maximum set
        // when the tab was unselected.
        if (Math.abs(position - selectedTabPosition) > 1) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("TabLayoutAnimationUtils", "\u8de8\u5ea6\u8d85\u8fc71\u7684tab\u70b9\u51fb");
                return;
            }
            return;
        }
        // A scroll position below the selected tab pairs it with the selected tab. Otherwise the
        // pair is position and position + 1, or the last page with itself. In that last case min
        // and max are equal, so the clamp below fixes alpha at that page's value.
        boolean isRightSwipe = position < selectedTabPosition;
        NorvoMexHelper helper = this.helper;
        if (isRightSwipe) {
            nextOrPreviousPos = selectedTabPosition;
        } else {
            nextOrPreviousPos = position == helper.alphaList.size() - 1 ? position : position + 1;
        }
        float blurRange = helper.blurRange;
        if (isRightSwipe) {
            helper.maxAlpha = Math.max(((Float) helper.alphaList.get(position)).floatValue(), ((Float) helper.alphaList.get(selectedTabPosition)).floatValue());
            float min = Math.min(((Float) helper.alphaList.get(position)).floatValue(), ((Float) helper.alphaList.get(selectedTabPosition)).floatValue());
            helper.minAlpha = min;
            // This value only serves as the ratio argument to c_2.B; currentAlpha is overwritten
            // on the next line. With alphas 0.2 and 0.8 and a blurRange of 48, it is 0.6 * 100 /
            // 48 = 1.25.
            float ratio = helper.currentAlpha = (helper.maxAlpha - min) * 100.0f / blurRange;
            // Pixels of the screen still to travel, capped at blurRange when passed on.
            // screenWidth must be current for this to follow the swipe.
            float remaining = helper.screenWidth - positionOffsetPixels;
            helper.currentAlpha = c_2.B(ratio, 100.0f, remaining > blurRange ? blurRange : remaining, min);
            float positionAlpha = (Float) helper.alphaList.get(position);
            // When the lower page is the less opaque one, alpha holds at max except in the first
            // blurRange pixels, where it rises linearly from the lower page's alpha. With alphas
            // 0.2 and 0.8, blurRange 48 and offset 24, it is 0.6 / 48 * 24 + 0.2 = 0.5.
            if (positionAlpha < (Float) helper.alphaList.get(selectedTabPosition)) {
                helper.currentAlpha = helper.maxAlpha;
                if (positionOffsetPixels <= blurRange) {
                    helper.currentAlpha = (helper.maxAlpha - helper.minAlpha) / blurRange * positionOffsetPixels + positionAlpha;
                }
            }
        } else {
            helper.maxAlpha = Math.max(((Float) helper.alphaList.get(position)).floatValue(), ((Float) helper.alphaList.get(nextOrPreviousPos)).floatValue());
            float min = Math.min(((Float) helper.alphaList.get(position)).floatValue(), ((Float) helper.alphaList.get(nextOrPreviousPos)).floatValue());
            helper.minAlpha = min;
            float ratio = helper.currentAlpha = (helper.maxAlpha - min) * 100.0f / blurRange;
            float offset = positionOffsetPixels;
            helper.currentAlpha = c_2.B(ratio, 100.0f, offset > blurRange ? blurRange : offset, min);
            float positionAlpha = (Float) helper.alphaList.get(position);
            float nextAlpha = (Float) helper.alphaList.get(nextOrPreviousPos);
            // Mirror case: when the current page is more opaque, alpha stays at max until the last
            // blurRange pixels, then falls toward the next page's alpha. With alphas 0.8 and 0.2,
            // width 1080 and offset 1050, the remaining 30 px give 0.6 / 48 * 30 + 0.2 = 0.575.
            if (positionAlpha > nextAlpha) {
                helper.currentAlpha = helper.maxAlpha;
                float remaining = helper.screenWidth - positionOffsetPixels;
                if (remaining <= blurRange) {
                    helper.currentAlpha = (helper.maxAlpha - helper.minAlpha) / blurRange * remaining + nextAlpha;
                }
            }
        }
        // The clamp keeps every result, whatever c_2.B returned, within the two pages' alphas.
        helper.currentAlpha = Math.max(Math.min(helper.currentAlpha, helper.maxAlpha), helper.minAlpha);
        VBlurUtils.setMaterialAlpha(this.view, helper.currentAlpha);
        BlurAlphaCallback blurListener = helper.blurListener;
        if (blurListener != null) {
            blurListener.onBlurAlpha(Float.valueOf(helper.currentAlpha));
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int state) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int position) {
    }
}
