/*
 * Draws a light band sweeping across the view, clipped to a rounded rectangle. showAnimation fills
 * mPath with a rectangle of the given size and starts a ValueAnimator whose value is the band's
 * horizontal offset; each frame, applyGradientUpdate puts a new LinearGradient on mPaint and
 * invalidates, and onDraw clips and paints the path. Slope, band width, interpolator and repeat
 * delay must be set before a start to take effect; detaching cancels and drops the animator.
 */
package com.evmerel.theme.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.PathInterpolator;

import com.evmerel.theme.R;
import com.evmerel.theme.ThemeApp;

public class LightingAnimationView extends View {

    private static final String TAG = "LightingAnimationView";

    private final Paint mPaint = new Paint();

    private final Path mPath = new Path();

    private ValueAnimator mValueAnimator = null;

    private float[] mRadii = null;

    private final Path mClipPath = new Path();

    private final RectF mRect = new RectF();


    int color0 = 0xF1F1F1;

    int color1 = 0x06F2F2F2;

    int color2 = 0x20F3F3F3;

    int color3 = 0x30F4F4F4;

    int color4 = 0x35F5F5F5;

    /**
     * ARGB stops: color0 has zero alpha, so both ends of the band are transparent, and alpha rises
     * through color1 to color4 in the middle; each stop pairs with the same index in positions.
     */
    private int[] colors = {
            color0, /**渐变色        **/
            color1,
            color2,
            color3,
            color4,
            color4,
            color3,
            color2,
            color1,
            color0,
    };


    private float[] positions = {0, 0.15f, 0.3f, 0.4f, 0.45f, 0.55f, 0.6f, 0.7f, 0.85f, 1f};


    private int playMode = 1;

    private int mDuration = 1600;

    private int mRepeatCount = ValueAnimator.INFINITE;

    /**
     * 光效线条的斜率
     */
    private float mSlope = 0.45f;

    /**
     * 光效线条的宽度
     */
    private int mBandWidth = ThemeApp.getInstance().getResources().getDimensionPixelSize(R.dimen.margin_18);

    /**
     * 光效线条重复出现的时间间隔 单位毫秒
     */
    private int repeatDelayTime = -1;

    private PathInterpolator pathInterpolator = null;


    public LightingAnimationView(Context context) {
        this(context, null);
    }


    public LightingAnimationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public LightingAnimationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setDuration(int duration) {
        this.mDuration = duration;
    }

    /**
     * @param repeatCount 设置光效出现的重复次数
     */
    public void setRepeatCount(int repeatCount) {
        this.mRepeatCount = repeatCount;
    }


    public void setMk(float mk) {
        this.mSlope = mk;
    }


    public void setMw(int mw) {
        this.mBandWidth = mw;
    }


    /**
     * The arrays are read on every animation frame, so new stops show on the next frame; unequal
     * lengths throw a RuntimeException.
     */
    public void setColorAndPositions(int[] colors, float[] positions) {
        if (colors.length != positions.length) {
            throw new RuntimeException("The colors and positions arrays must be the same size.\n");
        }
        this.colors = colors;
        this.positions = positions;
    }



    /**
     * @param radii 设置画布圆角矩形的圆角值
     *              mRadius = new float[8] {3f,3f,3f,3f,...};
     */
    public void setRadii(float[] radii) {
        // Eight values are read, an x and y radius per corner; null makes onDraw use a pill shape.
        this.mRadii = radii;
    }



    public void setRepeatDelayTime(int repeatDelayTime) {
        this.repeatDelayTime = repeatDelayTime;
    }

    /**
     * 设置动效插值器
     *
     * @param pathInterpolator
     */
    public void setPathInterpolator(PathInterpolator pathInterpolator) {
        this.pathInterpolator = pathInterpolator;
    }

    /**
     * 开始执行闪烁动画
     */
    public void startLightingAnimation(long duration, int repeatCount) {
        // These first two overloads take the size from getWidth and getHeight, which are zero
        // before layout.
        showAnimation(getWidth(), getHeight(), repeatCount, duration);
    }

