/*
 * Draws a selection overlay: a filled black circle spanning the view's width, with a bitmap from a
 * vector resource centred on it, each faded by its own alpha. The two alpha fields are set at once
 * by setSelectStatus or moved over 200 ms by startAnimator and cancelAnimator, and onDraw reads
 * them on every frame. The vector is rasterised once at construction; the drawing geometry is
 * worked out on the first draws after the view has a size. Each animation cancels the other when
 * it starts, and detaching from the window stops both.
 */
package com.evmerel.theme.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.VectorDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.evmerel.theme.R;

public class CircleSelectView extends View {
    private Bitmap mSelectBitmap;
    private Rect mSelectRect;
    private Paint mCircleFullPaint;
    private Paint mCircleStrokePaint;
    private int mCircleStrokeWidth;
    private float mHalfHeight;
    private float mHalfWidth;
    private ValueAnimator mCircleFullStartAnimator;
    private ValueAnimator mCircleStrokeStartAnimator;
    private ValueAnimator mCircleFullCancelAnimator;
    private ValueAnimator mCircleStrokeCancelAnimator;
    /**
     * Opacity of the filled circle, from 0 to 1; the selected value is 0.65.
     */
    private float mCircleFullAlpha = 0f;
    /**
     * Opacity applied to the bitmap through mCircleStrokePaint, from 0 to 1; the selected value is
     * 1.
     */
    private float mCircleStrokeAlpha = 0f;
    private AnimatorSet mStartAnimatorSet;
    private AnimatorSet mCancelAnimatorSet;
    /**
     * Cached by onDraw; zero means not computed yet.
     */
    private float mSelectBitmapWidth;
    private float mSelectBitmapHeight;
    private float mSelectLeft;
    private float mSelectTop;

    public CircleSelectView(Context context) {
        this(context, null);
    }

    public CircleSelectView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleSelectView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private static Bitmap getBitmap(VectorDrawable vectorDrawable) {
        // Rasterised at the drawable's intrinsic pixel size, so the bitmap does not scale with the
        // view.
        Bitmap bitmap = Bitmap.createBitmap(vectorDrawable.getIntrinsicWidth(),
                vectorDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        vectorDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        vectorDrawable.draw(canvas);
        return bitmap;
    }

    private void init() {
        // The cast throws ClassCastException if the resource is not a VectorDrawable.
        VectorDrawable selectDrawable = (VectorDrawable) getResources().getDrawable(
                R.drawable.user_style_select);
        mSelectBitmap = getBitmap(selectDrawable);
        mSelectRect = new Rect();
        mCircleFullPaint = new Paint();
        mCircleStrokePaint = new Paint();
        mCircleStrokeWidth = getResources().getDimensionPixelOffset(R.dimen.style_select_width);
        mCircleFullPaint.setAntiAlias(true);
        // setColor below replaces this alpha with the colour's opaque value; onDraw sets it again
        // from the field before every draw.
        mCircleFullPaint.setAlpha((int) (mCircleFullAlpha * 255));
        mCircleFullPaint.setColor(Color.parseColor("#FF000000"));
        mCircleFullPaint.setStyle(Paint.Style.FILL);
        mCircleStrokePaint.setAntiAlias(true);
        mCircleStrokePaint.setAlpha((int) (mCircleStrokeAlpha * 255));
    }

    public void cancelAnimator() {
        // Stopping a running fade-in keeps two sets from driving the same fields at once.
        if (mStartAnimatorSet != null && mStartAnimatorSet.isRunning()) {
            mStartAnimatorSet.cancel();
        }
        if (mCircleFullCancelAnimator == null) {
            mCircleFullCancelAnimator = ValueAnimator.ofFloat(mCircleFullAlpha, 0f);
        }
        if (mCircleStrokeCancelAnimator == null) {
            mCircleStrokeCancelAnimator = ValueAnimator.ofFloat(mCircleStrokeAlpha, 0f);
        }

        // Only this listener invalidates; the stroke value changes in the same frames, so one
        // redraw per frame picks up both.
        mCircleFullCancelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCircleFullAlpha = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });

        mCircleStrokeCancelAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCircleStrokeAlpha = (float) animation.getAnimatedValue();
            }
        });

        mCancelAnimatorSet = new AnimatorSet();
        mCancelAnimatorSet.playTogether(mCircleFullCancelAnimator, mCircleStrokeCancelAnimator);
        // Both values fade to fully transparent over 200 ms.
        mCancelAnimatorSet.setDuration(200);
        mCancelAnimatorSet.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mCancelAnimatorSet != null) {
            mCancelAnimatorSet.cancel();
        }
        if (mStartAnimatorSet != null) {
            mStartAnimatorSet.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each value is computed only while it is still zero, so a draw before layout, when the
        // size is 0, is retried on the next draw. Example: a 100x80 view with a 24x24 bitmap gives
        // centre (50, 40), left 38 and top 28.
        if (mHalfHeight == 0) {
            // Integer division happens before the float store: a height of 81 gives 40.
            mHalfHeight = getHeight() / 2;
        }

        if (mHalfWidth == 0) {
            mHalfWidth = getWidth() / 2;
        }

        if (mSelectBitmapWidth == 0) {
            mSelectBitmapWidth = mSelectBitmap.getWidth();
        }

        if (mSelectBitmapHeight == 0) {
            mSelectBitmapHeight = mSelectBitmap.getHeight();
        }

        if (mSelectLeft == 0) {
            mSelectLeft = mHalfWidth - (mSelectBitmapWidth / 2);
        }

        if (mSelectTop == 0) {
            mSelectTop = mHalfHeight - (mSelectBitmapHeight / 2);
        }

        // Alphas are scaled to 0..255 and truncated; 0.65 becomes 165.
        mCircleFullPaint.setAlpha((int) (mCircleFullAlpha * 255));
        mCircleStrokePaint.setAlpha((int) (mCircleStrokeAlpha * 255));

        // The radius is half the width, so in a view wider than it is tall the circle's top and
        // bottom are clipped.
        canvas.drawCircle(mHalfWidth, mHalfHeight, mHalfWidth, mCircleFullPaint);

        // With the example above the rectangle is (38, 28, 62, 52).
        mSelectRect.set((int) mSelectLeft,
                (int) mSelectTop,
                (int) (mSelectLeft + mSelectBitmapWidth),
                (int) (mSelectTop + mSelectBitmapHeight));
        // Passing the stroke paint makes its alpha the bitmap's opacity.
        canvas.drawBitmap(mSelectBitmap, null, mSelectRect, mCircleStrokePaint);
    }

    public void setSelectStatus(boolean isSelected) {
        // Jumps to the end values with no animation.
        if (isSelected) {
            mCircleFullAlpha = 0.65f;
            mCircleStrokeAlpha = 1f;
        } else {
            mCircleFullAlpha = 0f;
            mCircleStrokeAlpha = 0f;
        }
        invalidate();
    }

    public void startAnimator() {
        // Stops a running fade-out first, mirroring cancelAnimator.
        if (mCancelAnimatorSet != null && mCancelAnimatorSet.isRunning()) {
            mCancelAnimatorSet.cancel();
        }
        // Created on the first call, so the start value is the alpha at that time and later calls
        // replay the same range.
        if (mCircleFullStartAnimator == null) {
            mCircleFullStartAnimator = ValueAnimator.ofFloat(mCircleFullAlpha, 0.65f);
        }
        if (mCircleStrokeStartAnimator == null) {
            mCircleStrokeStartAnimator = ValueAnimator.ofFloat(mCircleStrokeAlpha, 1f);
        }

        mCircleFullStartAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCircleFullAlpha = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });

        mCircleStrokeStartAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                mCircleStrokeAlpha = (float) animation.getAnimatedValue();
            }
        });

        mStartAnimatorSet = new AnimatorSet();
        mStartAnimatorSet.playTogether(mCircleFullStartAnimator, mCircleStrokeStartAnimator);
        mStartAnimatorSet.setDuration(200);
        mStartAnimatorSet.start();
    }
}
