/*
 * A SeekBar that draws filled circles at evenly spaced inner division points on top of the normal
 * bar. The constructor sets defaults, lets XML attributes override them and builds the shared
 * paint, and onSizeChanged stores the size that onDraw uses to place the circles.
 */
package com.evmerel.theme.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.SeekBar;

import com.evmerel.theme.R;

public class NewSeekBar extends SeekBar {
    private Paint mPaint;

    private float mRadius;
    private int mAvgNumber;
    private int mDivCircleColor;
    private int mLeftRightPadding;
    private int mWidth;
    private int mHeight;

    public NewSeekBar(Context context) {
        this(context, null);
    }

    public NewSeekBar(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }

    public NewSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These defaults are converted from dp, but getDimension below already returns pixels, so
        // an XML radius replaces this value directly.
        mRadius = dip2px(5f);
        mAvgNumber = 4;
        mDivCircleColor = Color.BLUE;
        mLeftRightPadding = dip2px(15f);

        TypedArray tArray = context.obtainStyledAttributes(attrs, R.styleable.NewSeekBar);
        mRadius = tArray.getDimension(R.styleable.NewSeekBar_divCircleRadius, mRadius);
        mAvgNumber = tArray.getInt(R.styleable.NewSeekBar_divAvgNumber, mAvgNumber);
        mDivCircleColor = tArray.getColor(R.styleable.NewSeekBar_divCircleColor, mDivCircleColor);

        tArray.recycle();

        mPaint = new Paint();
        mPaint.setColor(mDivCircleColor);
        mPaint.setAntiAlias(true);
    }

    public float getRadius() {
        return mRadius;
    }

    public void setRadius(float radius) {
        // The setter takes dp, so setRadius(5f) at density 2 stores (int)(10.5) = 10 pixels.
        mRadius = dip2px(radius);
        invalidate();
    }

    public int getAvgNumber() {
        return mAvgNumber;
    }

    public void setAvgNumber(int avgNumber) {
        mAvgNumber = avgNumber;
        invalidate();
    }

    public int getDivCircleColor() {
        return mDivCircleColor;
    }

    public void setDivCircleColor(int divCircleColor) {
        mDivCircleColor = divCircleColor;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // onDraw reads these values, and they stay zero until the first layout.
        mWidth = w;
        mHeight = h;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = 0; i < mAvgNumber + 1; i++) {
            // Both end points are skipped, so with 4 divisions on a 400-pixel-wide view the
            // circles sit at x = 100, 200 and 300.
            if (i != 0 && i != mAvgNumber) {
                canvas.drawCircle(mWidth / mAvgNumber * i, mHeight / 2, mRadius, mPaint);
            }
        }
    }

    private int dip2px(float dpValue) {
        final float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 15 dp at density 1.5 gives 23.
        return (int) (dpValue * scale + 0.5f);
    }
}
