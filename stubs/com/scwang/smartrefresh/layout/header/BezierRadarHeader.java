// Stands in for SmartRefreshLayout 1.x's BezierRadarHeader (a library that no registry serves).
package com.scwang.smartrefresh.layout.header;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.RefreshState;

import app.refresh.api.RefreshLayoutController;
import app.refresh.api.RefreshLayoutState;
import app.sdk.SdkFlags;
import ui.animation.BezierRadarAnimatorListener;

/**
 * A header whose bottom edge bulges like a wave while pulled, then shows a radar that sweeps
 * until the refresh finishes.
 */
public class BezierRadarHeader extends View implements RefreshHeader {
    public boolean mWavePulling = false;
    public int mWaveHeight;
    public int mHeadHeight;
    public int mWaveOffsetX = -1;
    public float mRadarScale = 0;
    public float mDotAlpha = 0;
    public float mRippleRadius = 0;
    public int mRadarAngle = 0;
    public int mPrimaryColor = 0xff283645;
    public int mAccentColor = Color.WHITE;
    public final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Path mPath = new Path();
    public ValueAnimator mRadarAnimator;
    public RefreshLayoutController mRefreshKernel;

    public BezierRadarHeader(Context context) {
        this(context, null);
    }

    public BezierRadarHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMinimumHeight((int) (100 * getResources().getDisplayMetrics().density));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        mPaint.setColor(mPrimaryColor);
        canvas.drawRect(0, 0, width, mHeadHeight, mPaint);
        mPath.reset();
        mPath.moveTo(0, mHeadHeight);
        mPath.quadTo(mWaveOffsetX >= 0 ? mWaveOffsetX : width / 2f, mHeadHeight + mWaveHeight * 2, width, mHeadHeight);
        canvas.drawPath(mPath, mPaint);
        float cx = width / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(width, getHeight()) / 6f;
        mPaint.setColor(mAccentColor);
        // A single centre dot is drawn, faded by mDotAlpha, where the library's BezierRadarHeader
        // draws a row of dots while the header is pulled.
        if (mDotAlpha > 0) {
            mPaint.setAlpha((int) (255 * mDotAlpha));
            canvas.drawCircle(cx, cy, radius / 6f, mPaint);
        }
        if (mRadarScale > 0) {
            mPaint.setAlpha(255);
            mPaint.setStyle(Paint.Style.STROKE);
            canvas.drawCircle(cx, cy, radius * mRadarScale, mPaint);
            canvas.drawArc(cx - radius * mRadarScale, cy - radius * mRadarScale, cx + radius * mRadarScale,
                    cy + radius * mRadarScale, mRadarAngle, 60, true, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
        }
        if (mRippleRadius > 0) {
            mPaint.setAlpha(80);
            canvas.drawCircle(cx, cy, mRippleRadius, mPaint);
            mPaint.setAlpha(255);
        }
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SdkFlags getSpinnerStyle() {
        return SdkFlags.DEFAULT;
    }

    @Override
    public void onInitialized(RefreshLayoutController kernel, int height, int maxDragHeight) {
        mRefreshKernel = kernel;
    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {
        mWaveOffsetX = offsetX;
        invalidate();
    }

    @Override
    public boolean isSupportHorizontalDrag() {
        // This stub always returns true. The library's header answers from its horizontal-drag
        // setting, which is off unless it is enabled.
        return true;
    }

    /** While dragged, the part beyond the header height becomes the wave. */
    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        mHeadHeight = Math.min(offset, height);
        if (isDragging || mWavePulling) {
            mWavePulling = true;
            mWaveHeight = Math.max(0, offset - height);
            mDotAlpha = Math.min(1f, percent);
            invalidate();
        }
    }

    /** On release the wave settles and the radar grows, then sweeps. */
    @Override
    public void onReleased(RefreshLayoutState layout, int height, int maxDragHeight) {
        mHeadHeight = height;
        mWavePulling = false;
        ValueAnimator wave = ValueAnimator.ofInt(mWaveHeight * 2, 0);
        wave.addUpdateListener(new BezierRadarAnimatorListener(this, (byte) 1));
        wave.setDuration(400);
        wave.start();
        ValueAnimator scale = ValueAnimator.ofFloat(0f, 1f);
        scale.addUpdateListener(new BezierRadarAnimatorListener(this, (byte) 0));
        scale.setDuration(300);
        scale.start();
        onStartAnimator(layout, height, maxDragHeight);
    }

    @Override
    public void onStartAnimator(RefreshLayoutState layout, int height, int maxDragHeight) {
        if (mRadarAnimator == null) {
            mRadarAnimator = ValueAnimator.ofInt(0, 360);
            mRadarAnimator.setDuration(720);
            mRadarAnimator.setRepeatCount(ValueAnimator.INFINITE);
            mRadarAnimator.addUpdateListener(new BezierRadarAnimatorListener(this, (byte) 4));
        }
        mRadarAnimator.start();
    }

    /** Stops the radar and fades the ripple out; the return is how long that shows, in ms. */
    @Override
    public int onFinish(RefreshLayoutState layout, boolean success) {
        if (mRadarAnimator != null) {
            mRadarAnimator.cancel();
        }
        mRadarScale = 0;
        ValueAnimator ripple = ValueAnimator.ofFloat(0f, (float) Math.hypot(getWidth(), getHeight()));
        ripple.addUpdateListener(new BezierRadarAnimatorListener(this, (byte) 3));
        ripple.setDuration(400);
        ripple.start();
        return 400;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            mPrimaryColor = colors[0];
        }
        if (colors.length > 1) {
            mAccentColor = colors[1];
        }
    }

    @Override
    public void onStateChanged(RefreshLayoutState refreshLayout, RefreshState oldState, RefreshState newState) {
        if (newState == RefreshState.None) {
            mDotAlpha = 0;
            mRippleRadius = 0;
            mWaveHeight = 0;
            invalidate();
        }
    }
}
