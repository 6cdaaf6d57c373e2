/*
 * Computes the rectangle a tab layout uses as the hover background for one child view. With
 * full-width indicators, or a view that is not a tab view, it returns the view's own bounds.
 * Otherwise it centers a box of the tab's scaled width and content height on the tab's midpoint.
 */
package com.torviria.widget.tabs.internal;

import android.graphics.RectF;
import android.view.View;

import androidx.annotation.Nullable;

import app.dalletec.ResourceHelper;

public class TabHoverRectHelper {
    public static RectF calculateHoverRect(VTabLayoutInternal tabLayout,  @Nullable View view, float indicatorWidthScale){
        // A null view yields an empty rectangle with every edge at zero, not an exception.
        if(null == view){
            return new RectF();
        }
        if (!tabLayout.indicatorFullWidth && view instanceof VTabLayoutInternal.TabView){
            VTabLayoutInternal.TabView tabView = (VTabLayoutInternal.TabView) (view);
            int indicatorInitWidth = tabView.getScaledWidth(indicatorWidthScale); //指示器宽
            int indicatorInitHeight = tabView.getContentHeight();
            // hover背景的最小宽度
            int minWidth = ResourceHelper.getNightModeColor(24);
            if (indicatorInitWidth < minWidth) {
                indicatorInitWidth = minWidth;
            }
            int x = (tabView.getLeft() + tabView.getRight()) / 2;
            int y = (tabView.getTop() + tabView.getBottom()) / 2;

            int top = y - (indicatorInitHeight / 2);
            int bottom = y + (indicatorInitHeight / 2);
            // Integer halving drops odd pixels: a tab spanning 100 to 300 with width 81 gives
            // center 200 and half 40, so the edges are 160 and 240.
            indicatorInitWidth = indicatorInitWidth / 2;
            int left = x - (indicatorInitWidth);
            int right = x + (indicatorInitWidth);
            return new RectF(left, top, right, bottom);
        }
        return new RectF(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
    }




}
