/*
 * Fades pages by their distance from the centred slot, so the current page is opaque and a page
 * one full width or more away is invisible.
 */
package com.evmerel.theme.widget;

import android.view.View;
import androidx.viewpager.widget.ViewPager;

public class AlphaPageTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
        if (position < -1) { // [-Infinity,-1)
            page.setAlpha(0);
        } else if (position <= 0) { // [-1,0]
            // For example, position -0.25 gives alpha 0.75.
            page.setAlpha(1 - Math.abs(position));
        } else if (position <= 1) { // (0,1]
            page.setAlpha(1 - position);
        } else { // (1,+Infinity]
            page.setAlpha(0);
        }
    }
}
