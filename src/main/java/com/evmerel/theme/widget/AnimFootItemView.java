/*
 * Animates a footer item when pressed. Touch down and up on an enabled view go to a
 * ThemeButtonHelper, which the constructor creates and registers this view with. The class also
 * carries its own shrink, fade and tint animation with an alpha track from 1 to 0.3. do_down_anim
 * plays a set that initDownAnimatorSet builds, and do_up_anim returns from the recorded colour,
 * alpha and scale. Style values are static and shared by all instances, and release tears down the
 * helper and child views, after which touches no longer animate.
 */
package com.evmerel.theme.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeLog;

public class AnimFootItemView extends RelativeFootItemView{

	private float ratio                 = 0.67f;//当大于此比例则默认按钮类型
    /**
     * Pressed scales shared by every instance; the last initAnimStyle call sets them.
     */
    private static float end_x_scale;
    private static float end_y_scale;
    private static PathInterpolator upPathInterpolator;
    private static PathInterpolator downPathInterpolator;
    private static final int begin_tint_color = 0xFFFFFFFF;// 白色
    private static int end_tint_color;
    private static int up_duration;
    private static int down_duration;
    private static final float BEGIN_SCALE = 1f;
    private int color;
    /**
     * Opacity reached by the down animation, used as the up animation's starting alpha.
     */
    private float mAlpha;
    private float x_scale;
    private float y_scale;
    private AnimatorSet upAnimatorSet;
    private AnimatorSet downAnimatorSet;
    private int displayWidth;
    private int displayHeigth;
	private static final String TAG = "AnimFootItemView";
    /**
     * Drives the press animation in onTouchEvent; null after release.
     */
    private ThemeButtonHelper mButtonHelper;
    private boolean allowAnim = false;

    public AnimFootItemView(Context context, AttributeSet attrs) {
    	super(context, attrs);

        mButtonHelper = new ThemeButtonHelper();
        // Registering here lets the helper animate this view on each enabled press.
        mButtonHelper.addAnimView(this);

        needUpdateAlpha(false);
    }

    private void initAnimStyle(Context context, AttributeSet attrs) {
    	TypedArray a = null;
        // Any exception while reading attributes falls back to the same defaults the lookups use,
        // so scales, durations, interpolators and colour are still set.
        try {
        	a = context.obtainStyledAttributes(attrs, R.styleable.RelativeAnimStyle, 0, R.style.AnimButton);
            end_x_scale = a.getFloat(R.styleable.AnimButton_X_SCALE, 0.95f);
            end_y_scale = a.getFloat(R.styleable.AnimButton_Y_SCALE, 0.95f);
            upPathInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(context,
                    a.getResourceId(R.styleable.AnimButton_UP_INTERPOLATOR,
                            R.anim.vigour_button_touch_up_interpolator));
            downPathInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(context,
                    a.getResourceId(R.styleable.AnimButton_DOWN_INTERPOLATOR,
                            R.anim.vigour_button_touch_down_interpolator));
            up_duration = a.getInteger(R.styleable.AnimButton_UP_DURATION, 250);
            down_duration = a.getInteger(R.styleable.AnimButton_DOWN_DURATION, 300);
            end_tint_color = a.getColor(R.styleable.AnimButton_END_TINT_COLOR, 0xFFCACACA);
        } catch (Exception e) {
        	ThemeLog.e(TAG, "set attrs error");
        	end_x_scale = 0.95f;
            end_y_scale = 0.95f;
            upPathInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(context,
                    R.anim.vigour_button_touch_up_interpolator);
            downPathInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(context,
                    R.anim.vigour_button_touch_down_interpolator);
            up_duration = 250;
            down_duration = 300;
            end_tint_color = 0xFFCACACA;
        } finally {
        	// Recycled in finally so the TypedArray is returned on both paths; a is null only when
        	// obtainStyledAttributes itself threw.
        	if (a != null) a.recycle();
        }
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        displayWidth = displayMetrics.widthPixels;
        displayHeigth = displayMetrics.heightPixels;
    }

