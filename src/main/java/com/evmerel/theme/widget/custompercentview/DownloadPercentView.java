/*
 * Draws a circular download ring around its centre. initializationData sets the radius, stroke
 * width and colours, setStatus decides whether the ring is drawn, and setProgress animates
 * mShownProgress toward the clamped target, which onDraw turns into an arc sweep. Each setProgress
 * cancels the running animator and starts the new one from the value now shown, so the ring moves
 * on from where it is. onDestroy cancels the animator so that it stops redrawing a released view.
 */
package com.evmerel.theme.widget.custompercentview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Ring around the try-out icon that shows the download progress (0 to 100). Status 1 is idle,
 * 3 downloading, 4 paused and 5 finished; the ring shows only while downloading or paused.
 */
public class DownloadPercentView extends View {
    private final Paint mBgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mRadius;
    /**
     * Starts idle, so nothing is drawn until setStatus(3) or setStatus(4).
     */
    private int mStatus = 1;
    private int mProgress;
    /**
     * What onDraw draws; the animator moves it toward mProgress.
     */
    private float mShownProgress;
    private ValueAnimator mAnimator;

    public DownloadPercentView(Context context) {
        this(context, null);
    }

    public DownloadPercentView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DownloadPercentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mBgPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        // Only the progress arc gets round ends; the background ring keeps the paint's default
        // cap.
        mProgressPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * A radius of 0 or less makes onDraw fit the ring to the view; the stroke width goes to both
     * paints so the arc lies exactly on the ring.
     */
    public void initializationData(int radius, int strokeWidth, int bgColor, int progressColor) {
        mRadius = radius;
        mBgPaint.setStrokeWidth(strokeWidth);
        mProgressPaint.setStrokeWidth(strokeWidth);
        mBgPaint.setColor(bgColor);
        mProgressPaint.setColor(progressColor);
        invalidate();
    }

    public void setStatus(int status) {
        mStatus = status;
        // Finishing jumps straight to 100 with no animation, yet the ring is hidden, since onDraw
        // draws only at status 3 or 4.
        if (status == 5) {
            mProgress = 100;
            mShownProgress = 100;
        }
        invalidate();
    }

    /** Moves the ring to the new progress over a short animation. */
    public void setProgress(int progress) {
        // Clamped to the ring's range: 130 becomes 100 and -5 becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        mAnimator = ValueAnimator.ofFloat(mShownProgress, mProgress);
        mAnimator.setDuration(200);
        mAnimator.addUpdateListener(new ViewAnimationUpdateListener(this, mProgress, 0));
        mAnimator.start();
    }

    public static void updateAnimation(DownloadPercentView view, float target, ValueAnimator animator) {
        view.mShownProgress = (float) animator.getAnimatedValue();
        view.invalidate();
    }

    public void onDestroy() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator = null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mStatus != 3 && mStatus != 4) {
            return;
        }
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Half the stroke is taken off so the stroke stays inside the view: for 100 by 80 px,
        // mRadius 0 and stroke 6, r = min(50, 40) - 3 = 37.
        float r = (mRadius > 0 ? mRadius : Math.min(cx, cy)) - mProgressPaint.getStrokeWidth() / 2f;
        mRect.set(cx - r, cy - r, cx + r, cy + r);
        canvas.drawOval(mRect, mBgPaint);
        // The arc starts at the top (-90 degrees) and runs clockwise; a shown progress of 25
        // sweeps 360 * 25 / 100 = 90 degrees.
        canvas.drawArc(mRect, -90f, 360f * mShownProgress / 100f, false, mProgressPaint);
    }
}
