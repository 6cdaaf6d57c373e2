/*
 * Draws an indeterminate horizontal progress bar: a rounded background filling the bounds and a
 * rounded bar between two moving x positions. Two value animators sweep from bounds.left to
 * bounds.right over 1000 ms each, the right-edge one starting 200 ms later, and write
 * leftDotPosition and rightDotPosition; an AnimatorSet plays them together and its listener starts
 * it again on end. setBounds copies the bounds into the animator ranges and creates the animators,
 * so bounds must be set before startAnimator is called. stopAnimation pauses, cancels and strips
 * listeners and sets a flag that makes draw paint nothing, and startOrResume adds the listeners
 * back once before playing again.
 */
package com.torviria.widget.components.progress;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import com.torviria.core.utils.VDisplayUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.components.R;

import wallpaper2.MiscHelpers;

/**
 * <p>
 * 描述：自定义无确定进度视图
 */
public class VLineIndeterminateDrawable extends Drawable {
    private static final String TAG = "VLineIndeterminateDrawable";
    /**
     * -1 marks an edge not yet written by an animator or by the set's start listener.
     */
    private final float DEFAULT_POSITION_VALUE = -1f;//默认位置
    /**
     * Written by startAnimatorUpdateListener and reset to bounds.left each time the set starts.
     */
    private float leftDotPosition = DEFAULT_POSITION_VALUE;//左+方点的位置
    /**
     * Written by endAnimatorUpdateListener; it begins moving 200 ms after the left edge.
     */
    private float rightDotPosition = DEFAULT_POSITION_VALUE;//右+方点的位置
    /**
     * Corner radius for both rounded rects, 2 dp by default, changed by setProgressbarRadius.
     */
    private float dotRadius = VResUtils.dp2Px(2);
    private final Paint paint = new Paint();
    private final Paint bgPaint = new Paint();
    private int progressColor;
    private int progressbarBgColor;

    private int paintStrokeWidth = VResUtils.dp2Px(1);//点的画笔宽度
    private final RectF rect = new RectF();//点的左右坐标位置范围
    private final RectF bgRect = new RectF();//背景矩形范围
    /**
     * Set by stopAnimation and cleared by startOrResume and startOrInitAnimation; while true, draw
     * paints nothing and the set listener does not restart.
     */
    private boolean isPauseAnimator = false;//是否停止动画了
    /**
     * Set by stopAnimation after it removes the listeners, so the next startOrResume adds them
     * back exactly once.
     */
    private boolean isNeedAddAnimatorListener = false;//是否需要重新给动画重新加上监听事件
    private AnimatorSet animatorSet;
    private ValueAnimator startAnimator;
    private ValueAnimator endAnimation;
    /**
     * Sweep range for both animators, copied from the left and right edges of the bounds by
     * getAnimationValue.
     */
    private int startPos;
    private int endPos;
    private final Context context;

    public VLineIndeterminateDrawable(Context context) {
        this.context = context;
        // Only the colors are read here; the animators are created later, when bounds are set.
        init();
    }

    @Override
    public void setBounds(Rect bounds) {
        super.setBounds(bounds);
        // super.setBounds(Rect) forwards to the int overload, so initAnimation runs there as well;
        // the second run only sets the same ranges again.
        initAnimation();
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Each bounds change resets both animators to sweep across the new width.
        initAnimation();
    }

    private void getAnimationValue() {
        Rect bounds = getBounds();
        // Example: bounds from 40 to 440 give both animators the range 40 to 440 px.
        startPos = bounds.left;
        endPos = bounds.right;
    }

    private void init() {
        VLogUtils.d(TAG, " init");
        // Default bar and background colors come from resources and can be replaced by the setters
        // below.
        progressColor = VResUtils.getColor(context, R.color.torviria_progressbar_horizontal_progress_rom15_0);
        paint.setColor(progressColor);
        paint.setStrokeWidth(paintStrokeWidth);
        paint.setStyle(Paint.Style.FILL);
        progressbarBgColor = VResUtils.getColor(context, R.color.torviria_progressbar_horizontal_background_rom15_0);
        bgPaint.setColor(progressbarBgColor);
        bgPaint.setStrokeWidth(paintStrokeWidth);
        bgPaint.setStyle(Paint.Style.FILL);
    }

