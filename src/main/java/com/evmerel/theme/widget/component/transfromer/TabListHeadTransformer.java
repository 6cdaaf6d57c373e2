/*
 * A ViewPager page transformer that sets each page's alpha, scale and pivot from its offset from
 * the centre. Before anything else, each position is shifted by mOffest, the padding-to-width
 * ratio taken from dimension resources or passed in. It is then clamped to [-1, 1]. Alpha and
 * scale come from x_2.a, with 1 and MIN_ALPHA or SCALE_MAX as arguments whose order depends on
 * which side the page is on. Pages on the left pivot on their right edge and pages on the right on
 * their left edge, both at mid-height.
 */
package com.evmerel.theme.widget.component.transfromer;

import android.view.View;

import androidx.collection.x_2;
import androidx.compose.material.ripple.n_2;
import androidx.viewpager.widget.ViewPager.PageTransformer;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;

public class TabListHeadTransformer implements PageTransformer {
    private static final boolean DEBUG = false;
    private static final String TAG = "TabListHeadTransformer";
    /**
     * Used with 1 as the paired arguments to x_2.a for scale and for alpha.
     */
    private float SCALE_MAX = 0.77f;
    private float MIN_ALPHA = 0.7f;
    /**
     * Subtracted from every position, so with padding 24 and width 240 (offset 0.1) a page at raw
     * position 0.1 is handled as 0.
     */
    private float mOffest = 0.0f;

    public TabListHeadTransformer() {
        int padding = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.tab_list_head_comp_padding);
        int width = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.tab_list_head_comp_width);
        // A zero width would make the float division give Infinity or NaN, so the offset is left
        // at 0 instead.
        if (width != 0) {
            mOffest = (float) padding / width;
        }
    }

    public TabListHeadTransformer(int padding, int width) {
        if (width != 0) {
            mOffest = (float) padding / width;
        }
    }

    private void setViewTranslationZ(View view, float position) {
    }

    @Override
    public void transformPage(View page, float position) {
        n_2.s("position:", position, TAG);
        position = position - mOffest;

        // Clamping keeps pages further away at the end values; with offset 0.1, a raw 1.6 becomes
        // 1.5 and is then held at 1.
        if (position < -1f){ // [-Infinity,-1)
            position = -1f;
         } else if (position > 1f){ // (1,+Infinity]
            position = 1f;
         }

        float scaleFactor = 1f;
        float scaleValue;
        float alphaValue;
        // Pages left of centre pass 1 first and the bound second; pages on the right pass them the
        // other way round.
        if (position < 0) {
            alphaValue = x_2.a(scaleFactor, MIN_ALPHA, position, scaleFactor);
            scaleValue = x_2.a(scaleFactor, SCALE_MAX, position, scaleFactor);
        } else {
            alphaValue = x_2.a(MIN_ALPHA, scaleFactor, position, scaleFactor);
            scaleValue = x_2.a(SCALE_MAX, scaleFactor, position, scaleFactor);
        }

        // The absolute value keeps the alpha given to the view from going negative.
        page.setAlpha(Math.abs(alphaValue));
        page.setScaleX(scaleValue);
        page.setScaleY(scaleValue);
        StringBuilder s = new StringBuilder();
        s.append("position:");
        s.append(position);
        s.append(", alpha:");
        s.append(alphaValue);
        s.append(", scale:");
        s.append(scaleValue);
        ThemeLog.d(TAG, s.toString());
        // A left page pivots on its right edge and a right page on its left edge, so scaling pulls
        // each page toward the neighbour nearer the centre.
        if (position < 0) {
            page.setPivotX(page.getWidth());
            page.setPivotY(page.getHeight() / 2);
        } else {
            page.setPivotX(0);
            page.setPivotY(page.getHeight() / 2);
        }
        setViewTranslationZ(page, position);
    }
}
