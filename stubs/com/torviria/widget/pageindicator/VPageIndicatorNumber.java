// Stands in for the UI library's VPageIndicatorNumber (vendor code that no registry serves).
package com.torviria.widget.pageindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class VPageIndicatorNumber extends View {

    public VPageIndicatorNumber(Context context) {
        super(context);
    }

    public VPageIndicatorNumber(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VPageIndicatorNumber(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /** Shared state of the number indicators; read by their colour callbacks. */
    public static int sState;

    /** The default colour resource, or -1 when none was configured. */
    public int colorResId = -1;

    private int count;
    private int position;
    private int indicatorColor;

    /** The colour that the page numbers are drawn in. */
    public void setIndicatorColor(int color) {
        indicatorColor = color;
        invalidate();
    }

    public static Context getContextOf(VPageIndicatorNumber indicator) {
        return indicator.getContext();
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
        invalidate();
    }

    public void updatePosition(int position, int count) {
        this.position = position;
        this.count = count;
        invalidate();
    }
}
