/*
 * An ImageView that, once setAllowAnim(true) is called, runs AnimHelper's press and release
 * animations from its touch handling. It also consumes gestures that drift past the touch slop, so
 * they never reach the default click handling. A second ImageView2 set with setImageStroke follows
 * along: the helper's animated alpha is copied onto it, and do_down_anim and do_up_anim are
 * forwarded to it. Those two methods form a separate scale path: initDownAnimatorSet builds the
 * shrink animation, whose listeners record the current scale, and do_up_anim grows back from that
 * recorded scale. Drawing errors are caught, and recycled bitmaps are replaced by a placeholder.
 */
package com.evmerel.theme.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.RemotableViewMethod;
import android.view.ViewConfiguration;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.DensityUtil;
import com.evmerel.theme.utils.ThemeLog;

public class ImageView2 extends ImageView {
    private int displayHeigth;
    private int displayWidth;
    /**
     * Set once a move exceeds mTouchSlop during the current gesture; cleared on the next
     * ACTION_DOWN or when the closing UP/CANCEL is consumed.
     */
    private boolean isMoved;
    private AnimatorSet mAnimatorSet;
    private AnimatorSet mAnimatorSet2;
    private float mLastTouchX;
    private float mLastTouchY;
    /**
     * Pixel distance a finger may travel on either axis before the gesture counts as a move; the
     * constructors set it from 15 dp.
     */
    private int mTouchSlop;
    /**
     * Latest scale values reported by the down animation's update listeners; do_up_anim starts its
     * return animation from them, and they stay 0 until the down animation first updates.
     */
    protected float x_scale;
    protected float y_scale;
    /**
     * Static, so one assignment serves every instance of the view.
     */
    private static PathInterpolator downPathInterpolator = null;
    private static PathInterpolator upPathInterpolator = null;
    /**
     * Target scale of the press animation, and also the divisor do_up_anim uses to stretch the
     * release duration.
     */
    protected float end_x_scale = 0.95f;
    protected float end_y_scale = 0.95f;
    /**
     * Gates the AnimHelper press and release animations in onTouchEvent; stays off until
     * setAllowAnim(true).
     */
    private boolean allowAnim = false;
    private float BEGIN_SCALE = 1.0f;
    private float ratio = 0.67f;
    private int down_duration = 200;
    private int up_duration = 250;
    /**
     * Optional companion view whose alpha follows the helper's animations and which receives
     * forwarded do_down_anim and do_up_anim calls; while null, nothing is forwarded.
     */
    private ImageView2 mImageStroke;
    private AnimHelper mAnimHelper;

    public ImageView2(Context context) {
        super(context);
        this.isMoved = false;
        // All four constructors do the same setup, so the view behaves the same whether it is
        // created in code or inflated from XML.
        this.mTouchSlop = DensityUtil.dp2px(15.0f);
        initAnimHelper();
    }

    public ImageView2(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.isMoved = false;
        this.mTouchSlop = DensityUtil.dp2px(15.0f);
        initAnimHelper();
    }

