/*
 * Shrinks and fades ViewPager pages symmetrically by their distance from the centre. Each position
 * is first shifted by a ratio of padding to page width, so the page treated as centred is offset
 * by that fraction. Both constructors only compute that ratio, and transformPage applies alpha,
 * scale and pivot.
 */
package com.evmerel.theme.diy.widget;

import android.content.res.Resources;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;

public class TabListHeadTransformer implements ViewPager.PageTransformer {
    private static final boolean DEBUG = false;
    private static final String TAG = "TabListHeadTransformer";
    private float SCALE_MAX = 0.77f;
    private float MIN_ALPHA = 0.7f;

    /**
     * Shift subtracted from every position; it stays 0 when the width is 0, which keeps the float
     * division from producing an infinite or NaN shift.
     */
    private float mOffest = 0f;

    public TabListHeadTransformer() {
        Resources resources = ThemeApp.getInstance().getResources();
        int paddingPixel = resources.getDimensionPixelSize(R.dimen.tab_list_head_comp_padding);
        int compPixel = resources.getDimensionPixelSize(R.dimen.tab_list_head_comp_width);
        if (compPixel != 0) {
            mOffest = (float) paddingPixel / compPixel;
        }
    }

    public TabListHeadTransformer(int paddingPixel, int compPixel) {
        if (compPixel != 0) {
            mOffest = (float) paddingPixel / compPixel;
        }
    }

    // Intentionally a no-op.
    private void setViewTranslationZ(View bottom, float position) {
    }

    @Override
    public void transformPage(View view, float position) {
        ThemeLog.d(TAG, "position:" + position);
        position = position - mOffest;
        if (position < -1) {
            position = -1;
        } else if (position > 1) {
            position = 1;
        }
        // Both values fall linearly with |position|. With shift 0.1 and raw position 0.6, position
        // becomes 0.5, giving alpha 0.85 and scale 0.885. At ±1 they reach MIN_ALPHA and
        // SCALE_MAX.
        float alpha = position < 0 ? (1 - MIN_ALPHA) * position + 1 : (MIN_ALPHA - 1) * position + 1;
        float scale = position < 0 ? (1 - SCALE_MAX) * position + 1 : (SCALE_MAX - 1) * position + 1;
        view.setAlpha(Math.abs(alpha));

        view.setScaleX(scale);
        view.setScaleY(scale);
        ThemeLog.d(TAG, "position:" + position + ", alpha:" + alpha + ", scale:" + scale);
        // Left-hand pages scale about their right edge and right-hand pages about their left edge,
        // so shrunk neighbours stay against the centred page.
        if (position < 0) {
            view.setPivotX(view.getWidth());
            view.setPivotY(view.getHeight() / 2);
        } else {
            view.setPivotX(0);
            view.setPivotY(view.getHeight() / 2);
        }

        setViewTranslationZ(view, position);
    }
}
