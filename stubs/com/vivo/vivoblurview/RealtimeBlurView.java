// Stands in for the vendor blur SDK's com.vivo.vivoblurview.RealtimeBlurView: a view that shows
// the window content behind it blurred, under an overlay colour. BlurPreDrawListener captures and
// blurs before each frame; this view draws the result.
package com.vivo.vivoblurview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class RealtimeBlurView extends View {
    /** How many blur views are drawing the window into their buffers right now. */
    static int renderingCount;

    static class StopException extends RuntimeException {
    }

    private static final StopException STOP_EXCEPTION = new StopException();

    float mDownsampleFactor = 4f;
    int mOverlayColor = 0xAAFFFFFF;
    float mBlurRadius;
    boolean mDirty;
    boolean forceInvalidate;
    Bitmap mBitmapToBlur;
    Bitmap mBlurredBitmap;
    Canvas mBlurringCanvas;
    boolean mIsRendering;
    View decorView;
    final BlurEngine mBlurImpl = new RenderScriptBlurOne();

    private final Paint mPaint = new Paint();
    private final Rect mRectSrc = new Rect();
    private final Rect mRectDst = new Rect();
    private final BlurPreDrawListener preDrawListener = new BlurPreDrawListener(this);

    public RealtimeBlurView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBlurRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, context.getResources().getDisplayMetrics());
    }

    public void setBlurRadius(float radius) {
        if (mBlurRadius != radius) {
            mBlurRadius = radius;
            mDirty = true;
            invalidate();
        }
    }

    public void setDownsampleFactor(float factor) {
        if (factor <= 0) {
            throw new IllegalArgumentException("Downsample factor must be greater than 0.");
        }
        if (mDownsampleFactor != factor) {
            mDownsampleFactor = factor;
            mDirty = true;
            releaseBitmap();
            invalidate();
        }
    }

    public void setOverlayColor(int color) {
        if (mOverlayColor != color) {
            mOverlayColor = color;
            invalidate();
        }
    }

    void releaseBitmap() {
        if (mBitmapToBlur != null) {
            mBitmapToBlur.recycle();
            mBitmapToBlur = null;
        }
        if (mBlurredBitmap != null) {
            mBlurredBitmap.recycle();
            mBlurredBitmap = null;
        }
        mBlurringCanvas = null;
    }

    protected void release() {
        releaseBitmap();
        mBlurImpl.release();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        decorView = getRootView();
        if (decorView != null) {
            decorView.getViewTreeObserver().addOnPreDrawListener(preDrawListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        if (decorView != null) {
            decorView.getViewTreeObserver().removeOnPreDrawListener(preDrawListener);
        }
        release();
        super.onDetachedFromWindow();
    }

    @Override
    public void draw(Canvas canvas) {
        if (mIsRendering) {
            // Drawing this view into its own buffer would blur itself: stop there.
            throw STOP_EXCEPTION;
        } else if (renderingCount > 0) {
            // Another blur view is capturing the window; this one is left out of it.
            return;
        }
        super.draw(canvas);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawRoundCornerBlur(canvas, mBlurredBitmap, mOverlayColor);
    }

    /** Draws the blurred bitmap stretched over the view, then the overlay colour over it. */
    protected void drawRoundCornerBlur(Canvas canvas, Bitmap blurredBitmap, int overlayColor) {
        if (blurredBitmap != null) {
            mRectSrc.set(0, 0, blurredBitmap.getWidth(), blurredBitmap.getHeight());
            mRectDst.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(blurredBitmap, mRectSrc, mRectDst, null);
        }
        mPaint.setColor(overlayColor);
        canvas.drawRect(mRectDst, mPaint);
    }
}
