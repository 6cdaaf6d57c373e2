/*
 * A RelativeLayout that paints a full-width divider strip, margin_1 high, before drawing its own
 * content; the colour comes from a resource and can be replaced through setDividerColor.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.torviria.core.utils.VResUtils;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeUtils;

/**
 * 绘制预览页面底部分割线的布局
 */

public class FootRootLayout extends RelativeLayout {
    private Rect mRect;
    private Paint mPaint = new Paint();
    private int dividerHeight;

    public FootRootLayout(Context context) {
        this(context, null);
    }

    public FootRootLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FootRootLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mPaint.setColor(VResUtils.getColor(getContext(), R.color.res_preview_footer_line_bg));
        mRect = new Rect();
        dividerHeight = getResources().getDimensionPixelSize(R.dimen.margin_1);
        // Layouts skip onDraw by default; without this call the divider is never painted.
        setWillNotDraw(false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        ThemeUtils.setNightMode(canvas, 0);
        // getTop() is the view's offset inside its parent, yet it is used as a y value on this
        // view's own canvas; for example, top 40 with a 1 px height fills the rectangle from
        // (0,40) to (width,41).
        int top = getTop();
        int right = getMeasuredWidth();
        int bottom = top + dividerHeight;
        mRect.set(0, top, right, bottom);
        canvas.drawRect(mRect, mPaint);
        super.onDraw(canvas);
    }

    public void setDividerColor(int color) {
        mPaint.setColor(color);
    }
}
