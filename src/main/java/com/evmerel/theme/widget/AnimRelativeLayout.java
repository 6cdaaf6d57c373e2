/*
 * RelativeLayout with two press effects and optional aspect sizing. Touches seen in
 * dispatchTouchEvent drive an AnimHelper that dims this layout on press and restores it on
 * release. A separate scale effect, do_down_anim and do_up_anim, needs initAnimStyle and then
 * initDownAnimatorSet to have run, since they supply its end scales, durations, interpolators and
 * down animator. When proportion sizing is on, onMeasure forces the height to the given width
 * times proportionSize, and onSizeChanged requests a new layout when the width changes.
 */
package com.evmerel.theme.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.RelativeLayout;

import com.evmerel.theme.R;

public class AnimRelativeLayout extends RelativeLayout {
    /**
     * Static, so interpolators and durations set by any instance's initAnimStyle apply to every
     * instance.
     */
    private static PathInterpolator downPathInterpolator;
    private static int down_duration;
    private static float BEGIN_SCALE = 1.0f;
    private static PathInterpolator upPathInterpolator;
    private static int up_duration;
    /**
     * Shrink targets for the scale effect: 0.85 when is_big_scale is set, otherwise 0.95.
     */
    private float end_x_scale;
    private float end_y_scale;
    private AnimatorSet upAnimatorSet;
    /**
     * Latest scales written by the down animators' listeners. do_up_anim starts from them, so a
     * release begins where the press stopped.
     */
    private float x_scale;
    private float y_scale;
    private AnimatorSet downAnimatorSet;
    private float ratio = 0.67f;
    private int displayWidth, displayHeigth;
    // Allow anim
    private boolean allowAnim = true;
    /**
     * When true, height is derived from width; for example, a width of 600 px with proportionSize
     * 0.5 measures 300 px exactly.
     */
    private boolean isOpenProportion = false;
    private float proportionSize = 0;
    private AnimHelper mAnimHelper = new AnimHelper();

