/*
 * Draws a Button as a rounded-rectangle outline, with an optional fill, and animates it on press.
 * One progress value, curProcess, goes from 0 at rest to 1 when fully pressed. The down animator
 * drives it up and the up animator drives it down, both through a single shared update listener
 * that calls applyProgress to derive stroke width and view scale and then redraw. onLayout sets
 * the corner radius and the target scale from the laid-out size. onDraw paints the fill, then the
 * outline, then the text, and onTouchEvent starts the animators on down, up and cancel while the
 * button is enabled.
 */
package com.vivo.vivowidget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.PathInterpolator;
import android.widget.Button;

public class AnimRoundRectButton extends Button {
    public static final PathInterpolator sPathInterpolator = new PathInterpolator(.25f, .45f, .3f, 1f);
    private static final int DOWN_DURATION = 200;
    private static final int UP_DURATION = 250;
    private float lineMaxWidth;
    private float lineMinWidth;
    private float curLineWidth;
    /**
     * Overwritten in initView by the ROM version check.
     */
    private boolean isOS2_0style = true;
    private float density;
    private float cornerRadius;
    private boolean showLineBg = true;
    private boolean showRoundRectBg = false;
    /**
     * Scale reached at full press, chosen in onLayout; curScale is the scale currently applied.
     */
    private float scale = 1;
    private float curScale = 1;
    private int bgLineColor = 0xFF579CF8;
    private int bgColor = 0x0A000000;
    private ValueAnimator down_animator;
    private ValueAnimator up_animator;
    private Paint paint;
    /**
     * 0 at rest and 1 when fully pressed; both animators write it, so each can resume from where
     * the other stopped.
     */
    public float curProcess = 0f;
    //动画参数
    private ValueAnimator.AnimatorUpdateListener listener;
    private boolean enableAnim = true;