    public ImageView2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.isMoved = false;
        this.mTouchSlop = DensityUtil.dp2px(15.0f);
        initAnimHelper();
    }

    public ImageView2(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.isMoved = false;
        this.mTouchSlop = DensityUtil.dp2px(15.0f);
        initAnimHelper();
    }

    /**
     * Binds a helper to this view and copies its animated "alpha" value onto mImageStroke on each
     * down and up update; mImageStroke is read at update time, so a stroke set later still takes
     * part.
     */
    private void initAnimHelper() {
        mAnimHelper = new AnimHelper();
        mAnimHelper.initAnimView(this);
        mAnimHelper.setListener(new AnimHelper.ThemeAnimationListener() {
            @Override
            public void setAnimationDownListener(ValueAnimator downAnim) {
                if (mImageStroke != null) {
                    mImageStroke.setAlpha((Float)downAnim.getAnimatedValue("alpha"));
                }
            }

            @Override
            public void setAnimationUpListener(ValueAnimator upAnim) {
                if (mImageStroke != null) {
                    mImageStroke.setAlpha((Float)upAnim.getAnimatedValue("alpha"));
                }
            }
        });

    }

    private void initAnimStyle(Context context, AttributeSet attrs) {
        ImageView2.upPathInterpolator = (PathInterpolator)AnimationUtils.loadInterpolator(context, com.vivo.vivoblurview.R.anim.vigour_button_touch_up_interpolator);
        ImageView2.downPathInterpolator = (PathInterpolator)AnimationUtils.loadInterpolator(context, com.vivo.vivoblurview.R.anim.vigour_button_touch_down_interpolator);
        this.mTouchSlop = (int)(ViewConfiguration.get(context).getScaledTouchSlop() * 1.5f);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        this.displayWidth = dm.widthPixels;
        this.displayHeigth = dm.heightPixels;
        this.initDownAnimatorSet();
    }

    /**
     * Restarts the press from full size: cancel stops any run in progress and start begins again
     * at BEGIN_SCALE. Until initDownAnimatorSet has created mAnimatorSet this does nothing, not
     * even the forward to mImageStroke.
     */
    @TargetApi(21)
    public void do_down_anim() {
        if (this.mAnimatorSet != null) {
            this.mAnimatorSet.cancel();
            this.mAnimatorSet.start();
            if (mImageStroke != null) {
                mImageStroke.do_down_anim();
            }
        }
    }

    /**
     * Freezes the press animation where it is and animates both axes back to BEGIN_SCALE from the
     * last recorded x_scale and y_scale.
     */
    @TargetApi(21)
    public void do_up_anim() {
        if (this.mAnimatorSet != null) {
            this.mAnimatorSet.cancel();
        }

        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", new float[]{x_scale, BEGIN_SCALE});
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", new float[]{y_scale, BEGIN_SCALE});
        this.mAnimatorSet2 = new AnimatorSet();
        // Duration scales with the recorded x_scale relative to the press target. After a full
        // press x_scale is 0.95, giving 250 * 0.95 / 0.95 = 250 ms. From 1.0 it gives 250 / 0.95,
        // about 263 ms after the int cast. While x_scale is still 0 the duration is 0.
        this.mAnimatorSet2.setDuration((int)(this.up_duration * x_scale / end_x_scale));
        this.mAnimatorSet2.setInterpolator(upPathInterpolator);
        this.mAnimatorSet2.playTogether(animatorX, animatorY);
        this.mAnimatorSet2.start();
        if (mImageStroke != null) {
            mImageStroke.do_up_anim();
        }
    }

    /**
     * Any exception thrown while drawing is logged with this view's identity and stack trace
     * instead of propagating, so only that frame is lost.
     */
    @Override
    public void draw(Canvas canvas) {
        try {
            super.draw(canvas);
        } catch (Exception e) {
            ThemeLog.e("ImageView2", "Draw error on imageView " + this.toString());
            e.printStackTrace();
        }

    }

    public AnimHelper getAnimHelper() {
        return mAnimHelper;
    }

    /**
     * Builds but does not start the press animation, which shrinks both axes from BEGIN_SCALE to
     * the end scales over down_duration. It must run before do_down_anim has any effect, and
     * calling it again replaces the previous set.
     */
    public void initDownAnimatorSet() {
        ValueAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", new float[]{BEGIN_SCALE, end_x_scale});
        ValueAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", new float[]{BEGIN_SCALE, end_y_scale});
        this.mAnimatorSet = new AnimatorSet();
        this.mAnimatorSet.setDuration(this.down_duration);
        this.mAnimatorSet.setInterpolator(downPathInterpolator);
        this.mAnimatorSet.playTogether(animatorX, animatorY);
        // Keeps x_scale and y_scale in step with the running animation, so a release mid-press
        // animates back from the current size.
        animatorX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                x_scale = (Float) animation.getAnimatedValue();
            }
        });
        animatorY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                y_scale = (Float) animation.getAnimatedValue();
            }
        });
    }

    /**
     * Unlike draw, exceptions here are discarded without logging.
     */
    @Override
    public void onDraw(Canvas canvas) {
        try {
            super.onDraw(canvas);
        } catch(Exception e) {

        }
    }

    /**
     * Returning true for a moved gesture's MOVE and UP events keeps them from super.onTouchEvent,
     * so a drag beyond the slop does not produce a click.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(event.getAction() == MotionEvent.ACTION_DOWN) {
            this.isMoved = false;
            this.mLastTouchX = event.getX();
            this.mLastTouchY = event.getY();
            if (allowAnim) {
                if (mAnimHelper != null) {
                    mAnimHelper.animateDown();
                }
            }
        } else if(event.getAction() == MotionEvent.ACTION_MOVE) {
            float x = event.getX();
            float y = event.getY();
            // The slop test is per axis against the ACTION_DOWN point, not the straight-line
            // distance: with a 45 px slop, a move of 30 px on both axes stays under it.
            if(Math.abs(x - this.mLastTouchX) >= this.mTouchSlop || Math.abs(y - this.mLastTouchY) >= this.mTouchSlop) {
                this.isMoved = true;
                return true;
            }
        } else if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if (allowAnim) {
                if (mAnimHelper != null) {
                    mAnimHelper.animateUp();
                }
            }
            if(this.isMoved) {
                this.isMoved = false;
                return true;
            }
        }

        return super.onTouchEvent(event);
    }

    public void setAllowAnim(boolean allowAnim) {
        this.allowAnim = allowAnim;
    }

    /**
     * A recycled bitmap cannot be drawn, so it is swapped for the no_preview_default resource, and
     * the printed stack trace records the caller that passed it. A null bitmap passes through
     * unchanged.
     */
    @Override
    @RemotableViewMethod
    public void setImageBitmap(Bitmap bm) {
        if (bm != null && bm.isRecycled()) {
            Exception e = new Exception();
            e.printStackTrace();
            bm = BitmapFactory.decodeResource(getResources(), R.drawable.no_preview_default);
        }
        super.setImageBitmap(bm);
    }
    public void setImageStroke(ImageView2 image) {
        mImageStroke = image;

    }
}