    private void initAnimation() {
        VLogUtils.d(TAG, "initAnimation");
        getAnimationValue();

        // Each animator is created and given its listener only once; later calls just refresh the
        // value range.
        if (startAnimator == null) {
            startAnimator = new ValueAnimator();
            // The left edge runs 1000 ms with no delay.
            startAnimator.setDuration(1000);
            MiscHelpers.setPathInterpolator(0.32f, 0.94f, 0.6f, 1.0f, startAnimator);
            startAnimator.addUpdateListener(startAnimatorUpdateListener);
        }
        if (startAnimator != null) {
            startAnimator.setFloatValues(startPos, endPos);
        }

        if (endAnimation == null) {
            endAnimation = new ValueAnimator();
            endAnimation.setDuration(1000);
            // Because the right edge waits 200 ms, the two edges differ while the left one moves,
            // which gives the bar its width; one cycle of the set lasts 200 + 1000 = 1200 ms.
            endAnimation.setStartDelay(200);
            MiscHelpers.setPathInterpolator(0.4f, 0.00f, 0.68f, 0.06f, endAnimation);
            endAnimation.addUpdateListener(endAnimatorUpdateListener);
        }
        if (endAnimation != null) {
            endAnimation.setFloatValues(startPos, endPos);
        }
        // The set is created once; its children and listener are attached in startOrInitAnimation
        // and startOrResume.
        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
        }
    }

    private final ValueAnimator.AnimatorUpdateListener startAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // The cast holds because both animators are only given float values.
            leftDotPosition = (float) animation.getAnimatedValue();
        }
    };
    private final ValueAnimator.AnimatorUpdateListener endAnimatorUpdateListener = new ValueAnimator.AnimatorUpdateListener() {
        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            rightDotPosition = (float) animation.getAnimatedValue();
        }
    };

    private void startOrInitAnimation() {
        // Cleared first so the set listener's callbacks, which check this flag, do not return
        // early.
        isPauseAnimator = false;
        initAnimation();
        if (animatorSet != null) {
            // Attaches both animators; the listener added next restarts the set whenever it ends.
            animatorSet.playTogether(startAnimator, endAnimation);
            animatorSet.addListener(animationSetListener);
            animatorSet.start();
        }
    }

    private final Animator.AnimatorListener animationSetListener = new AnimatorListenerAdapter() {

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // stopAnimation sets this flag before it cancels, so the end callback that cancel
            // triggers returns here instead of starting a new cycle.
            if (isPauseAnimator) {
                return;
            }
            // The set has ended and is no longer running, so startOrResume starts it again, which
            // makes the animation loop.
            startOrResume();
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            if (isPauseAnimator) {
                return;
            }
            // Both edges reset to the left bound so each cycle begins with a zero-width bar.
            leftDotPosition = getBounds().left;
            rightDotPosition = getBounds().left;
            startOrResume();
        }
    };

    @Override
    public void draw(Canvas canvas) {
        // While stopped, nothing is drawn, not even the background.
        if (isPauseAnimator) {
            return;
        }

        bgRect.set(getBounds());
        // rtl 时水平翻转
        canvas.save();
        // In RTL the canvas is mirrored so the bar sweeps right to left: a point x is drawn at
        // width minus x, so with width 400, x = 40 lands at 360.
        if (VDisplayUtils.isRtl()) {
            canvas.translate(getBounds().width(), 0);
            canvas.scale(-1, 1);
        } else {
            canvas.translate(0, 0);
        }
        // The background always covers the full bounds, whatever the edge positions.
        canvas.drawRoundRect(bgRect, dotRadius, dotRadius, bgPaint);
        /////////////////////////////////////// 创建灰色的路径-- 结束 //////////////////////////////////
        /////////////////////////////////////// 创建进度的路径-- 开始 //////////////////////////////////
        rect.set(leftDotPosition, 0, rightDotPosition, getBounds().height());
        // The bar uses full height from y = 0; until an animator or the start listener writes
        // them, both edges are -1.
        canvas.drawRoundRect(rect, dotRadius, dotRadius, paint);
        /////////////////////////////////////// 创建进度的路径-- 结束 //////////////////////////////////
        canvas.restore();
    }

    @Override
    public void finalize() throws Throwable {
        super.finalize();
    }

    @Override
    public int getOpacity() {
        // Translucent because the rounded corners leave parts of the bounds unpainted.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setAlpha(int alpha) {
        // Alpha goes to both paints so the bar and the background fade together.
        paint.setAlpha(alpha);
        bgPaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    public void setPaintStrokeWidth(int paintStrokeWidth) {
        this.paintStrokeWidth = paintStrokeWidth;
        invalidateSelf();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        paint.setColor(progressColor);
        invalidateSelf();
    }

    public void setProgressColorId(int colorId) {
        // The color id is resolved through the context given to the constructor.
        this.progressColor = VResUtils.getColor(context, colorId);
        paint.setColor(progressColor);
        invalidateSelf();
    }

    public void setProgressbarBgColor(int progressbarBgColor) {
        this.progressbarBgColor = progressbarBgColor;
        bgPaint.setColor(progressbarBgColor);
        invalidateSelf();
    }

    public void setProgressbarBgColorId(int colorId) {
        this.progressbarBgColor = VResUtils.getColor(context, colorId);
        bgPaint.setColor(progressbarBgColor);
        invalidateSelf();
    }

    public void setProgressbarRadius(float dotRadius) {
        this.dotRadius = dotRadius;
        invalidateSelf();
    }

    public void startAnimator() {
        VLogUtils.d(TAG, " startAnimator");
        startOrInitAnimation();
    }

    public void startOrResume() {
        isPauseAnimator = false;
        // Puts back the update listeners and the set listener that stopAnimation removed, once per
        // stop.
        if (startAnimator != null && endAnimation != null && isNeedAddAnimatorListener) {//停止后需要重新加上监听
            startAnimator.addUpdateListener(startAnimatorUpdateListener);
            endAnimation.addUpdateListener(endAnimatorUpdateListener);
            animatorSet.playTogether(startAnimator, endAnimation);
            animatorSet.addListener(animationSetListener);
            isNeedAddAnimatorListener = false;
        }
        // A running set is left alone, so repeated calls do not restart it mid-cycle; a paused set
        // resumes, otherwise a new cycle starts.
        if (animatorSet != null && !animatorSet.isRunning()) {
            if (animatorSet.isPaused()) {//如果暂停了，重新启动
                animatorSet.resume();
            } else {
                animatorSet.start();
            }
        }
    }

    public void stopAnimation() {
        VLogUtils.d(TAG, " stopAnimation");
        // The flag is set before cancel so the end callback fired by cancel returns without
        // restarting, and draw stops painting.
        isPauseAnimator = true;
        if (startAnimator != null) {
            if (startAnimator.isRunning()) {
                startAnimator.pause();
                startAnimator.cancel();
            }
            // Without update listeners the edge fields keep their last values until the listeners
            // are added back.
            startAnimator.removeAllUpdateListeners();
        }
        if (endAnimation != null) {
            if (endAnimation.isRunning()) {
                endAnimation.pause();
                endAnimation.cancel();
            }
            endAnimation.removeAllUpdateListeners();
        }
        if (animatorSet != null) {
            if (animatorSet.isRunning()) {
                animatorSet.pause();
                animatorSet.cancel();
            }
            animatorSet.removeAllListeners();
            // Tells startOrResume to add the removed listeners back before playing again.
            isNeedAddAnimatorListener = true;
        }
    }

}
