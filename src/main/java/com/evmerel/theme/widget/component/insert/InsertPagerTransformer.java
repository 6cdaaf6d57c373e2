/*
 * Lays out the pages of a ViewPager as a carousel: the page in the middle is full size and on top,
 * and the pages beside it are smaller, lower and pulled in toward it. transformPage first shifts
 * each page's position by mPos, so the reference point sits at the first page's padding instead of
 * the pager's left edge. It then picks one of six bands of that shifted offset, each one unit wide
 * from -3 to 3. Each band eases the offset with one of two curves, chosen by the shared static
 * ExplicitBannerItemHolder.isLeftScroll flag, and turns the eased value into scale, translation,
 * elevation and alpha.
 */
package com.evmerel.theme.widget.component.insert;

import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.viewpager.widget.ViewPager;

public class InsertPagerTransformer implements ViewPager.PageTransformer {
    public static final String TAG = "InsertPagerTransformer";

    /**
     * Fraction of a page width that the first page's padding takes up. Multiplying by 1.0f makes
     * the division floating-point even if both constants are integers. Every band test and formula
     * uses position - mPos, not the raw position.
     */
    private float mPos = ExplicitBannerItemHolder.INSERT_FIRST_PAGER_PADDING * 1.0f
            / ExplicitBannerItemHolder.INSERT_PAGER_WIDTH;

    /**
     * Both are cubic Bezier easings from (0,0) to (1,1), so an input of 0 gives 0 and an input of
     * 1 gives 1. Each band relies on this to line up with the bands next to it.
     */
    private PathInterpolator mCenterInterpolator = new PathInterpolator(0.25f, 0f, 0.20f, 1.0f);
    private PathInterpolator mSideInterpolator = new PathInterpolator(0.55f, 0f, 0.20f, 1.0f);

