/*
 * ViewPager2 transformer with an empty transformPage, for a pager that needs a transformer but no
 * page changes.
 */
package com.evmerel.theme.activity;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class NoOpPageTransformer implements ViewPager2.PageTransformer {
    // Pages are left untransformed.
    @Override
    public final void transformPage(View view, float level) {
    }
}
