/*
 * Draws an animated splash graphic: two pairs of overlapping circles, a framed title and a
 * rotating icon, with the whole view fading in from transparent. `init` sizes the layout from the
 * window width, and `onMeasure` later recomputes it from the measured width. `startAnimator` then
 * drives a shared 0..1 progress value and the view alpha at the same time. On each frame, `onDraw`
 * reads that progress in `drawCircle` and `drawIcon` to slide the circles toward each other and
 * turn the icon. Detaching from the window cancels both animators.
 */
package com.evmerel.theme.widget;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.annotation.Nullable;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ScreenUtils;

public class SplashAnimatorView extends View {
    private static final double SQUARE_ROOT_2 = Math.sqrt(2);

    private Paint mAimsPaint;
    private Paint mArcPaint;
    private Paint mFramePaint;
    private Paint mTextPaint;
    private Paint mIconPaint;
    private Paint mRootPaint;
    /**
     * Static, so every instance shares one radius and each `initSize` call overwrites it; 100 is
     * only used until the dimension resource is read.
     */
    private static float mRadius = 100;
    /**
     * Horizontal centre of all drawing; it is reassigned in `initSize` to half the width it is
     * given.
     */
    private float mCircleX = mRadius;
    /**
     * Animation progress from 0 to 1, read by `drawCircle` and `drawIcon` on every frame.
     */
    private float mUpdateProgress = 0;
    private Rect mTextRect;
    private Paint.FontMetrics mFontMetrics;
    private Bitmap mTagBitmap = null;
    private ValueAnimator mAnimator;
    private ValueAnimator mAlphaAnimator;
    /**
     * Starting alpha that `init` applies and that the fade animation starts from; at 0 the view
     * begins invisible.
     */
    private float mDefaultAlpha = 0;

    public SplashAnimatorView(Context context) {
        this(context, null);
    }

    public SplashAnimatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SplashAnimatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void drawArcRect(Canvas canvas) {
        drawCircle(canvas, mArcPaint);
    }

    /**
     * Both circles go into one offscreen layer, so the second circle's transfer mode blends only
     * with the first circle and not with whatever is already behind the view.
     */
    private void drawCircle(Canvas canvas, Paint paint) {
        // The layer bounds cover the whole canvas, so both circles fit in it at any progress
        // value.
        int saveFlag = canvas.saveLayer(0, 0, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);
        // Upper circle centre moves down from R to 1.4R as progress goes 0 to 1; with R = 100 that
        // is y = 100 to 140.
        canvas.drawCircle(mCircleX, (float) (mRadius + 0.4 * mRadius * mUpdateProgress), mRadius, mRootPaint);
        // Lower circle centre moves up from 2.8R to 2.4R, so the distance between centres shrinks
        // from 1.8R to 1.0R and the overlap grows; both centres stay symmetric about 1.9R.
        canvas.drawCircle(mCircleX, (float) (2.8 * mRadius - 0.4 * mRadius * mUpdateProgress), mRadius, paint);
        // Composites the layer back onto the canvas, so the transfer-mode result shows on screen.
        canvas.restoreToCount(saveFlag);
    }

    private void drawIcon(Canvas canvas) {
        canvas.save();
        // Rotates up to 90 degrees about (centre, 1.9R), the midpoint between the two circle
        // centres, so the icon spins in place where the circles meet.
        canvas.rotate(90 * mUpdateProgress, mCircleX, 1.9f * mRadius);
        if (mTagBitmap != null) {
            // Integer halving of the bitmap size centres it on the pivot; an odd width or height
            // shifts it by at most half a pixel.
            canvas.drawBitmap(mTagBitmap, mCircleX - mTagBitmap.getWidth() / 2, 1.9f * mRadius - mTagBitmap.getHeight() / 2, mIconPaint);
        }
        canvas.restore();
    }

