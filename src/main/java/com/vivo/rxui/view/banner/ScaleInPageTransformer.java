/*
 * Shrinks pages vertically as they move away from the center of a ViewPager2. Height scales
 * linearly from 1 at the center to scale one page away, and stays at scale beyond that. The
 * horizontal pivot slides toward the edge nearest the center page, so side pages shrink toward it.
 * The vertical pivot sits at the middle, or at the bottom edge for BOTTOM.
 */
package com.vivo.rxui.view.banner;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public final class ScaleInPageTransformer implements ViewPager2.PageTransformer {

    public float scale;

    public ScaleInTransformer.ScaleYPointPosition pivotPosition;

    @Override
    public final void transformPage(View page, float position) {
        int w = page.getWidth();
        int h = page.getHeight();
        page.setPivotY(this.pivotPosition != ScaleInTransformer.ScaleYPointPosition.BOTTOM ? (float) (h / 2) : (float) h);
        page.setPivotX((float) (w / 2));
        if (position < -1.0F) {
            page.setScaleY(this.scale);
            page.setPivotX((float) w);
        } else if (position <= 1.0F) {
            if (position < 0.0F) {
                // Example: scale 0.8 and position -0.5 give scaleY 0.9, with pivotX at 0.75 of the
                // width.
                page.setScaleY(this.scale + (1.0F - this.scale) * (position + 1.0F));
                page.setPivotX((float) w * (-0.5F * position + 0.5F));
            } else {
                page.setScaleY(this.scale + (1.0F - this.scale) * (1.0F - position));
                page.setPivotX((float) w * 0.5F * (1.0F - position));
            }
        } else {
            page.setPivotX(0.0F);
            page.setScaleY(this.scale);
        }

    }
}