    private void initDownAnimatorSet() {
        ValueAnimator bAnimator = ObjectAnimator.ofArgb(this, "color", begin_tint_color,
                end_tint_color);

        // Fades to 0.3 alongside the shrink, so the pressed item looks dimmed.
        ValueAnimator imageViewObjectAnimatorAlpha = ObjectAnimator.ofFloat(this, "alpha", 1f, 0.3f);

        ValueAnimator imageViewObjectAnimatorX = ObjectAnimator.ofFloat(this, "scaleX", BEGIN_SCALE,
                end_x_scale);

        ValueAnimator imageViewObjectAnimatorY = ObjectAnimator.ofFloat(this, "scaleY", BEGIN_SCALE,
                end_y_scale);

        // All four tracks share one duration and interpolator, so colour, alpha and scale reach
        // their end values together.
        downAnimatorSet = new AnimatorSet();
        downAnimatorSet.setDuration(down_duration);
        downAnimatorSet.setInterpolator(downPathInterpolator);
        downAnimatorSet.playTogether(bAnimator, imageViewObjectAnimatorAlpha,imageViewObjectAnimatorX,
                imageViewObjectAnimatorY);

        bAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                color = (Integer) animation.getAnimatedValue();
                updateBackgroundTint(color);
            }

        });

        imageViewObjectAnimatorAlpha.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Only recorded for the up animation; the ObjectAnimator itself applies the alpha
                // through the view's setter.
                mAlpha = (float) animation.getAnimatedValue();
            }

        });

        imageViewObjectAnimatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                x_scale = (float) animation.getAnimatedValue();
            }

        });

        imageViewObjectAnimatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                y_scale = (float) animation.getAnimatedValue();
            }

        });
    }

    @TargetApi(21)
	public void do_down_anim() {
        // Acts only after initDownAnimatorSet has built the set. Cancel and then start restarts
        // the press from full size.
        if (downAnimatorSet != null) {
            downAnimatorSet.cancel();
            downAnimatorSet.start();
        }
    }

    @TargetApi(21)
    public void do_up_anim() {
        if (downAnimatorSet != null) {
            downAnimatorSet.cancel();
        }

        // Starts from the recorded colour, alpha and scale, so a release mid-press reverses from
        // where the press stopped.
        ValueAnimator bAnimator = ObjectAnimator.ofArgb(this, "color", color, begin_tint_color);

        ObjectAnimator imageViewObjectAnimatorAlpha = ObjectAnimator.ofFloat(this, "alpha", mAlpha, 1f);

        ObjectAnimator imageViewObjectAnimatorX = ObjectAnimator.ofFloat(this, "scaleX", x_scale,
                BEGIN_SCALE);

        ObjectAnimator imageViewObjectAnimatorY = ObjectAnimator.ofFloat(this, "scaleY", y_scale,
                BEGIN_SCALE);

        upAnimatorSet = new AnimatorSet();
        upAnimatorSet
                .setDuration((int) (up_duration * x_scale / end_x_scale));
        upAnimatorSet.setInterpolator(upPathInterpolator);
        upAnimatorSet.playTogether(bAnimator, imageViewObjectAnimatorAlpha, imageViewObjectAnimatorX,
                imageViewObjectAnimatorY);
        bAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                color = (Integer) animation.getAnimatedValue();
                updateBackgroundTint(color);
            }

        });
        upAnimatorSet.start();
    }

    @TargetApi(21)
    public void updateBackgroundTint(int color) {
        Drawable background = getBackground();
        if (background != null) {
            // MULTIPLY keeps the background as it is under white and darkens it under the grey end
            // colour.
            background.setTint(color);
            background.setTintMode(PorterDuff.Mode.MULTIPLY);
            setBackground(background);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Disabled items get no press feedback, but the event still reaches the superclass
                // below.
                if (isEnabled()) {
                    if (mButtonHelper != null) {
                        mButtonHelper.animateDown();
                    }
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isEnabled()) {
                    if (mButtonHelper != null) {
                        mButtonHelper.animateUp();
                    }
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Clears the helper's registered views, stops its animation and drops it, so later touches
     * skip animation. removeAllViews then empties this layout.
     */
    public void release() {
        if (mButtonHelper != null) {
            mButtonHelper.removeAllAnimView();
            mButtonHelper.cancel();
            mButtonHelper = null;
        }
        removeAllViews();
    }

    public void setAllowAnim(boolean allow) {
        allowAnim = allow;
    }
}
