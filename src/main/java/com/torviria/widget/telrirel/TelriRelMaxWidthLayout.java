/*
 * Measures as a RelativeLayout whose width and height cannot exceed pixel limits, shrinking the
 * measure specs before RelativeLayout measures with them. Each setter requests a layout, so a new
 * limit applies on the next pass. When the parent is a TelriRelView with margin layout params, the
 * width limit is further held to the screen width minus that parent's margins and padding.
 */
package com.torviria.widget.telrirel;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;

public class TelriRelMaxWidthLayout extends RelativeLayout {

    /**
     * Zero or less leaves width uncapped, even under a TelriRelView parent, because the minimum
     * taken against it then stays at or below zero.
     */
    public int maximumWidth;
    public int maximumHeight;

    public TelriRelMaxWidthLayout(Context context) {
        super(context);
    }

    public TelriRelMaxWidthLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TelriRelMaxWidthLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getMaximumWidth() {
        return maximumWidth;
    }

    public void setMaximumWidth(int value) {
        maximumWidth = value;
        requestLayout();
    }

    public int getMaximumHeight() {
        return maximumHeight;
    }

    public void setMaximumHeight(int value) {
        maximumHeight = value;
        requestLayout();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is capped by the plain maximumHeight, and only width is adjusted for the parent.
        super.onMeasure(clampMeasureSpec(widthMeasureSpec, getRealMaximumWidth()),
                clampMeasureSpec(heightMeasureSpec, getMaximumHeight()));
    }

    // Limits the maximum width to the screen width minus the parent menu's margins and padding.
    private int getRealMaximumWidth() {
        // Without a TelriRelView parent that has margin params, the plain maximumWidth applies.
        ViewParent parent = this.getParent();
        if (!(parent instanceof TelriRelView)) {
            return maximumWidth;
        }
        TelriRelView popView = (TelriRelView) parent;
        ViewGroup.LayoutParams layoutParams = popView.getLayoutParams();
        if (!(layoutParams instanceof ViewGroup.MarginLayoutParams)) {
            return maximumWidth;
        }
        ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
        // Example: margins of 16 and 16 plus padding of 8 and 8 exclude 48 px, so on a 1080 px
        // screen with maximumWidth 1200 the cap becomes 1032.
        int excludedWidth = marginLayoutParams.getMarginStart() + marginLayoutParams.getMarginEnd();
        excludedWidth += popView.getPaddingStart() + popView.getPaddingEnd();
        Resources resources = getContext().getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        int parentWidthSize = displayMetrics.widthPixels;
        int parentWidth = popView.getMeasuredWidth();
        return Math.min(parentWidthSize - excludedWidth, maximumWidth);
    }

    public final int clampMeasureSpec(int measureSpec, int maximumPixelSize) {
        // Specs already within the cap, or any spec when the cap is 0 or less, pass unchanged.
        // AT_MOST 1200 with a cap of 1032 becomes AT_MOST 1032, and any other mode, UNSPECIFIED
        // included, becomes EXACTLY 1032.
        if (maximumPixelSize > 0 && MeasureSpec.getSize(measureSpec) > maximumPixelSize) {
            measureSpec = MeasureSpec.getMode(measureSpec) == MeasureSpec.AT_MOST ?
                    MeasureSpec.makeMeasureSpec(maximumPixelSize, MeasureSpec.AT_MOST) :
                    MeasureSpec.makeMeasureSpec(maximumPixelSize, MeasureSpec.EXACTLY);
        }
        return measureSpec;
    }

}
