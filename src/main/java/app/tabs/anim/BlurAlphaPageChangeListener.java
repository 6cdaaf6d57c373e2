/*
 * Fades the top view's blur alpha while the pager is swiped between adjacent pages. Each scroll
 * callback takes two pages' alphas from the controller and ramps between them over the first or
 * last stepPx pixels of the swipe. It then clamps the result, applies it and reports it to the
 * callback.
 */
package app.tabs.anim;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.widget.tabs.VTabLayout;

/// Track movement of viewpager and bottom fusion
public final class BlurAlphaPageChangeListener implements ViewPager.OnPageChangeListener {
    public final BlurAlphaController controller;
    public final VTabLayout tabLayout;
    public final ViewPager viewPager;
    public final View topView;

    public BlurAlphaPageChangeListener(BlurAlphaController c, VTabLayout tabs, ViewPager vp, View top) {
        this.controller = c;
        this.tabLayout = tabs;
        this.viewPager = vp;
        this.topView = top;
    }

    @Override
    public void onPageScrolled(int position, float offset, int offsetPixels) {
        int selectedPosition = tabLayout.getSelectedTabPosition();
        // A gap above one comes from a jump over several tabs, which BlurAlphaTabSelectionListener
        // handles instead.
        if (Math.abs(position - selectedPosition) > 1) {
            if (VLogUtils.sIsDebugOn) {
                VLogUtils.d("TabLayoutAnimationUtils", "跨度超过1的tab点击");
            }
            return;
        }
        boolean isDragLeftToRight = position < selectedPosition;
        // On the last page there is no next page, so endPosition stays at position and both alphas
        // are equal.
        int endPosition = isDragLeftToRight ? selectedPosition : (position == controller.alphas.size() - 1 ? position : position + 1); // offset向左滑时position是当前的可见位置，offset向右滑时为selectPostion

        if (controller.trackWidth) {
            // trackWidth is set to true in the only constructor, so the pager width replaces the
            // screen width on every call.
            controller.screenWidth = viewPager.getWidth();
        }
        if (isDragLeftToRight) {
            // Each entry is unboxed from a Float, so the list must hold a Float for every index
            // reached here.
            controller.maxAlpha = Math.max((float) controller.alphas.get(position), (float) controller.alphas.get(selectedPosition));
            controller.minAlpha = Math.min((float) controller.alphas.get(position), (float) controller.alphas.get(selectedPosition));
            controller.alpha = ((controller.maxAlpha - controller.minAlpha) * 100 / controller.stepPx) * (controller.screenWidth - offsetPixels > controller.stepPx ? controller.stepPx : controller.screenWidth - offsetPixels) / 100 + controller.minAlpha;
            if ((float) controller.alphas.get(position) < (float) controller.alphas.get(selectedPosition)) {
                controller.alpha = controller.maxAlpha;
                if (offsetPixels <= controller.stepPx) {
                    // Example with stepPx 48: alpha 0.2 at position and 1.0 at selectedPosition,
                    // with offsetPixels 24, gives 0.8 / 48 * 24 + 0.2 = 0.6. Past 48 pixels the
                    // value stays at 1.0.
                    controller.alpha = (controller.maxAlpha - controller.minAlpha) / controller.stepPx * offsetPixels + (float) controller.alphas.get(position);
                }
            }
        } else {
            controller.maxAlpha = Math.max((float) controller.alphas.get(position), (float) controller.alphas.get(endPosition));
            controller.minAlpha = Math.min((float) controller.alphas.get(position), (float) controller.alphas.get(endPosition));
            // Example with stepPx 48: alpha 0.2 at position and 1.0 at endPosition, with
            // offsetPixels 24, gives 0.8 * 24 / 48 + 0.2 = 0.6. The value reaches 1.0 once the
            // offset passes 48.
            controller.alpha = ((controller.maxAlpha - controller.minAlpha) * 100 / controller.stepPx) * (offsetPixels > controller.stepPx ? controller.stepPx : offsetPixels) / 100 + controller.minAlpha;
            if ((float) controller.alphas.get(position) > (float) controller.alphas.get(endPosition)) {
                controller.alpha = controller.maxAlpha;
                // When the current page has the higher alpha, that alpha is held until the last
                // stepPx pixels of the width. It then falls toward the endPosition alpha as the
                // remaining width shrinks.
                if (controller.screenWidth - offsetPixels <= controller.stepPx) {
                    controller.alpha = (controller.maxAlpha - controller.minAlpha) / controller.stepPx * (controller.screenWidth - offsetPixels) + (float) controller.alphas.get(endPosition);
                }
            }
        }
        controller.alpha = Math.max(Math.min(controller.alpha, controller.maxAlpha), controller.minAlpha);
        VBlurUtils.setMaterialAlpha(topView, controller.alpha);
        if (controller.callback != null) {
            controller.callback.onBlurAlpha(controller.alpha);
        }
    }

    @Override
    public void onPageSelected(int position) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
