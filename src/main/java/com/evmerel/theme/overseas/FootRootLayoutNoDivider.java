/*
 * A LinearLayout that fills a rectangle in a color read from resources before handing off to the
 * parent onDraw. The rectangle spans from zero to the measured width at the layout's getTop()
 * offset, with its top and bottom equal. Calling setWillNotDraw(false) in the constructor is what
 * lets onDraw run at all.
 */
package com.evmerel.theme.overseas;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

public class FootRootLayoutNoDivider extends LinearLayout {
    /**
     * Reused on every draw so that onDraw allocates nothing.
     */
    private Rect dividerBounds;
    private Paint dividerPaint = new Paint();

    public FootRootLayoutNoDivider(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FootRootLayoutNoDivider(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        dividerPaint.setColor(ContextCompat.getColor(getContext(), 2131100596));
        dividerBounds = new Rect();
        // ViewGroups skip onDraw by default. Clearing this flag makes the override below run.
        setWillNotDraw(false);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int left = 0;
        int top = getTop();
        int right = getMeasuredWidth();
        int bottom = top;
        dividerBounds.set(left, top, right, bottom);
        canvas.drawRect(dividerBounds, dividerPaint);
        super.onDraw(canvas);
    }
}
