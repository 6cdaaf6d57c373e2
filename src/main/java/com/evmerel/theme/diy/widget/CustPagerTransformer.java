/*
 * Animates the pages of a ViewPager. Pages beside the centred one fade and shrink toward the
 * centre, and pages more than one position away are also shifted inward. Those farther pages are
 * then pushed beneath the nearer ones. Each call gets the page's raw position, which is first
 * corrected for the page margin and then used in two forms: clamped to [-1,1] for alpha and scale,
 * and unclamped for translation and depth.
 */
package com.evmerel.theme.diy.widget;

import android.view.View;

import androidx.collection.x_2;
import androidx.viewpager.widget.ViewPager;

public class CustPagerTransformer implements ViewPager.PageTransformer {
    private static final String TAG = "CustPagerTransformer";
    private static final boolean DEBUG = false;

    /**
     * These are the scale and alpha endpoint values passed to x_2.a alongside 1f.
     */
    private float SCALE_MAX = 0.9f;
    private float MIN_ALPHA = 0.7f;
    /**
     * This is one tenth of the page width and serves as the unit of inward shift. For example, a
     * page width of 1000 gives a padding of 100.
     */
    private final int padding;
    /**
     * This is the page margin as a fraction of the page width, for example 50/1000 = 0.05. It
     * stays 0 when the width is 0, which avoids dividing by zero.
     */
    private float mOffest = 0f;

    public CustPagerTransformer(int pageMargin,int pageWidth) {
        if ( 0 != pageWidth ) {
            mOffest = (float)pageMargin/pageWidth;
        }
        padding = (int)(pageWidth*0.1);
    }

    @Override
    public void transformPage(View page, float position) {
        position -= mOffest; // 减去页面间距带来的偏移

        // Only this copy is clamped; the later translation and depth checks still read the
        // unclamped position.
        float curPosition = position;

        if (curPosition < -1f) { // [-Infinity,-1)
            curPosition = -1f;
        } else if (curPosition > 1f) { // (1,+Infinity]
            curPosition = 1f;
        }

        float alpha = 0f;
        float scale = 0f;

        if (curPosition < 0f) { // 左边的卡片
            alpha = x_2.a(1f, MIN_ALPHA, curPosition, 1f);
            scale = x_2.a(1f, SCALE_MAX, curPosition, 1f);
        } else { // 中到右的卡片
            alpha = x_2.a(MIN_ALPHA, 1f, curPosition, 1f);
            scale = x_2.a(SCALE_MAX, 1f, curPosition, 1f);
        }
        // Math.abs keeps the alpha passed to the view from going negative.
        page.setAlpha(Math.abs(alpha));
        page.setScaleX(scale);
        page.setScaleY(scale);
        // Left pages scale around their right edge and the other pages around their left edge, so
        // shrinking pulls each page toward the centre; the vertical pivot stays at mid-height.
        if (curPosition < 0f) {
            page.setPivotX(page.getWidth());
            page.setPivotY(page.getHeight()/2);
        } else {
            page.setPivotX(0);
            page.setPivotY(page.getHeight()/2);
        }


        if ( (position >= -1) && (position <= 1)){ // [-1，1]
            View.TRANSLATION_X.set(page,0f); // 清除translationX
        } else {
            // 位置限制在[-2,2]内
            if ( position < -2 ) { // [-Infinity,-2)
                curPosition = -2;
            } else if (position > 2) { // (2,+Infinity]
                curPosition = 2;
            } else {
                curPosition = position;
            }
            // Clamping to ±2 limits the shift to one padding. With padding 100, position -1.5
            // moves 50 px right, and position 2.5 clamps to 2 and moves 100 px left.
            if ( curPosition < 0 ){
                View.TRANSLATION_X.set(page,Math.abs((curPosition+1)*padding));
            } else {
                View.TRANSLATION_X.set(page,-Math.abs((curPosition-1)*padding));
            }
        }

        if ( (position > 1) || (position < -1) ) {
            View.TRANSLATION_Z.set(page, -1f); // -1~1 之外的页面放到下层
        } else {
            View.TRANSLATION_Z.set(page,0f);
        }

    }
}