    /**
     * Reads the proportion attributes; the TypedArray is recycled in finally even if reading
     * throws.
     */
    public AnimRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        mAnimHelper.initAnimView(this);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AnimRelativeLayout);
        try {
            isOpenProportion = typedArray.getBoolean(R.styleable.AnimRelativeLayout_is_open_proportion, false);
            proportionSize = typedArray.getFloat(R.styleable.AnimRelativeLayout_size_proportion, 0.0f);
        } finally {
            typedArray.recycle();
        }
    }

    /**
     * Reads no styled attributes, so proportion sizing stays off until setOpenProportion and
     * setProportionSize are called.
     */
    public AnimRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mAnimHelper.initAnimView(this);
    }

    /**
     * Returns the bounds of the right_layout view in its parent's coordinates, or null when there
     * is none. These match this layout's touch coordinates only when that view is a direct child.
     */
    private Rect getChildrenRect() {
        View rightLayoutView = findViewById(R.id.right_layout);

        if (rightLayoutView != null) {
            Rect rightLayoutRect= new Rect();
            rightLayoutRect.bottom = rightLayoutView.getBottom();
            rightLayoutRect.left = rightLayoutView.getLeft();
            rightLayoutRect.top = rightLayoutView.getTop();
            rightLayoutRect.right = rightLayoutView.getRight();
            return rightLayoutRect;
        }

        return null;
    }

    private void initAnimStyle(Context context, AttributeSet attrs) {
        TypedArray mTypeArray = context.obtainStyledAttributes(attrs,
                R.styleable.AnimRelativeLayout);
        boolean isBigScale = mTypeArray.getBoolean(
                R.styleable.AnimRelativeLayout_is_big_scale, false);
        if (isBigScale) {
            end_x_scale = end_y_scale = 85 * 1.0f / 100f;
        } else {
            end_x_scale = end_y_scale = 95 * 1.0f / 100f;
        }

        upPathInterpolator = (PathInterpolator) AnimationUtils
                .loadInterpolator(context, R.anim.vigour_button_touch_up_interpolator);
        downPathInterpolator = (PathInterpolator) AnimationUtils
                .loadInterpolator(context, R.anim.vigour_button_touch_down_interpolator);

        up_duration = 250;
        down_duration = 200;

        final Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        displayWidth = dm.widthPixels;
        displayHeigth = dm.heightPixels;
    }

    /**
     * Builds the down set: scaleX and scaleY go from 1 to the end scales together. Its duration,
     * interpolator and targets are read now, so initAnimStyle must already have set them.
     */
    private void initDownAnimatorSet() {
        ValueAnimator x = ObjectAnimator.ofFloat(this, "scaleX",
                new float[] {BEGIN_SCALE, end_x_scale});
        ValueAnimator y = ObjectAnimator.ofFloat(this, "scaleY",
                new float[] {BEGIN_SCALE, end_y_scale});

        downAnimatorSet = new AnimatorSet();
        downAnimatorSet.setDuration(down_duration);
        downAnimatorSet.setInterpolator(downPathInterpolator);

        downAnimatorSet.playTogether(x, y);

        x.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                x_scale = (Float) animation.getAnimatedValue();
            }
        });
        y.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                y_scale = (Float) animation.getAnimatedValue();
            }
        });
    }

    /**
     * Overriding dispatch rather than onTouchEvent lets this layout see events before its children
     * do, even ones a child consumes. super is still called so children receive them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final boolean shouldIntercept = shouldInterceptTouchForCollectView();
        int action = event.getAction();

        switch (action) {
            case MotionEvent.ACTION_DOWN: {
                final float x = event.getX();
                final float y = event.getY();
                Rect childrenRect = getChildrenRect();
                // A press counts as on the collect view only when interception is on and the
                // deepest view under the touch is the FilterImageView with id item_img_collect.
                // Such presses do not start the dim.
                boolean isCollectView = shouldIntercept;

                if (isCollectView) {
                    View childFilterImageView = findDeepestChildViewUnder(this, (int) x, (int) y);
                    if (!(childFilterImageView instanceof FilterImageView
                            && childFilterImageView.getId() == R.id.item_img_collect)) {
                        isCollectView = false;
                    }
                }

                // With no right_layout view, the whole layout accepts the press; otherwise the
                // touch point must fall inside its bounds.
                boolean isOnRightView = true;
                if (childrenRect != null && !childrenRect.contains((int) x, (int) y)) {
                    isOnRightView = false;
                }

                if (isEnabled() && allowAnim && isOnRightView && !isCollectView
                        && mAnimHelper != null) {
                    mAnimHelper.animateDown();
                }
                break;
            }
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean isCollectView = shouldIntercept;

                if (isCollectView) {
                    float x = event.getX();
                    float y = event.getY();
                    View childFilterImageView = findDeepestChildViewUnder(this, (int) x, (int) y);
                    if (!(childFilterImageView instanceof FilterImageView
                            && childFilterImageView.getId() == R.id.item_img_collect)) {
                        isCollectView = false;
                    }
                }

                // Release also runs when the helper still reports a press, so a dim started on
                // down is undone even if enabled, allowAnim or the collect check changed since.
                boolean isAnimRunning = (mAnimHelper != null && mAnimHelper.isAnimRunning());
                if (((isEnabled() && allowAnim && !isCollectView) || isAnimRunning)
                        && mAnimHelper != null) {
                    mAnimHelper.animateUp();
                }
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void do_down_anim() {
        // Cancel then start restarts the set from scale 1, not from the scale it had reached.
        if (downAnimatorSet != null) {
            downAnimatorSet.cancel();
            downAnimatorSet.start();
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public void do_up_anim() {
        // Cancelling leaves x_scale and y_scale at the last frame the down set reached.
        if (downAnimatorSet != null) {
            downAnimatorSet.cancel();
        }
        ObjectAnimator x = ObjectAnimator.ofFloat(this, "scaleX", new float[] {
                x_scale, BEGIN_SCALE
        });
        ObjectAnimator y = ObjectAnimator.ofFloat(this, "scaleY", new float[] {
                y_scale, BEGIN_SCALE
        });
        upAnimatorSet = new AnimatorSet();
        // Duration scales with x_scale / end_x_scale: with an end of 0.95, a release at 0.95 takes
        // 250 ms and one at 0.975 takes 256 ms after the int cast.
        upAnimatorSet.setDuration((int) (up_duration * x_scale / end_x_scale));
        upAnimatorSet.setInterpolator(upPathInterpolator);

        upAnimatorSet.playTogether(x, y);
        upAnimatorSet.start();
    }

    public View findDeepestChildViewUnder(ViewGroup parent, int x, int y) {
        return null;
    }

    public float getProportionSize() {
        return proportionSize;
    }

    public boolean isOpenProportion() {
        return isOpenProportion;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        // An UNSPECIFIED width carries no usable size, so the parent's height spec is kept then.
        // With proportionSize left at 0, the height becomes exactly 0.
        if (isOpenProportion && widthMode != MeasureSpec.UNSPECIFIED) {
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec((int) (width * proportionSize),
                    MeasureSpec.EXACTLY);

        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Only width changes matter, since the height is derived from it; the requested layout
        // reruns onMeasure with the new width.
        if (w != oldw) {
            if (isOpenProportion) {
                requestLayout();
            }
        }
    }

    public void setAllowAnim(boolean allowAnim) {
        this.allowAnim = allowAnim;
    }

    /**
     * Neither setter requests a layout; new values take effect on the next measure pass.
     */
    public void setOpenProportion(boolean isOpenProportion) {
        this.isOpenProportion = isOpenProportion;
    }

    public void setProportionSize(float proportionSize) {
        this.proportionSize = proportionSize;
    }

    public boolean shouldInterceptTouchForCollectView() {
        return false;
    }
}