    private void drawText(Canvas canvas) {
        canvas.drawRect(mTextRect, mFramePaint);
        float top = mFontMetrics.top;//为基线到字体上边框的距离
        float bottom = mFontMetrics.bottom;//为基线到字体下边框的距离
        // `top` is negative, so this reduces to `rect.bottom` − (`bottom` − `top`)/2; for example,
        // with `top` −40, `bottom` 10 and `rect.bottom` 280 it gives 280 + 20 − 5 − 40 = 255.
        int baseLineY = (int) (mTextRect.bottom - top / 2 - bottom / 2 - Math.abs(top));//基线中间点的y轴计算公式
        canvas.drawText(getResources().getString(R.string.app_name_theme_os_6_0), mTextRect.centerX(), baseLineY, mTextPaint);
    }

    private int getWindowWidth() {
        return ScreenUtils.screenWidth(ThemeApp.getInstance());
    }

    private void init() {
        // Size must be set before `initPaint`, because the gradient coordinates are built from
        // `mCircleX` and `mRadius`; here the width passed is half the screen width.
        initSize(getWindowWidth() / 2);
        setAlpha(mDefaultAlpha);
        initPaint();
    }

    private void initPaint() {
        mRootPaint = new Paint();
        mRootPaint.setAntiAlias(true);
        // The corners of the square inscribed in the upper circle at rest, so the gradient runs
        // diagonally across that circle.
        float circleLeft = (float) (mCircleX - mRadius / SQUARE_ROOT_2);
        float circleTop = (float) (mRadius - mRadius / SQUARE_ROOT_2);
        float circleRight = (float) (mCircleX + mRadius / SQUARE_ROOT_2);
        float circleBottom = (float) (mRadius + mRadius / SQUARE_ROOT_2);
        int[] mRootPaintColor = {Color.parseColor("#F6CE88"), Color.parseColor("#E75F96")};
        LinearGradient mRootGradient = new LinearGradient(circleLeft, circleTop, circleRight, circleBottom, mRootPaintColor, null, Shader.TileMode.CLAMP);
        mRootPaint.setShader(mRootGradient);

        int[] aimsPaintColor = {Color.parseColor("#84F7B5"), Color.parseColor("#58B3F0")};
        // A horizontal gradient across the lower circle's diameter at y = 2.8R; CLAMP holds the
        // end colours beyond that span.
        LinearGradient aimsGardiernt = new LinearGradient(mCircleX - mRadius, (float) (2.8 * mRadius), mCircleX + mRadius, (float) (2.8 * mRadius), aimsPaintColor, null, Shader.TileMode.CLAMP);

        mAimsPaint = new Paint();
        mAimsPaint.setAntiAlias(true);
        mAimsPaint.setShader(aimsGardiernt);
        // DARKEN applies when this paint draws the lower circle over the upper one inside the
        // layer from `drawCircle`.
        mAimsPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DARKEN));

        int[] arcPaintColor = {Color.parseColor("#BC7CB4"), Color.parseColor("#854DCE")};
        LinearGradient arcGardiernt = new LinearGradient(mCircleX - mRadius, (float) (2.8 * mRadius), mCircleX + mRadius, (float) (2.8 * mRadius), arcPaintColor, null, Shader.TileMode.CLAMP);
        mArcPaint = new Paint();
        mArcPaint.setShader(arcGardiernt);
        mArcPaint.setAntiAlias(true);
        // SRC_IN keeps this paint's colour only where the lower circle covers pixels the upper
        // circle already drew in the same layer.
        mArcPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        mFramePaint = new Paint();
        mFramePaint.setAntiAlias(true);
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setStrokeWidth(getResources().getDimensionPixelOffset(R.dimen.splash_stroke_width));
        mFramePaint.setColor(Color.WHITE);

        mTextPaint = new Paint();
        mTextPaint.setAntiAlias(true);
        mTextPaint.setColor(Color.WHITE);
        mTextPaint.setTextSize(getResources().getDimensionPixelSize(R.dimen.splash_text_size));
        mTextPaint.setStyle(Paint.Style.FILL);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        // Metrics are cached after the text size is set; `drawText` uses them for every baseline.
        mFontMetrics = mTextPaint.getFontMetrics();

        mIconPaint = new Paint();
        mIconPaint.setAntiAlias(true);
        // The icon is decoded at most once per view.
        if (mTagBitmap == null) {
            mTagBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.splahs_view_icon);
        }
    }

    private void initSize(float width) {
        mCircleX = width / 2;
        mRadius = getResources().getDimension(R.dimen.splash_circle_radius);
        // The frame spans one radius wide, centred on `mCircleX`, and runs vertically from R to
        // 2.8R; with R = 100 and centre 150 that is (100, 100, 200, 280).
        mTextRect = new Rect((int) (mCircleX - mRadius / 2), (int) (mRadius * 1), (int) (mCircleX + mRadius / 2), (int) (mRadius + mRadius * 1.8));
    }

    public void cancelAnmiator() {
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (mAlphaAnimator != null) {
            mAlphaAnimator.cancel();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any running progress or fade so no further updates reach a detached view.
        cancelAnmiator();
        // Dropping the progress animator makes the next `startAnimator` create a fresh one.
        mAnimator = null;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        ThemeUtils.setNightMode(canvas, 0);

        // Order matters: each circle pair draws in its own layer, then the frame and title go over
        // it, and the icon is drawn last so it stays on top.
        drawCircle(canvas, mAimsPaint);
        drawArcRect(canvas);
        drawText(canvas);
        drawIcon(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);

        double viewWidth = 0;
        // An exact spec wins; otherwise the width is one circle diameter, capped by the size an
        // AT_MOST spec allows.
        if (widthMode == MeasureSpec.EXACTLY) {
            viewWidth = widthSize;
        } else {
            viewWidth = getResources().getDimension(R.dimen.splash_circle_radius) * 2;
            if (widthMode == MeasureSpec.AT_MOST) {
                viewWidth = Math.min(viewWidth, widthSize);
            }
        }
        double viewHeight = 0;
        if (heightMode == MeasureSpec.EXACTLY) {
            viewHeight = heightSize;
        } else {
            // Without an exact height it is 2.4 times the width; with R = 100 and an unspecified
            // spec that gives 200 × 480, which reaches past the lower circle's bottom at 3.8R.
            viewHeight = (double) (viewWidth * 2.4);
            if (heightMode == MeasureSpec.AT_MOST) {
                viewHeight = Math.min(viewHeight, heightSize);
            }
        }
        // Re-centres the drawing on the measured width before the size is recorded.
        initSize((float) viewWidth);
        setMeasuredDimension((int) viewWidth, (int) viewHeight);
    }

    public void startAnimator() {
        if (mAnimator == null) {
            // Both animators are created lazily, so `cancelAnmiator` and `onDetachedFromWindow`
            // check for null.
            mAnimator = ValueAnimator.ofFloat(0, 1);
        }
        if (mAlphaAnimator == null) {
            mAlphaAnimator = ValueAnimator.ofFloat(0, 1);
        }

        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each progress update redraws the view, and `onDraw` picks up the new value.
                mUpdateProgress = (float) animation.getAnimatedValue();
                postInvalidate();
            }
        });

        mAlphaAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                // Maps 0..1 onto `mDefaultAlpha`..1; with the default 0 the alpha simply equals
                // the animated value.
                setAlpha(mDefaultAlpha + (1 - mDefaultAlpha) * value);
            }
        });

        // A cubic-bezier ease curve shapes only the 700 ms movement; the 500 ms fade keeps its own
        // timing.
        TimeInterpolator interpolator = new PathInterpolator(.25f, .1f, .25f, 1f);
        mAnimator.setInterpolator(interpolator);
        mAnimator.setDuration(700);
        mAlphaAnimator.setDuration(500);
        AnimatorSet mAnimatorSet = new AnimatorSet();
        // Both start together, so the fade completes 200 ms before the movement ends.
        mAnimatorSet.playTogether(mAnimator, mAlphaAnimator);
        mAnimatorSet.start();
    }

}
