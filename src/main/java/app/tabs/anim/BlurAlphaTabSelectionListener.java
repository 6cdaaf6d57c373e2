/*
 * Sets the top view's blur alpha when a tab change jumps more than one position, a case the page
 * listener skips. Only onTabUnselected acts; the other two callbacks are empty.
 */
package app.tabs.anim;

import android.view.View;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;

import app.tabs.bridge.PagerTabSelectionListener;

/// Track movement of tab and bottom fusion
public final class BlurAlphaTabSelectionListener implements PagerTabSelectionListener {
    public final BlurAlphaController controller;
    public final VTabLayout tabLayout;
    public final View topView;

    public BlurAlphaTabSelectionListener(BlurAlphaController c, VTabLayout tabs, View top) {
        this.controller = c;
        this.tabLayout = tabs;
        this.topView = top;
    }

    @Override
    public void onTabSelected(VTabLayoutInternal.Tab tab) {

    }

    @Override
    public void onTabUnselected(VTabLayoutInternal.Tab tab) {
        int curTabPosition = tab.position;
        int selectedPosition = tabLayout.getSelectedTabPosition();
        // For such jumps, the largest alpha of every page from the lower to the higher index,
        // inclusive, is applied at once. Example: positions 0 and 3 with alphas 0.2, 0.5, 1.0, 0.3
        // give 1.0.
        if (Math.abs(curTabPosition - selectedPosition) > 1) { //超过1之后以点击的为基准
            int tmpMax = Math.max(curTabPosition, selectedPosition);
            int tmpMin = Math.min(curTabPosition, selectedPosition);
            // Starting from 0 means a range holding only negative alphas yields 0.
            float finalValue = 0f;
            for (int i = tmpMin; i <= tmpMax; i++) {
                float value = (float) controller.alphas.get(i);
                if (value > finalValue) {
                    finalValue = value;
                }
            }

            controller.maxAlpha = finalValue;
            VBlurUtils.setMaterialAlpha(topView, controller.maxAlpha);
            if (controller.callback != null) {
                controller.callback.onBlurAlpha(controller.maxAlpha);
            }
        }
    }

    @Override
    public void onTabReselected(VTabLayoutInternal.Tab tab) {

    }
}
