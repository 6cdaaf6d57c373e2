/*
 * Draws a two-state icon from a base bitmap and a highlight bitmap, both chosen through XML
 * attributes. Selecting reveals the highlight through a circle that rises from below as a progress
 * value goes from 0 to 1; resetting fades a highlight overlay out as the progress goes from 1 to
 * 0. startAnimator, reset and setDefaultSelectState flip the selection flag at once and then only
 * feed the progress, while onDraw picks the drawing path from the flag. Measurement falls back to
 * the base bitmap's size when the parent does not fix it.
 */
package com.evmerel.theme.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.annotation.Nullable;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

public class UserNewSexView extends View {
    private static final String TAG = UserNewSexView.class.getSimpleName();

    /**
     * Base image, drawn first on every frame in both states.
     */
    private Bitmap mDefaultBitmap;
    /**
     * Highlight image, masked by the circle when selected and alpha-faded when not.
     */
    private Bitmap mDefaultSelectBitmap;
    private Paint mDefaultPaint;
    private RectF mDefaultRectF = null;
    private Paint mSelectPaint;
    private Paint mResetPaint;
    /**
     * Cached on the first draw with a nonzero width and kept afterwards.
     */
    private int mWidth;
    private int mHeight;
    private boolean mIsSelected;
    /**
     * Lies in the range 0 to 1; when selected it sets the circle's position, when not it sets the
     * overlay alpha.
     */
    private float mUpdateProgress = 0.0f;
    private ValueAnimator mStartDefaultAnimator;
    private AnimatorSet mStartAnimatorSet;
    private ValueAnimator mResetDefaultAnimator;
    private AnimatorSet mResetAnimatorSet;

    private Paint mCirclePaint;

    public UserNewSexView(Context context) {
        this(context, null);
    }

