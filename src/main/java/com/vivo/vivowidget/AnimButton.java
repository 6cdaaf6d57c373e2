/*
 * Gives a Button a press animation that shrinks it and tints its background on touch down, then
 * animates both back on release or cancel. initAttributes reads styled attributes into static
 * scale, interpolator, duration and tint fields that all AnimButton instances share. onLayout
 * builds the press AnimatorSet from those fields, and its update listeners record the latest scale
 * and tint. onTouchEvent restarts that set on down, and on up or cancel builds a fresh release set
 * that starts from the recorded values. Animation only runs while the button is enabled and either
 * the ROM check passes or setAllowAnim(true) was called.
 */
package com.vivo.vivowidget;

import app.privacy.AnimatorDispatcher;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.Button;

import com.vivo.vivoblurview.R;


public class AnimButton extends Button {
    /**
     * These fields are static, so the values from the most recently constructed AnimButton, and
     * the 0.85 set in onLayout, apply to every instance.
     */
    public static float xScale;
    public static float yScale;
    public static PathInterpolator upInterpolator;
    public static PathInterpolator downInterpolator;
    public AnimatorSet upAnimatorSet;
    public AnimatorSet downAnimatorSet;
    public int screenWidth;
    /**
     * Last scale reached by the press animation; the release animation starts from it and uses it
     * to size its duration.
     */
    public float curScaleX;
    public float curScaleY;
    /**
     * Last tint applied by either animation; the release animation starts its colour from it.
     */
    public int startColor;
    public boolean isOs2Style;
    public final float minWidthRatio = 0.67f;
    public static int endTintColor;
    public static int downDuration;
    public static int upDuration;
    public boolean allowAnim = false;

