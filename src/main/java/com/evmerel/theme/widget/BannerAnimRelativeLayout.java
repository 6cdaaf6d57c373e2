/*
 * Relative layout that shrinks itself when pressed and grows back to full size on release, driven
 * from dispatchTouchEvent before the normal dispatch to children. A press animator set, rebuilt on
 * every layout pass, scales X and Y from 1.0 to an end scale and records the current scale as it
 * runs. Release cancels the press and builds a fresh animator from the recorded scale back to 1.0.
 * Interpolators and durations are static, so each constructed instance overwrites the values
 * shared by all instances.
 */
package com.evmerel.theme.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

import com.evmerel.theme.R;

public class BannerAnimRelativeLayout extends RelativeLayout {
    private static float BEGIN_SCALE = 1.0f;
    private static PathInterpolator downPathInterpolator = null;
    private static int down_duration;
    private static PathInterpolator upPathInterpolator = null;
    private static int up_duration;
    private boolean allowAnim = true;
    private AnimHelper mAnimHelper;
    private AnimatorSet downAnimatorSet;
    /**
     * Target scale of the press animation, 0.85 when is_big_scale is set and 0.95 otherwise.
     */
    private float end_x_scale;
    private float end_y_scale;
    private AnimatorSet upAnimatorSet;
    /**
     * Latest animated values of the press, written by its update listeners, so the release starts
     * from wherever the press stopped.
     */
    private float x_scale;
    private float y_scale;

    public BannerAnimRelativeLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initAnimStyle(context, attributeSet);
        mAnimHelper = new AnimHelper();
        mAnimHelper.initAnimView(this);
    }

    public BannerAnimRelativeLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initAnimStyle(context, attributeSet);
        mAnimHelper = new AnimHelper();
        mAnimHelper.initAnimView(this);
    }

    private void initAnimStyle(Context context, AttributeSet attrs) {
        // The attribute defaults to false when absent, which gives the milder 0.95 shrink.
        Boolean isBigScale = context.obtainStyledAttributes(attrs, R.styleable.AnimRelativeLayout).getBoolean(R.styleable.AnimRelativeLayout_is_big_scale, false);
        if (isBigScale) {
            this.end_x_scale = 0.85f;
            this.end_y_scale = 0.85f;
        } else {
            this.end_x_scale = 0.95f;
            this.end_y_scale = 0.95f;
        }
        upPathInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(context, R.anim.vigour_button_touch_up_interpolator);
        downPathInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(context, R.anim.vigour_button_touch_down_interpolator);
        up_duration = 250;
        down_duration = 200;
    }

    /**
     * Returns the right_layout child's bounds in this layout's coordinates, the same space as the
     * event's getX and getY here. It returns null when there is no such child, and then a press
     * anywhere counts as in range.
     */
    private Rect getChildrenRect() {
        View rightLayout = findViewById(R.id.right_layout);
        if (rightLayout != null) {
            Rect hitRect = new Rect();
            hitRect.bottom = rightLayout.getBottom();
            hitRect.left = rightLayout.getLeft();
            hitRect.top = rightLayout.getTop();
            hitRect.right = rightLayout.getRight();
            return hitRect;
        }
        return null;
    }

    /**
     * Called from onLayout, so downAnimatorSet stays null until the first layout and is replaced
     * after each one.
     */
    private void initDownAnimatorSet() {
        ObjectAnimator objectAnimatorx = ObjectAnimator.ofFloat(this, "scaleX", new float[]{BEGIN_SCALE, this.end_x_scale});
        ObjectAnimator objectAnimatory = ObjectAnimator.ofFloat(this, "scaleY", new float[]{BEGIN_SCALE, this.end_y_scale});
        this.downAnimatorSet = new AnimatorSet();
        this.downAnimatorSet.setDuration((long) down_duration);
        this.downAnimatorSet.setInterpolator(downPathInterpolator);
        this.downAnimatorSet.playTogether(objectAnimatorx, objectAnimatory);
        // These listeners keep x_scale and y_scale current, so do_up_anim can reverse from the
        // exact point a canceled press reached.
        objectAnimatorx.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BannerAnimRelativeLayout.this.x_scale = ((Float) animation.getAnimatedValue()).floatValue();
            }
        });
        objectAnimatory.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                BannerAnimRelativeLayout.this.y_scale = ((Float) animation.getAnimatedValue()).floatValue();
            }
        });
    }

    @TargetApi(21)
    public void do_down_anim() {
        // Cancel then start restarts the press from 1.0 even while an earlier press is still
        // running.
        if (this.downAnimatorSet != null) {
            this.downAnimatorSet.cancel();
            this.downAnimatorSet.start();
        }
    }

    @TargetApi(21)
    public void do_up_anim() {
        // Stopping the press first keeps two animators from driving scaleX and scaleY at once.
        if (this.downAnimatorSet != null) {
            this.downAnimatorSet.cancel();
        }
        ObjectAnimator objectAnimatorx = ObjectAnimator.ofFloat(this, "scaleX", new float[]{this.x_scale, BEGIN_SCALE});
        ObjectAnimator objectAnimatory = ObjectAnimator.ofFloat(this, "scaleY", new float[]{this.y_scale, BEGIN_SCALE});
        // Example: with end_x_scale 0.95 and a finished press (x_scale 0.95), the release lasts
        // 250 ms. A press stopped at 0.975 gives 250 * 0.975 / 0.95, about 256 ms.
        this.upAnimatorSet = new AnimatorSet();
        // Scale the release duration by how far the press animation actually got
        this.upAnimatorSet.setDuration((long) ((int) (((float) up_duration) * this.x_scale / this.end_x_scale)));
        this.upAnimatorSet.setInterpolator(upPathInterpolator);
        this.upAnimatorSet.playTogether(objectAnimatorx, objectAnimatory);
        this.upAnimatorSet.start();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean isInRange = true;
        float x;
        float y;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x = ev.getX();
                y = ev.getY();
                Rect hitRect = getChildrenRect();
                // Coordinates are truncated to int for Rect.contains, which treats the right and
                // bottom edges as outside.
                if (hitRect != null && !hitRect.contains((int) x, (int) y)) {
                    isInRange = false;
                }
                if (isEnabled() && this.allowAnim && isInRange) {
                    do_down_anim();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The release skips the range check, so lifting after a press outside right_layout
                // still animates back to 1.0.
                if (isEnabled() && this.allowAnim) {
                    do_up_anim();
                }
                break;
        }
        // The animation is only a side effect; the event always goes on to the normal dispatch, so
        // children still receive it.
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The press animator is recreated only after the superclass has laid out the children.
        initDownAnimatorSet();
    }

    public void setAllowAnim(boolean bol) {
        this.allowAnim = bol;
    }
}
