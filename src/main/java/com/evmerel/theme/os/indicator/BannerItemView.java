package com.evmerel.theme.os.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws one white indicator slider as a filled anti-aliased shape centered in the view.
 */
public class BannerItemView extends View {
    private Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 借一个rectf 用来绘制 矩形
     */
    private RectF rectF = new RectF();

    public BannerItemView(Context context) {
        super(context);
        mPaint.setColor(Color.WHITE);
    }

    public BannerItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.WHITE);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // 画一个半圆形角就可以了
        rectF.left = getWidth() / 2f - getHeight() / 2f;
        rectF.right = getWidth() / 2f + getHeight() / 2f;
        rectF.top = 0;
        rectF.bottom = getHeight();
        canvas.drawRoundRect(rectF, getHeight() / 2f, getHeight() / 2f, mPaint);
    }
}