    public UserNewSexView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UserNewSexView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mIsSelected = false;
        initAttrs(attrs);
    }

    private void initAttrs(AttributeSet attrs) {
        // Missing attributes fall back to the drawables given as defaults; the TypedArray is
        // recycled only after both ids are used.
        TypedArray t = getContext().obtainStyledAttributes(attrs,R.styleable.UserNewSexView);
        if (t != null) {
            int defaultLayoutId = t.getResourceId(R.styleable.UserNewSexView_defaultBitmapId, R.drawable.sex_man_default);
            int selectLayoutId = t.getResourceId(R.styleable.UserNewSexView_selectBitmapId, R.drawable.sex_man_mask);
            mDefaultBitmap = BitmapFactory.decodeResource(this.getResources(), defaultLayoutId);
            mDefaultSelectBitmap = BitmapFactory.decodeResource(this.getResources(), selectLayoutId);

            t.recycle();

            // Each failed decode falls back to the sex_man_default drawable.
            if (mDefaultBitmap == null) {
                mDefaultBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.sex_man_default);
            }

            if (mDefaultSelectBitmap == null) {
                mDefaultSelectBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.sex_man_default);
            }

            mDefaultPaint = new Paint();
            mDefaultRectF = new RectF();
            mSelectPaint = new Paint();
            mResetPaint = new Paint();

            // SRC_IN keeps the highlight only where the layer already has pixels, that is, inside
            // the circle drawn just before it.
            mSelectPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
            // Under SRC_IN only the circle's coverage matters; the paint's default color is never
            // seen.
            mCirclePaint = new Paint();
            mCirclePaint.setAntiAlias(true);
            mCirclePaint.setStyle(Paint.Style.FILL);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // If the width is still 0 here, the size is read again on the next draw.
        if (mWidth == 0) {
            mWidth = getWidth();
            mHeight = getHeight();
            mDefaultRectF.set(0, 0, mWidth, mHeight);
        }
        ThemeUtils.setNightMode(canvas, 0);
        if (mIsSelected) {
            drawSelect(canvas);
        } else {
            drawReset(canvas);
        }
    }

    private void drawSelect(Canvas canvas) {
        drawDefaultBitmap(canvas);

        // An offscreen layer limits the SRC_IN blend to the circle and highlight, so the base
        // bitmap already drawn is not masked.
        int layer = canvas.saveLayer(0,0, mWidth, mHeight,null,Canvas.ALL_SAVE_FLAG);
        // For a 100x100 view the radius is 50 and the center y is 150 - 100 * progress: at 0 it is
        // 150, wholly below the view; at 0.5 it is 100, covering the lower half; at 1 it is 50,
        // filling the inscribed circle.
        canvas.drawCircle(mWidth/2, mHeight/2 + mHeight - mUpdateProgress * mHeight ,mWidth/2 , mCirclePaint);
        canvas.drawBitmap(mDefaultSelectBitmap, null, mDefaultRectF, mSelectPaint);
        // Restoring composites the masked layer onto the canvas over the base bitmap.
        canvas.restoreToCount(layer);
    }

    private void drawReset(Canvas canvas) {
        drawDefaultBitmap(canvas);

        // 加载默认选中状态，然后叠加
        mResetPaint.setAlpha((int) (255 * mUpdateProgress));
        // Alpha follows the progress, for example 0.5 gives (int) 127.5 = 127, so as reset drives
        // the progress from 1 to 0 the highlight fades out.
        canvas.drawBitmap(mDefaultSelectBitmap, null, mDefaultRectF, mResetPaint);
    }

    private void drawDefaultBitmap(Canvas canvas) {
        canvas.drawBitmap(mDefaultBitmap, null, mDefaultRectF, mDefaultPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int sizeWithSpecs = MeasureSpec.getSize(widthMeasureSpec);
        int mode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        double width;
        double height;
        // set content width
        if (mode == MeasureSpec.EXACTLY) {
            width = (double) sizeWithSpecs;
        } else {
            width = (double) mDefaultBitmap.getWidth();
            if (mode == MeasureSpec.AT_MOST) {
                width = Math.min(width, (double) sizeWithSpecs);
            }
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = (double) heightSize;
        } else {
            height = mDefaultBitmap.getHeight();
            if (heightMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, (double) heightSize);
            }
        }
        // The aspect ratio is not kept; both bitmaps are stretched to the full view rectangle in
        // onDraw.
        setMeasuredDimension((int) width, (int) height);
    }

    /**
     *  重置状态
     */
    public void reset() {
        // Calls made while the view is not selected do nothing.
        if (!mIsSelected) {
            return;
        }

        // The flag flips before any frame, so onDraw switches to the fade path at once, with the
        // animator starting from progress 1, the full overlay.
        mIsSelected = false;
        // Created on the first reset and reused by later resets.
        if (mResetDefaultAnimator == null) {
            mResetDefaultAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        }
        mResetDefaultAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                updateProgress((float) animation.getAnimatedValue());
            }
        });
        mResetDefaultAnimator.setDuration(200);
        // Same 200 ms and easing curve as the select animation, so both transitions match.
        mResetDefaultAnimator.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.67f, 1));
        // Stored so that onDetachedFromWindow can cancel it.
        mResetAnimatorSet = new AnimatorSet();
        mResetAnimatorSet.playTogether(mResetDefaultAnimator);
        mResetAnimatorSet.start();
    }

    private void updateProgress(float progress) {
        // Every animation frame lands here; invalidate schedules an onDraw that uses the new
        // value.
        mUpdateProgress = progress;
        invalidate();
    }

    /**
     * 不带的动画的状态切换，直接是选中状态
     */
    public void setDefaultSelectState() {
        // Jumps straight to the end state of startAnimator, so drawSelect shows the full circle;
        // no animator is touched here.
        mIsSelected = true;
        mUpdateProgress = 1.0f;
        invalidate();
    }

    public void startAnimator() {
        if (mIsSelected) {
            // 如果已经是选中状态了，直接返回
            return;
        }

        mIsSelected = true;
        if (mStartDefaultAnimator == null) {
            // Runs from 0 to 1, raising the circle from below the view until it fills it.
            mStartDefaultAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        }
        mStartDefaultAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                 updateProgress((float) animation.getAnimatedValue());
                // Logs the progress of each frame.
                ThemeLog.d(TAG, "mUpdateProdess ===== " + mUpdateProgress);
            }
        });

        mStartDefaultAnimator.setDuration(200);
        mStartDefaultAnimator.setInterpolator(new PathInterpolator(0.33f, 0.0f, 0.67f, 1));
        mStartAnimatorSet = new AnimatorSet();
        mStartAnimatorSet.playTogether(mStartDefaultAnimator);
        mStartAnimatorSet.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // Cancelling stops further progress updates once the view leaves the window.
        if (mResetAnimatorSet != null) {
            mResetAnimatorSet.cancel();
        }

        if (mStartAnimatorSet != null) {
            mStartAnimatorSet.cancel();
        }

        // The bitmap references are dropped after the animations are cancelled.
        mDefaultBitmap = null;
        mDefaultSelectBitmap = null;
    }

    @Override
    public boolean isSelected() {
        return mIsSelected;
    }
}
