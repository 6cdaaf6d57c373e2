/*
 * ScrollView that replaces the parent's height constraint with an AT_MOST cap, so it grows with
 * its content up to the cap and scrolls beyond it.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ScrollView;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.DensityUtil;

public class MaxHeightScrollView extends ScrollView {
    /**
     * Read once when the class loads, so ThemeApp must already have an instance.
     */
    public static final int MAX_HEIGHT = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_288);

    public MaxHeightScrollView(Context context) {
        super(context);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // E.g. MAX_HEIGHT 864 and a factor of 1.25 give an AT_MOST of 1080 px, whatever height the
        // parent offered.
        int newHeightMeasureSpec = View.MeasureSpec.makeMeasureSpec((int)(MAX_HEIGHT*DensityUtil.getMatchDensityValue()), View.MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec);
    }
}