    public void startLightingAnimation(long duration) {
        showAnimation(getWidth(), getHeight(), mRepeatCount, duration);
    }

    public void startLightingAnimation(int viewWidth, int viewHeight) {
        showAnimation(viewWidth, viewHeight, mRepeatCount, mDuration);
    }


    /**
     * Slope and band width are copied into finals here, so later setMk and setMw calls only affect
     * the next start; a running animator is cancelled before being replaced.
     */
    private void showAnimation(int viewWidth, int viewHeight, int mRepeatCount, long duration) {

        mPath.moveTo(0, 0);
        mPath.lineTo(viewWidth, 0);
        mPath.lineTo(viewWidth, viewHeight);
        mPath.lineTo(0, viewHeight);
        mPath.close();

        final float mk = mSlope;

        // A negative band width becomes a third of the view width and stays in the field: width
        // 300 gives 100.
        if (mBandWidth < 0) {
            mBandWidth = viewWidth / 3;
        }
        final float mw = mBandWidth;
        if (null != mValueAnimator) {
            mValueAnimator.cancel();
        }

        // The offset runs from two band widths left of the view to two right of it, so the band
        // starts and ends fully outside: width 300 and band 100 give -200 to 500.
        mValueAnimator = ValueAnimator.ofFloat(0 - mw * 2f, viewWidth + mw * 2f);

        mValueAnimator.setRepeatCount(mRepeatCount);
        mValueAnimator.setInterpolator(new LinearInterpolator());
        if (null != pathInterpolator) {
            mValueAnimator.setInterpolator(pathInterpolator);
        }
        mValueAnimator.setDuration(duration);

        mValueAnimator.addUpdateListener(animation -> applyGradientUpdate(mk, mw, animation));

        // With a positive delay, each repeat pauses the animator and resumes it after
        // repeatDelayTime ms; the null check covers a detach during the wait. The default -1 adds
        // no pause.
        if (repeatDelayTime > 0) {
            mValueAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationRepeat(Animator animation) {
                    super.onAnimationRepeat(animation);
                    mValueAnimator.pause();

                    postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (null != mValueAnimator) {
                                mValueAnimator.resume();
                            }
                        }
                    }, repeatDelayTime);

                }
            });
        }


        mValueAnimator.start();
    }


    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != mValueAnimator) {
            mValueAnimator.cancel();
        }
        mValueAnimator = null;

    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        mClipPath.reset();
        mRect.set(0, 0, getWidth(), getHeight());
        // Without radii the corner radius is half the height, so a 40 px high view gets radius 20,
        // a pill.
        if(mRadii == null){
            final int height = getHeight() / 2;
            mClipPath.addRoundRect(mRect, height, height, Path.Direction.CW);
        }else{
            mClipPath.addRoundRect(mRect, mRadii, Path.Direction.CW);
        }

        canvas.clipPath(mClipPath);

        // mPath is empty until showAnimation runs, so nothing shows before that.
        canvas.drawPath(mPath, mPaint);

    }


    /**
     * The gradient runs from (offset, slope * offset) to (offset + band, slope * (offset + band)),
     * so the color bands cross the view tilted. With slope 0.45, band 100 and offset 50 it spans
     * (50, 22.5) to (150, 67.5); CLAMP repeats the transparent end color outside the band.
     */
    private void applyGradientUpdate(float mk, float mw, ValueAnimator animation) {
        float offSet = (float) animation.getAnimatedValue();
        float startX = offSet;
        float startY = mk * startX;


        float endX = offSet + mw;
        float endY = mk * endX;

        LinearGradient linearGradient = new LinearGradient(startX, startY, endX, endY, colors, positions, Shader.TileMode.CLAMP);
        mPaint.setShader(linearGradient);

        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }


    public void pause() {
        if (null != mValueAnimator) {
            mValueAnimator.pause();
        }
    }


    public void resume() {
        if (null != mValueAnimator) {
            mValueAnimator.resume();
        }
    }


}