    @Override
    public void transformPage(View view, float position) {
        // Eased copy of the shifted offset, kept in the same unit range as that offset, so the
        // scale and translation formulas can use it in place of the raw offset.
        float radio;
        // Shifted offset in [-1, 0): the page is between the middle slot and the first slot on the
        // left. Offsets beyond ±3 match no band, so such a view keeps whatever scale, translation
        // and alpha it was last given.
        if (position - mPos < 0 && position - mPos >= -1) {
            // 从中间部分滑出至左边。第一页和中间页切换过程，-1.0 -> 0
            if (ExplicitBannerItemHolder.isLeftScroll) {
                radio = -mCenterInterpolator.getInterpolation(-(position - mPos));
                // The page stays on top until it is 0.3 of the way out when scrolling left, but
                // until 0.7 when scrolling right, so the two pages swap stacking order at
                // different points depending on direction.
                view.setElevation((position - mPos) > -0.3 ? 1 : 0.5f);
            } else {
                // Scrolling right uses the side curve, mirrored. At offset -1 this gives side(0) -
                // 1 = -1, and at offset 0 it gives side(1) - 1 = 0, the same end values as the
                // left-scroll formula.
                radio = mSideInterpolator.getInterpolation(position - mPos + 1.0f) - 1.0f;
                view.setElevation((position - mPos) > -0.7 ? 1 : 0.5f);
            }

            //计算缩放比例 -1.0 -> 0 ，从0.8 -> 最大值1
            view.setScaleX((1.0f - Math.abs(radio)) * 0.2f + 0.8f);
            view.setScaleY((1.0f - Math.abs(radio)) * 0.2f + 0.8f);

            //第一页逐步滚动进中间位置，根据滚动方向不同，平移范围也不一致
            view.setTranslationX(ExplicitBannerItemHolder.INSERT_PAGER_WIDTH * (-(position - mPos))
                    + ExplicitBannerItemHolder.INSERT_CENTER_TO_FIRST_OFFSET * radio);
            view.setAlpha(1.0f);
        } else if (position - mPos >= 0 && position - mPos <= 1) {
            // 从中间部分滑出至右边 中间页滚动至第二页偏移，0 -> 1.0
            if (ExplicitBannerItemHolder.isLeftScroll) {
                // Mirrors the left-side formulas for offsets in [0, 1]. radio runs from 0 to 1,
                // and the curves and elevation thresholds are swapped with respect to scroll
                // direction.
                radio = 1 - mSideInterpolator.getInterpolation(1 - (position - mPos));
                view.setElevation((position - mPos) < 0.7 ? 1 : 0.5f);
            } else {
                radio = mCenterInterpolator.getInterpolation(position - mPos);
                view.setElevation((position - mPos) < 0.3 ? 1 : 0.5f);
            }

            //计算缩放比例 0 -> 1.0，从1 -> 0.8
            view.setScaleX((1.0f - Math.abs(radio)) * 0.2f + 0.8f);
            view.setScaleY((1.0f - Math.abs(radio)) * 0.2f + 0.8f);

            view.setTranslationX(ExplicitBannerItemHolder.INSERT_PAGER_WIDTH * (-(position - mPos))
                    + ExplicitBannerItemHolder.INSERT_CENTER_TO_FIRST_OFFSET * radio);
            view.setAlpha(1.0f);
        } else if (position - mPos >= -2 && position - mPos < -1) {
            // 即将完全滑出第一页
            if (ExplicitBannerItemHolder.isLeftScroll) {
                // Band [-2, -1): radio runs from -1 to -2 and only ever uses the side curve. The
                // subtraction keeps it one unit below the first band so that |radio| keeps
                // growing.
                radio = -mSideInterpolator.getInterpolation(-(position - mPos) - 1.0f) - 1;
            } else {
                radio = mSideInterpolator.getInterpolation(position - mPos + 2.0f) - 2;
            }

            //计算缩放比例，-2.0 -> -1.0 ，0.6 -> 0.8
            view.setScaleX((2 - Math.abs(radio)) * 0.2f + 0.6f);
            view.setScaleY((2 - Math.abs(radio)) * 0.2f + 0.6f);

            // At offset -1 this is (INSERT_PAGER_WIDTH - INSERT_CENTER_TO_FIRST_OFFSET), since
            // radio + 1 = 0. It then adds up to one INSERT_FIRST_TO_SECOND_OFFSET as radio reaches
            // -2.
            view.setTranslationX(-ExplicitBannerItemHolder.INSERT_PAGER_WIDTH * (position - mPos + 1) +
                    (ExplicitBannerItemHolder.INSERT_PAGER_WIDTH - ExplicitBannerItemHolder.INSERT_CENTER_TO_FIRST_OFFSET) +
                    (ExplicitBannerItemHolder.INSERT_FIRST_TO_SECOND_OFFSET) * (radio + 1));
            view.setElevation(0.25f);
            view.setAlpha(1.0f);

        } else if(position - mPos >= -3 && position - mPos < -2) {
            //完全滚出第一页，第二页滚入屏幕
            if (ExplicitBannerItemHolder.isLeftScroll) {
                radio = -mSideInterpolator.getInterpolation(-(position - mPos) - 2.0f) - 2;
            } else {
                radio = mSideInterpolator.getInterpolation(position - mPos + 3.0f) - 3;
            }
            // Outermost band: |radio| 2 gives scale 0.6, matching the band before it, and |radio|
            // 3 gives 0. The page therefore shrinks away entirely.
            view.setScaleX((3 - Math.abs(radio)) * 0.6f);
            view.setScaleY((3 - Math.abs(radio)) * 0.6f);

            view.setTranslationX(
                    ExplicitBannerItemHolder.INSERT_PAGER_WIDTH * 2
                            - (ExplicitBannerItemHolder.INSERT_CENTER_TO_FIRST_OFFSET) - ExplicitBannerItemHolder.INSERT_FIRST_TO_SECOND_OFFSET
                            + (-ExplicitBannerItemHolder.INSERT_PAGER_WIDTH) * (position - mPos + 2));
            view.setElevation(0f);
            // Fades from 1 to 0 with the eased value, at the same pace as the scale.
            view.setAlpha(3 - Math.abs(radio));
        } else if(position - mPos > 1 && position- mPos <= 2) {
            // 从中间区域向右滑出第一页视图，1.0 -> 2.0
            if (ExplicitBannerItemHolder.isLeftScroll) {
                // Right-hand bands mirror the left ones: radio runs from 1 to 2 here and from 2 to
                // 3 in the last band, giving the same scales and opposite translations.
                radio = 2 - mSideInterpolator.getInterpolation(2 - (position - mPos));
            } else {
                radio = mSideInterpolator.getInterpolation(position - mPos - 1.0f) + 1;
            }
            view.setScaleX((2 - Math.abs(radio)) * 0.2f + 0.6f);
            view.setScaleY((2 - Math.abs(radio)) * 0.2f + 0.6f);

            view.setTranslationX(-ExplicitBannerItemHolder.INSERT_PAGER_WIDTH + (ExplicitBannerItemHolder.INSERT_CENTER_TO_FIRST_OFFSET) +
                   (-ExplicitBannerItemHolder.INSERT_PAGER_WIDTH) * (position - mPos - 1) +
                   (ExplicitBannerItemHolder.INSERT_FIRST_TO_SECOND_OFFSET) * (radio - 1));
            view.setElevation(0.25f);
            view.setAlpha(1.0f);
        } else if (position - mPos > 2 && position - mPos <= 3) {
            //根据滑动方向，完全滚出第二页
            if (ExplicitBannerItemHolder.isLeftScroll) {
                radio = 3 - mSideInterpolator.getInterpolation(3 - (position - mPos));
            } else {
                radio = mSideInterpolator.getInterpolation(position - mPos - 2.0f) + 2;
            }
            view.setScaleX((3f - Math.abs(radio)) * 0.6f);
            view.setScaleY((3f - Math.abs(radio)) * 0.6f);

            view.setTranslationX(-ExplicitBannerItemHolder.INSERT_PAGER_WIDTH * 2
                    + ExplicitBannerItemHolder.INSERT_CENTER_TO_FIRST_OFFSET + ExplicitBannerItemHolder.INSERT_FIRST_TO_SECOND_OFFSET
                    + -ExplicitBannerItemHolder.INSERT_PAGER_WIDTH * (position - mPos - 2));
            // Unlike the left outermost band, this alpha follows the raw shifted offset, not
            // radio, so the fade here is not eased.
            view.setAlpha(3f - (position-mPos));
            view.setElevation(0f);
        }
    }
}
