/*
 * ViewPager2 page transformer whose transformPage does nothing, so pages move without added
 * scaling, fading or offset.
 */
package com.evmerel.theme;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class BlankPageTransformer implements ViewPager2.PageTransformer {
    @Override // androidx.viewpager2.widget.ViewPager2.PageTransformer
    public void transformPage(View view, float f) {
    }
}