    /**
     * Every constructor creates the animators, paint and listener before calling initView, because
     * initView configures them and would fail on null.
     */
    public AnimRoundRectButton(Context context) {
        super(context);
        down_animator = ValueAnimator.ofFloat(0, 1);
        up_animator = ValueAnimator.ofFloat(1, 0);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        listener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                curProcess = value;

                // With density 3, the width runs from 9 px to 6 px, so a value of 0.5 gives 7.5
                // px. applyProgress recomputes the same figure.
                curLineWidth = lineMaxWidth - value * (lineMaxWidth - lineMinWidth);
                applyProgress();
            }
        };
        initView();
    }

    public AnimRoundRectButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        down_animator = ValueAnimator.ofFloat(0, 1);
        up_animator = ValueAnimator.ofFloat(1, 0);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        listener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                curProcess = value;

                curLineWidth = lineMaxWidth - value * (lineMaxWidth - lineMinWidth);
                applyProgress();
            }
        };
        initView();
    }

    public AnimRoundRectButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        down_animator = ValueAnimator.ofFloat(0, 1);
        up_animator = ValueAnimator.ofFloat(1, 0);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        listener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                curProcess = value;

                curLineWidth = lineMaxWidth - value * (lineMaxWidth - lineMinWidth);
                applyProgress();
            }
        };
        initView();
    }

    public AnimRoundRectButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        down_animator = ValueAnimator.ofFloat(0, 1);
        up_animator = ValueAnimator.ofFloat(1, 0);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        listener = new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                curProcess = value;
                curLineWidth = lineMaxWidth - value * (lineMaxWidth - lineMinWidth);
                applyProgress();
            }
        };
        initView();
    }

    public final void applyProgress() {
        curLineWidth = lineMaxWidth - curProcess * (lineMaxWidth - lineMinWidth);
        // With scale 0.9, a progress of 0.5 gives 1 - 0.5 * 0.1 = 0.95.
        curScale = 1 - curProcess * (1 - scale);
        // Pivoting at the centre makes the button shrink toward its middle; the integer division
        // drops half a pixel on odd sizes.
        setPivotX(getWidth() / 2);
        setPivotY(getHeight() / 2);
        setScaleX(curScale);
        setScaleY(curScale);
        invalidate();
    }

    public final void initView() {
        // If FtBuild or getRomVersion is unavailable, 13 is kept and isOS2_0style stays true.
        float romVersion = 13f;
        try {
            Class<?> cls = Class.forName("android.os.FtBuild");
            Object obj = cls.getMethod("getRomVersion").invoke(null);
            romVersion = (float) obj;
        } catch (Exception e) {
            // the default ROM version is kept when FtBuild is unavailable
        }
        isOS2_0style = romVersion >= 13f;
        density = getContext().getResources().getDisplayMetrics().density;
        // The widths are stored in pixels, for example 9 px and 6 px at density 3.
        curLineWidth = 3 * density;
        lineMaxWidth = 3 * density;
        lineMinWidth = 2 * density;

        paint.setColor(bgLineColor);

        down_animator.setDuration(DOWN_DURATION);
        down_animator.setInterpolator(sPathInterpolator);
        down_animator.addUpdateListener(listener);

        up_animator.setDuration(UP_DURATION);
        up_animator.setInterpolator(sPathInterpolator);
        up_animator.addUpdateListener(listener);

        // Removing the default background leaves the shapes drawn in onDraw as the only backdrop.
        setBackground(null);
    }

    public void do_down_anim() {
        if (up_animator != null) {
            if (up_animator.isRunning())
                up_animator.cancel();
        }
        if (down_animator != null) {
            // Starting at a fraction equal to the current progress, rather than at 0, lets a press
            // that interrupts a release continue from about where it was.
            down_animator.setCurrentFraction(curProcess);
            down_animator.start();
        }
    }

    public void do_up_anim() {
        if (down_animator != null) {
            if (down_animator.isRunning())
                down_animator.cancel();
        }
        if (up_animator != null) {
            // The up animator runs from 1 to 0, so it starts at the fraction 1 - curProcess to
            // resume at the current progress.
            up_animator.setCurrentFraction(1 - curProcess);
            up_animator.start();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (showRoundRectBg) {
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            // When disabled, the RGB part is kept and alpha is cut to 30%: an alpha of 0x0A (10)
            // becomes 3.
            paint.setColor(isEnabled() ? bgColor : (bgColor & 0xFFFFFF) | (((int) (Color.alpha(bgColor) * 0.3f)) << 24));
            canvas.drawRoundRect(getPaddingStart(), getPaddingTop(), getWidth() - getPaddingEnd(), getHeight() - getPaddingBottom(),
                    cornerRadius, cornerRadius, paint);
        }
        if (showLineBg) {
            paint.setStyle(Paint.Style.STROKE);
            // An alpha of 0xFF (255) becomes 76 once the product 76.5 is truncated.
            paint.setColor(isEnabled() ? bgLineColor : (bgLineColor & 0xFFFFFF) | (((int) (Color.alpha(bgLineColor) * 0.3f)) << 24));
            paint.setStrokeWidth(curLineWidth);
            // The stroke is centred on the padded rectangle's edge, so half of curLineWidth falls
            // into the padding.
            canvas.drawRoundRect(getPaddingStart(), getPaddingTop(), getWidth() - getPaddingEnd(), getHeight() - getPaddingBottom(),
                    cornerRadius, cornerRadius, paint);
        }
        // The text is drawn last so that it sits on top of the shapes.
        super.onDraw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Half the content height makes the ends fully round: a height of 120 with 10 px padding
        // above and below gives a radius of 50.
        cornerRadius = (getHeight() - getPaddingTop() - getPaddingBottom()) / 2;
        int w = getWidth() - getPaddingStart() - getPaddingEnd();
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        float minWidthRatio = 0.67f;
        // On a 1080-pixel screen the threshold is 723.6, so a 600-pixel content width gives 0.9
        // and an 800-pixel one gives 0.95.
        scale = w < screenWidth * minWidthRatio ? 0.9f : 0.95f;
    }

    public boolean isShowRoundRectBg() {
        return showRoundRectBg;
    }

    public float getLineMaxWidth() {
        return lineMaxWidth;
    }

    public float getLineMinWidth() {
        return lineMinWidth;
    }

    public int getBgColor() {
        return bgColor;
    }

    public int getBgLineColor() {
        return bgLineColor;
    }

    public void setLineMaxWidth(float lineMaxWidth) {
        this.lineMaxWidth = lineMaxWidth;
        // Each setter calls applyProgress so that the stroke width and scale are recomputed and
        // the view redraws with the new value.
        applyProgress();
    }

    public void setLineMinWidth(float lineMinWidth) {
        this.lineMinWidth = lineMinWidth;
        applyProgress();
    }

    public void setShowLineBg(boolean showLineBg) {
        this.showLineBg = showLineBg;
        applyProgress();
    }

    public void setShowRoundRectBg(boolean showRoundRectBg) {
        this.showRoundRectBg = showRoundRectBg;
        applyProgress();
    }

    public void setBgColor(int bgColor) {
        this.bgColor = bgColor;
        applyProgress();
    }

    public void setBgLineColor(int bgLineColor) {
        this.bgLineColor = bgLineColor;
        applyProgress();
    }

    /**
     * Only matters when isOS2_0style is false; otherwise the animation runs regardless.
     */
    public void enableAnim(boolean enable) {
        enableAnim = enable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!isEnabled()) {
                    break;
                }
                if (isOS2_0style || enableAnim) {
                    do_down_anim();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL: {
                if (isEnabled() && (isOS2_0style || enableAnim)) {
                    do_up_anim();
                }
                break;
            }
        }
        // Delegating to Button in all cases keeps its click and pressed-state behaviour.
        return super.onTouchEvent(event);
    }
}
