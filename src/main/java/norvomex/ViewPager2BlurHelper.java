/*
 * Shared state and alpha arithmetic for blurring a top view while a ViewPager2 with a Material
 * TabLayout changes pages. The constructor stores the screen width and registers a
 * ViewPager2ScreenReceiver through a wrapper to keep that width current. setViewPagerBlurAnimation
 * stores the per-tab alpha list and attaches a TabLayoutBlurListener and a ViewPager2BlurCallback.
 * The callback calls the two static update methods on every scroll frame; they write currentAlpha,
 * minAlpha and maxAlpha, which the callback then clamps and applies.
 */
package norvomex;

import android.content.Context;
import android.content.IntentFilter;
import android.view.View;

import androidx.profileinstaller.c_2;
import androidx.viewpager2.widget.ViewPager2;

import com.evmerel.theme.utils.AndroidFeatureAdapterUtils;
import com.google.android.material.tabs.TabLayout;
import com.torviria.core.utils.VDeviceUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;

import java.util.ArrayList;
import java.util.List;

public final class ViewPager2BlurHelper {
    public final Context context;
    public int screenWidth;
    public List alphaList = new ArrayList();
    public float currentAlpha;
    public float maxAlpha;
    public float minAlpha;
    /**
     * Ramp width in pixels at each end of a swipe, and the divisor of the ramp slope. The worked
     * numbers below take it as 48.
     */
    public final float blurRange = VResUtils.dp2Px(16);

    public ViewPager2BlurHelper(Context context) {
        this.context = context;
        this.screenWidth = VDeviceUtils.getScreenWidth(context);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("android.intent.action.CONFIGURATION_CHANGED");
        AndroidFeatureAdapterUtils.registerReceiverWithWrapper(context, new ViewPager2ScreenReceiver(this), intentFilter);
    }

    /**
     * Used when the scrolled position is below the selected tab. Both indices must lie within
     * alphaList, or get throws, which the callback catches and logs.
     */
    public static void updateAlphaForRightSwipe(ViewPager2BlurHelper helper, int position, int selectedTabPosition, int positionOffsetPixels) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("ViewPagerSwitchUtils", "updateAlphaForRightSwipe position is " + position + " selectedTabPosition is " + selectedTabPosition + " mAlphaList.size is " + helper.alphaList.size());
        }

        helper.maxAlpha = Math.max(((Float) helper.alphaList.get(position)).floatValue(), ((Float) helper.alphaList.get(selectedTabPosition)).floatValue());
        float min = Math.min(((Float) helper.alphaList.get(position)).floatValue(), ((Float) helper.alphaList.get(selectedTabPosition)).floatValue());
        helper.minAlpha = min;
        float blurRange = helper.blurRange;
        // currentAlpha holds this ratio only until the next line overwrites it. With alphas 0.2
        // and 0.8 the ratio is 0.6 * 100 / 48 = 1.25.
        float ratio = helper.currentAlpha = (helper.maxAlpha - min) * 100.0f / blurRange;
        // Pixels still to travel across the screen, capped at blurRange when passed to c_2.B.
        float remaining = helper.screenWidth - positionOffsetPixels;
        helper.currentAlpha = c_2.B(ratio, 100.0f, remaining > blurRange ? blurRange : remaining, min);
        float positionAlpha = (Float) helper.alphaList.get(position);
        // If the lower page is less opaque, alpha is max except within the first blurRange pixels,
        // where it climbs linearly from that page's alpha. Alphas 0.2 and 0.8 with offset 24 give
        // 0.6 / 48 * 24 + 0.2 = 0.5, and offset 60 gives 0.8.
        if (positionAlpha < (Float) helper.alphaList.get(selectedTabPosition)) {
            helper.currentAlpha = helper.maxAlpha;
            if (positionOffsetPixels <= blurRange) {
                helper.currentAlpha = (helper.maxAlpha - helper.minAlpha) / blurRange * positionOffsetPixels + positionAlpha;
            }
        }
    }

    /**
     * Used when the scrolled position is at or past the selected tab. nextOrPreviousPos is
     * position + 1, or position itself on the last page, where max and min are equal.
     */
    public static void updateAlphaForLeftSwipe(ViewPager2BlurHelper helper, int position, int nextOrPreviousPos, int positionOffsetPixels) {
        if (VLogUtils.sIsDebugOn) {
            VLogUtils.d("ViewPagerSwitchUtils", "updateAlphaForLeftSwipe position is " + position + " nextOrPreviousPos is " + nextOrPreviousPos + " mAlphaList.size is " + helper.alphaList.size());
        }
        helper.maxAlpha = Math.max(((Float) helper.alphaList.get(position)).floatValue(), ((Float) helper.alphaList.get(nextOrPreviousPos)).floatValue());
        float min = Math.min(((Float) helper.alphaList.get(position)).floatValue(), ((Float) helper.alphaList.get(nextOrPreviousPos)).floatValue());
        helper.minAlpha = min;
        float blurRange = helper.blurRange;
        float ratio = helper.currentAlpha = (helper.maxAlpha - min) * 100.0f / blurRange;
        float offset = positionOffsetPixels;
        helper.currentAlpha = c_2.B(ratio, 100.0f, offset > blurRange ? blurRange : offset, min);
        float positionAlpha = (Float) helper.alphaList.get(position);
        float nextAlpha = (Float) helper.alphaList.get(nextOrPreviousPos);
        // If the current page is more opaque, alpha is max until the last blurRange pixels of
        // travel, then drops toward the next page's alpha. Alphas 0.8 and 0.2, width 1080 and
        // offset 1050 leave 30 px, giving 0.6 / 48 * 30 + 0.2 = 0.575.
        if (positionAlpha > nextAlpha) {
            helper.currentAlpha = helper.maxAlpha;
            float remaining = helper.screenWidth - positionOffsetPixels;
            if (remaining <= blurRange) {
                helper.currentAlpha = (helper.maxAlpha - helper.minAlpha) / blurRange * remaining + nextAlpha;
            }
        }
    }

    public final void setViewPagerBlurAnimation(final View view, final TabLayout tabLayout, final ViewPager2 viewPager, List<Float> list) {
        // A null view leaves the old alpha list in place and attaches nothing.
        if (view == null) {
            VLogUtils.e("topView is null");
            return;
        }
        this.alphaList = list;
        tabLayout.addOnTabSelectedListener(new TabLayoutBlurListener(this, tabLayout, view));
        viewPager.registerOnPageChangeCallback(new ViewPager2BlurCallback(this, tabLayout, view));
    }

}
