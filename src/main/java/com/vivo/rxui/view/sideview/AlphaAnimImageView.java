/*
 * An ImageView that fades toward a configurable alpha while pressed and back to full opacity on
 * release. The constructor reads durations, interpolators, an enable switch and the target alpha
 * from styled attributes, and builds both animators up front. dispatchTouchEvent starts the down
 * animator on ACTION_DOWN and the up animator on up, cancel or outside, after cancelling whichever
 * one is running. The down animator's update listener records the current alpha, so the up
 * animation starts from wherever the fade stopped. Every touch event still reaches the normal
 * ImageView dispatch.
 */
package com.vivo.rxui.view.sideview;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;
import android.widget.ImageView;

import com.vivo.libresponsive.R;

@SuppressLint("AppCompatCustomView")
public class AlphaAnimImageView extends ImageView {


    public final Context context;
    public final Integer upDuration;
    public final Interpolator downInterpolator;
    public final Interpolator upInterpolator;
    public final Boolean enableAnim;
    /**
     * The alpha reached at the end of the press fade; it defaults to 0.3.
     */
    public final Float alphaEnd;

    public ObjectAnimator downAnimator;
    public ObjectAnimator upAnimator;
    public ObjectAnimator activeDownAnimator;
    public ObjectAnimator activeUpAnimator;

    /**
     * The last alpha written by the down animator, used as the start value of the up animator.
     */
    public float startAlpha;
    /**
     * The down animator's play time in milliseconds at the last release, or 0 when no press
     * animation has been started.
     */
    public long lastPlayTime;
    public final Integer downDuration;

    public AlphaAnimImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AlphaAnimImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr, 0);
        this.context = context;
        TypedArray array = this.context.obtainStyledAttributes(attrs, R.styleable.AlphaAnimAttrs, 0, 0);
        downDuration = array.getInteger(R.styleable.AlphaAnimAttrs_durationDown, 200);
        upDuration = array.getInteger(R.styleable.AlphaAnimAttrs_durationUp, 250);
        downInterpolator = AnimationUtils.loadInterpolator(
                this.context,
                array.getResourceId(R.styleable.AlphaAnimAttrs_interpolatorDown,
                        R.anim.alpha_anim_touch_down_interpolator)
        );
        upInterpolator = AnimationUtils.loadInterpolator(
                this.context,
                array.getResourceId(R.styleable.AlphaAnimAttrs_interpolatorDown,
                        R.anim.alpha_anim_touch_up_interpolator)
        );
        enableAnim = array.getBoolean(R.styleable.AlphaAnimAttrs_enableAnim, true);
        alphaEnd = array.getFloat(R.styleable.AlphaAnimAttrs_alphaEnd, 0.3f);
        // Both animators are created here, so later getter calls reuse them. The up animator gets
        // upDuration because lastPlayTime is still 0 at this point.
        getDownAnimator();
        getUpAnimator();
        array.recycle();
    }

    public final ObjectAnimator getDownAnimator() {
        if (downAnimator == null) {
            // Animates the view's alpha property from fully opaque to alphaEnd.
            downAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, alphaEnd);
            downAnimator.setDuration(downDuration);
            downAnimator.setInterpolator(downInterpolator);
            downAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Remembers each intermediate alpha. For example, a release partway through a
                    // 1 to 0.3 fade leaves a value between those two here, depending on the
                    // interpolator.
                    startAlpha = (float) animation.getAnimatedValue();

                }
            });
        }
        return downAnimator;
    }


    public final ObjectAnimator getUpAnimator() {
        if (upAnimator == null) {
            upAnimator = ObjectAnimator.ofFloat(this, "alpha", startAlpha, 1f);
            if (lastPlayTime > 0) {
                upAnimator.setDuration(lastPlayTime);
            } else {
                upAnimator.setDuration(upDuration);
            }
            upAnimator.setInterpolator(upInterpolator);
        }
        // The start value is refreshed on every call, so the reused animator begins at the latest
        // recorded alpha.
        upAnimator.setFloatValues(startAlpha, 1f);
        return upAnimator;
    }

    public final void cancelAnimators() {
        // Only running animators are cancelled, and cancel leaves the alpha at its current value
        // for the next animation to pick up.
        if (this.activeDownAnimator != null && this.activeDownAnimator.isRunning()) {
            this.activeDownAnimator.cancel();
        }
        if (this.activeUpAnimator != null && this.activeUpAnimator.isRunning()) {
            this.activeUpAnimator.cancel();
        }
    }


    @Override
    public final boolean dispatchTouchEvent(MotionEvent motion) {

        // When the view is disabled or enableAnim is false, no animation runs, but the event is
        // still dispatched.
        if (isEnabled() && enableAnim) {
            int action = motion.getAction();
            switch (action) {
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_OUTSIDE:
                    if (this.activeDownAnimator != null) {
                        // The play time is read before cancelAnimators stops the down animator.
                        lastPlayTime = this.activeDownAnimator.getCurrentPlayTime();
                    } else {
                        lastPlayTime = 0;
                    }
                    cancelAnimators();
                    activeUpAnimator = getUpAnimator();
                    activeUpAnimator.start();
                    break;
                case MotionEvent.ACTION_DOWN:
                    cancelAnimators();
                    activeDownAnimator = getDownAnimator();
                    activeDownAnimator.start();
                    break;
            }
        }
        return super.dispatchTouchEvent(motion);
    }
}
