package com.torviria.widget.tabs.internal;

import android.graphics.RectF;
import android.view.View;

import androidx.annotation.NonNull;

import com.torviria.core.utils.VPixelUtils;

/**
 * IndicatorRectHelper：计算选中指示器的矩形位置
 */
public class IndicatorRectHelper {

    /**
     * Determines the rectangle of the selected indicator. For a full width indicator, or a view that is not a
     * {@link VTabLayoutInternal.TabView}, the bounds of the view are returned; otherwise the rectangle is centered
     * on the tab and sized from its content (at least 24dp wide).
     *
     * @param tabLayout     the tab layout the view belongs to
     * @param selectedTitle the selected tab view
     * @param selectScale   scale applied to the content width, ignored when negative
     * @return the indicator rectangle
     */
    public static RectF getIndicatorRect(@NonNull final VTabLayoutInternal tabLayout, final View selectedTitle, float selectScale) {
        // A null view gives an empty rect rather than throwing, so callers always get a non-null
        // result.
        if (selectedTitle == null) {
            return new RectF();
        }
        // Full-width indicators, and views that are not TabViews, use the view's own bounds
        // unchanged.
        if (tabLayout.isTabIndicatorFullWidth() || !(selectedTitle instanceof VTabLayoutInternal.TabView)) {
            return new RectF(selectedTitle.getLeft(), selectedTitle.getTop(), selectedTitle.getRight(), selectedTitle.getBottom());
        }
        VTabLayoutInternal.TabView tabView = (VTabLayoutInternal.TabView) selectedTitle;
        int contentWidth = tabView.getContentWidth();
        int reviseWidth = 0;
        // A negative scale means the raw content width is used; IndicatorBoundsListener passes -1
        // for this.
        if (selectScale < 0) {
            reviseWidth = contentWidth;
        } else {
            float widthScale = 1;
            if (tabView.customView != null) {
                widthScale = tabView.customView.getScaleX();
            }
            // The custom view's scaleX is divided out, e.g. content 100px, selectScale 1.2 and
            // scaleX 1.2 give 100px.
            reviseWidth = (int) ((float) contentWidth * selectScale / widthScale);
        }
        int contentHeight = tabView.getContentHeight();
        int minWidth = VPixelUtils.dp2Px(24);
        int targetLeft;
        int targetRight;
        int top;
        int bottom;
        // The width is never below 24dp, however small the content or scale.
        if (reviseWidth < minWidth) {
            reviseWidth = minWidth;
        }
        int furthestLeft = selectedTitle.getLeft();
        int furthestRight = selectedTitle.getRight();
        // The rect is centered on the tab, e.g. left 100, right 300 and width 40 give 180 to 220.
        // Halving truncates, so an odd width loses a pixel: 41 becomes 40.
        targetLeft = (furthestLeft + furthestRight) / 2 - reviseWidth / 2;
        targetRight = (furthestLeft + furthestRight) / 2 + reviseWidth / 2;


        int furthestTop = selectedTitle.getTop();
        int furthestBottom = selectedTitle.getBottom();
        int centerY = (furthestTop + furthestBottom) / 2;
        // The top is placed half the content height above the tab's vertical center.
        int revisionTop = centerY - contentHeight / 2;// 使得内容居中
        int revisionBottom = (furthestLeft + furthestRight) / 2 / 2 + centerY;
        top = revisionTop;
        bottom = revisionBottom;

        return new RectF(targetLeft, top, targetRight, bottom);

    }
}
