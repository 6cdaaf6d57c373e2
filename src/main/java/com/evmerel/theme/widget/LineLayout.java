/*
 * LinearLayout that draws a thin vertical divider after each shown child except the last, inset
 * top and bottom by a margin, in a color from resources.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.torviria.core.utils.VResUtils;

import com.evmerel.theme.R;

public class LineLayout extends LinearLayout {

    private Paint mLinePaint;

    private int mDefaultMargin;

    public LineLayout(Context context) {
        this(context, null);
    }

    public LineLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LineLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // ViewGroups skip onDraw by default; this turns it on so the dividers get drawn.
        setWillNotDraw(false);

        mLinePaint = new Paint();
        mLinePaint.setColor(VResUtils.getColor(context, R.color.preview_basicinfo_line_color));

        mDefaultMargin = getResources().getDimensionPixelOffset(R.dimen.margin_2);
    }

    public int getVisibilityCount() {
        int count = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() == View.VISIBLE) {
                count++;
            }
        }
        return count;
    }

    @Override
    public void onDraw(Canvas canvas) {

        super.onDraw(canvas);

        // The count drops once per child that is not GONE, and the divider is skipped at zero:
        // three visible children give dividers after the first two only.
        int visibilityCount = getVisibilityCount();

        for (int i = 0; i < getChildCount(); i++) {

            View child = getChildAt(i);
            if(child.getVisibility() == View.GONE) continue;

            // No divider after the last visible child
            visibilityCount--;
            if(visibilityCount == 0) continue;

            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
            // The 2 px rect is centered on the middle of the child's right margin: right 100 and
            // margin 10 give x from 104 to 106.
            float sx = child.getRight() + params.rightMargin / 2f - 1f;
            float sy = child.getTop() + mDefaultMargin;
            float ey = child.getBottom() - mDefaultMargin;
            canvas.drawRect(sx, sy, sx + 2f, ey, mLinePaint);
        }
    }
}