    public AnimButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAttributes(context, attributeSet);
    }

    public AnimButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        initAttributes(context, attributeSet);
    }

    public final void initAttributes(Context context, AttributeSet attributeSet) {
        // Attributes missing from the XML come from R.style.AnimButton, and then from the literal
        // defaults in each getter.
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.AnimButton, 0, R.style.AnimButton);

        xScale = obtainStyledAttributes.getFloat(R.styleable.AnimButton_X_SCALE, 0.95f);
        yScale = obtainStyledAttributes.getFloat(R.styleable.AnimButton_Y_SCALE, 0.95f);
        // The interpolator resources must load as PathInterpolator, otherwise the cast throws
        // ClassCastException.
        upInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(context, obtainStyledAttributes.getResourceId(R.styleable.AnimButton_UP_INTERPOLATOR, R.anim.vigour_button_touch_up_interpolator));
        downInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(context, obtainStyledAttributes.getResourceId(R.styleable.AnimButton_DOWN_INTERPOLATOR, R.anim.vigour_button_touch_down_interpolator));
        upDuration = obtainStyledAttributes.getInteger(R.styleable.AnimButton_UP_DURATION, 250);
        downDuration = obtainStyledAttributes.getInteger(R.styleable.AnimButton_DOWN_DURATION, 300);
        endTintColor = obtainStyledAttributes.getColor(R.styleable.AnimButton_END_TINT_COLOR, -3487030);
        obtainStyledAttributes.recycle();
        float romVersion = 12.0f;
        // If the class or method is missing or the call fails, 12.0 is kept and isOs2Style ends up
        // true; a reported 11.0 would make it false, so animation would then need
        // setAllowAnim(true).
        try {
            Class<?> cls = Class.forName("android.os.FtBuild");
            Object obj = cls.getMethod("getRomVersion").invoke(null);
            romVersion = (float) obj;
        } catch (Exception e) {
            // the default ROM version is kept when FtBuild is unavailable
        }
        isOs2Style = romVersion >= 12.0f;
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        screenWidth = displayMetrics.widthPixels;
    }

    @Override
    public final void onLayout(boolean z, int i, int i2, int i3, int i4) {
        super.onLayout(z, i, i2, i3, i4);
        // Narrow buttons shrink further: on a 1080-pixel-wide screen the threshold is 723.6, so a
        // 600-pixel button sets both scales to 0.85. Nothing here resets them, so buttons laid out
        // later keep 0.85.
        if (((float) getWidth()) < this.minWidthRatio * ((float) this.screenWidth)) {
            yScale = 0.85f;
            xScale = 0.85f;
        }
        ValueAnimator ofArgb = ObjectAnimator.ofArgb(this, "color", new int[]{-1, endTintColor});
        ValueAnimator ofFloat = ObjectAnimator.ofFloat(this, "scaleX", new float[]{1.0f, xScale});
        ValueAnimator ofFloat2 = ObjectAnimator.ofFloat(this, "scaleY", new float[]{1.0f, yScale});
        // Rebuilt on every layout pass so that it picks up the current static scales; the previous
        // set is replaced.
        this.downAnimatorSet = new AnimatorSet();
        this.downAnimatorSet.setDuration((long) downDuration);
        this.downAnimatorSet.setInterpolator(downInterpolator);
        this.downAnimatorSet.playTogether(new Animator[]{ofArgb, ofFloat, ofFloat2});
        ofArgb.addUpdateListener(animation -> applyTint((int) animation.getAnimatedValue()));
        // These listeners record the values that onTouchEvent reads when it builds the release
        // animation.
        ofFloat.addUpdateListener(animation -> curScaleX = (float) animation.getAnimatedValue());
        ofFloat2.addUpdateListener(animation -> curScaleY = (float) animation.getAnimatedValue());
    }

    public void setListener(Object onScrollListener) {
    }

    // Keeps the colour the release animation starts from, and tints the background with it.
    private void applyTint(int color) {
        startColor = color;
        Drawable background = getBackground();
        if (background != null) {
            background.setTint(color);
            background.setTintMode(PorterDuff.Mode.MULTIPLY);
            setBackground(background);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        int action = motionEvent.getAction();
        // Action codes: 0 is ACTION_DOWN, 1 is ACTION_UP and 3 is ACTION_CANCEL.
        if (action != 0) {
            if ((action == 1 || action == 3) && isEnabled() && (isOs2Style || this.allowAnim)) {
                if (this.downAnimatorSet != null) {
                    // Cancelling freezes curScaleX, curScaleY and startColor at the point the
                    // press reached, and the release animation starts from there.
                    this.downAnimatorSet.cancel();
                }
                ValueAnimator ofArgb = ObjectAnimator.ofArgb(this, "color", new int[]{this.startColor, -1});
                ValueAnimator ofFloat = ObjectAnimator.ofFloat(this, "scaleX", new float[]{this.curScaleX, 1.0f});
                ValueAnimator ofFloat2 = ObjectAnimator.ofFloat(this, "scaleY", new float[]{this.curScaleY, 1.0f});
                this.upAnimatorSet = new AnimatorSet();
                // The duration scales with how far the press got: with upDuration 250 and xScale
                // 0.95, a full press (curScaleX 0.95) gives 250 ms, and curScaleX 0.99 gives 260
                // ms.
                this.upAnimatorSet.setDuration((long) ((int) ((((float) upDuration) * this.curScaleX) / xScale)));
                this.upAnimatorSet.setInterpolator(upInterpolator);
                this.upAnimatorSet.playTogether(new Animator[]{ofArgb, ofFloat, ofFloat2});
                ofArgb.addUpdateListener(animation -> applyTint((int) animation.getAnimatedValue()));
                ofArgb.addListener(new AnimatorDispatcher(6, this));
                this.upAnimatorSet.start();
            }
        } else if (isEnabled() && (isOs2Style || this.allowAnim)) {
            if (this.downAnimatorSet != null) {
                this.downAnimatorSet.cancel();
                // Cancel followed by start restarts the press from its first frame, even if a
                // press was already running.
                this.downAnimatorSet.start();
            }
        }
        // Always delegating keeps the normal click and pressed-state handling of Button.
        return super.onTouchEvent(motionEvent);
    }

    public void setAllowAnim(boolean z) {
        this.allowAnim = z;
    }
}
