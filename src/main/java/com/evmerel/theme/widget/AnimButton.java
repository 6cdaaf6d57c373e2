/*
 * Gives a button a press animation that shrinks it and darkens its background tint on touch down,
 * then restores scale and white tint on release. Attributes read in initAnimStyle set the end
 * scales, colours, interpolators and durations, but they are static, so each instance that
 * initialises overwrites them for all AnimButtons. initDownAnimatorSet must build the down
 * animation before presses animate. Its listeners record the scale and colour reached, and
 * do_up_anim starts from those values and adjusts its duration to match. Animation runs only on
 * enabled buttons, and only when the ROM version check passes or setAllowAnim(true) was called.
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
import android.widget.Button;

import com.vivo.vivoblurview.R;

import java.lang.reflect.Method;

public class AnimButton extends Button {

    @TargetApi(21)
    public AnimButton(Context context, AttributeSet attrs, int defStyleAttr,
            int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initAnimStyle(context, attrs);
    }
    /**
     * Scale at rest; both animations go to or come from this value.
     */
    private static float BEGIN_SCALE       = 1f;
    /**
     * Pressed scale shared by all instances; onLayout may lower it to 0.85.
     */
    protected static float end_x_scale;
    protected static float end_y_scale;
    private static int begin_tint_color    = 0xFFFFFFFF;// 白色
    /**
     * A button narrower than this fraction of the display width gets the deeper 0.85 press scale
     * in onLayout.
     */
    private float ratio                    = 0.67f;//当大于此比例则默认按钮类型
    private static int end_tint_color;
    private static PathInterpolator upPathInterpolator;
    private static PathInterpolator downPathInterpolator;
    private static int up_duration;
    private static int down_duration;
    /**
     * Current animated tint, written by the colour listeners and used as the up animation's start
     * colour.
     */
    private int color;
    /**
     * Last scale reached by the down animation's listeners; the up animation does not update
     * these.
     */
    protected float x_scale;
    protected float y_scale;
    private AnimatorSet upAnimatorSet;
    private AnimatorSet downAnimatorSet;
    private int displayWidth;
    private int displayHeigth;
    private boolean isOS11style;
    /**
     * Enables the animation even when the ROM version check leaves isOS11style false.
     */
    private boolean allowAnim = false;

    public AnimButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimStyle(context, attrs);
    }

    public AnimButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAnimStyle(context, attrs);
    }

    /**
     * Skips initAnimStyle, so displayWidth stays 0 and the narrow-button check in onLayout never
     * passes. The static style values stay as the last initialised instance left them.
     */
    public AnimButton(Context context) {
        super(context);
    }

    private void initAnimStyle(Context context, AttributeSet attrs){
        // Reads from the AnimButton styleable with the AnimButton style as its default; any
        // attribute missing from both falls back to the literal defaults below.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnimButton, 0, R.style.AnimButton);
        end_x_scale = a.getFloat(R.styleable.AnimButton_X_SCALE, 0.95f);
        end_y_scale = a.getFloat(R.styleable.AnimButton_Y_SCALE, 0.95f);
        upPathInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(context, a.getResourceId(R.styleable.AnimButton_UP_INTERPOLATOR,R.anim.vigour_button_touch_up_interpolator));
        downPathInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator(context, a.getResourceId(R.styleable.AnimButton_DOWN_INTERPOLATOR,R.anim.vigour_button_touch_down_interpolator));
        up_duration = a.getInteger(R.styleable.AnimButton_UP_DURATION, 250);
        down_duration = a.getInteger(R.styleable.AnimButton_DOWN_DURATION, 300);
        end_tint_color = a.getColor(R.styleable.AnimButton_END_TINT_COLOR,0xFFCACACA);
        a.recycle();

        // Stays 12 when the reflective lookup fails for any reason, which counts as the newer
        // style.
        float sysVersion = 12.0f;
        try{
            Class<?> cls = Class.forName("android.os.FtBuild");
            Method mtd = cls.getMethod("getRomVersion");
            // The cast unboxes the returned Float; any other return type throws
            // ClassCastException, which is caught and also leaves 12.
            sysVersion = (float)mtd.invoke(null);
        }
        catch(Exception e){}
        isOS11style = (sysVersion >= 12.0f);

        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        displayWidth = displayMetrics.widthPixels;
        displayHeigth = displayMetrics.heightPixels;
    }

    @TargetApi(21)
    public void do_down_anim(){
        // Does nothing until initDownAnimatorSet has run. Cancel and then start replays the shrink
        // from full size rather than resuming it.
        if(downAnimatorSet != null){
            downAnimatorSet.cancel();
             downAnimatorSet.start();
        }
    }

    @TargetApi(21)
    public void updateBackgroundTint(int color) {
        Drawable background = getBackground();
        if (background != null) {
            background.setTint(color);
            // MULTIPLY with white leaves the background unchanged, while the grey end colour
            // darkens it proportionally.
            background.setTintMode(PorterDuff.Mode.MULTIPLY);
            setBackground(background);
        }
    }

    @TargetApi(21)
    public void do_up_anim(){
        if(downAnimatorSet != null){
            downAnimatorSet.cancel();
        }

        // Starts from the colour and scale the interrupted press reached, so an early release
        // springs back from a partial shrink instead of jumping.
        ValueAnimator bAnimator = ObjectAnimator.ofArgb(this, "color", color, begin_tint_color);

        ObjectAnimator imageViewObjectAnimatorX = ObjectAnimator.ofFloat(this, "scaleX", x_scale, BEGIN_SCALE);

        ObjectAnimator imageViewObjectAnimatorY = ObjectAnimator.ofFloat(this, "scaleY", y_scale, BEGIN_SCALE);

        upAnimatorSet = new AnimatorSet();
        // Duration depends on how far the press got. With 250 ms and an end scale of 0.95, a full
        // press (x_scale 0.95) gives 250 ms, and a release at x_scale 0.99 gives (int)(250 × 0.99
        // / 0.95) = 260 ms.
        upAnimatorSet.setDuration((int)(up_duration * x_scale / end_x_scale));
        upAnimatorSet.setInterpolator(upPathInterpolator);
        upAnimatorSet.playTogether(bAnimator, imageViewObjectAnimatorX,imageViewObjectAnimatorY);
        bAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // 在这里获得颜色
                color = (Integer)animation.getAnimatedValue();
                updateBackgroundTint(color);
            }

        });
        upAnimatorSet.start();
    }

    /**
     * Captures end_x_scale, end_y_scale and end_tint_color at call time, so a later onLayout
     * change to the end scale takes effect only after this runs again.
     */
    public void initDownAnimatorSet(){
        ValueAnimator bAnimator = ObjectAnimator.ofArgb(this, "color", begin_tint_color, end_tint_color);

        ValueAnimator imageViewObjectAnimatorX = ObjectAnimator.ofFloat(this, "scaleX", BEGIN_SCALE, end_x_scale);

        ValueAnimator imageViewObjectAnimatorY = ObjectAnimator.ofFloat(this, "scaleY", BEGIN_SCALE, end_y_scale);

        downAnimatorSet = new AnimatorSet();
        downAnimatorSet.setDuration(down_duration);
        downAnimatorSet.setInterpolator(downPathInterpolator);
        downAnimatorSet.playTogether(bAnimator, imageViewObjectAnimatorX,imageViewObjectAnimatorY);
        bAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {

                color = (Integer)animation.getAnimatedValue();
                updateBackgroundTint(color);
            }

        });

        imageViewObjectAnimatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                x_scale = (float)animation.getAnimatedValue();
            }

        });

        imageViewObjectAnimatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                y_scale = (float)animation.getAnimatedValue();
            }

        });
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        int width = getWidth();
        // On a 1080 px wide display the threshold is 723.6 px, so a 600 px button gets 0.85.
        // Because the fields are static, this also changes the end scale for every other
        // AnimButton, and wider buttons keep whatever value is already set.
        if( width < (displayWidth * ratio)){
            end_y_scale = 0.85f;
            end_x_scale = 0.85f;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if(isEnabled() && (isOS11style || allowAnim)){
                    do_down_anim();
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if(isEnabled() && (isOS11style || allowAnim)){
                    do_up_anim();
                }
                break;
        }
        // Always returns the superclass result, so clicks and pressed state work whether or not
        // the animation ran.
        return super.onTouchEvent(event);
    }

    public void setAllowAnim(boolean allow) {
        allowAnim = allow;
    }
}
