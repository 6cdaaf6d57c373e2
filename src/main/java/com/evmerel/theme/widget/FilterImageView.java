/*
 * An image view that shrinks slightly while pressed and springs back on release, and can derive
 * its height from its width. The touch listener acts only after setAllowAnim(true) and sends down,
 * up and cancel events either to the built-in scale animators or to an AnimHelper, depending on
 * mAnimType. An ImageView2 set through setImageStroke is animated in step. The down animators
 * record the reached scale in x_scale and y_scale, which do_up_anim uses as the start of the
 * return. getFilterColor maps each FILTERTYPE to a translucent overlay color.
 */
package com.evmerel.theme.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeUtils;

public class FilterImageView extends AppCompatImageView {
    private static final String TAG = "FilterImageView";
    public static final int ANIM_SCALE_TYPE = 1;
    public static final int ANIM_ALPHA_TYPE = 2;

    public static enum FILTERTYPE {
        NORMAL, THEME, FONT, ICON
    }

    /**
     * Overlay colors: fully transparent for NORMAL, light black tints for THEME and FONT, and a
     * mostly opaque white for ICON.
     */
    private final static int NORMAL_COLOR = Color.argb(0, 0, 0, 0);
    private final static int DARK_COLOR_THEME = Color.argb(24, 0, 0, 0);
    private final static int DARK_COLOR_FONT = Color.argb(18, 0, 0, 0);
    private final static int DARK_COLOR_ICON = Color.argb(178, 255, 255, 255);
    private FILTERTYPE mFilterType;
    private float end_x_scale = 0.95f;
    private float end_y_scale = 0.95f;
    private float x_scale;
    private float y_scale;
    /**
     * Static, so each new instance reloads and overwrites the interpolators shared by all
     * instances.
     */
    private static PathInterpolator downPathInterpolator;
    private static PathInterpolator upPathInterpolator;
    private boolean allowAnim = false;
    private float BEGIN_SCALE = 1.0f;
    private float ratio = 0.67f;
    private int displayWidth;
    private int displayHeigth;
    private int down_duration = 200;
    private int up_duration = 250;
    private ImageView2 mImageStroke;
    private FilterImageView mFontBgView;

    private AnimHelper mAnimHelper;
    private int mAnimType = ANIM_SCALE_TYPE;
    private AnimatorSet downAnimatorSet;
    private AnimatorSet upAnimatorSet;
    /**
     * Read from the resType XML attribute; -1 when the attribute is absent.
     */
    public int mResType = -1;
    private boolean isOpenProportion = false;
    private float proportionSize = 0;

    public FilterImageView(Context context) {
        this(context, null);
    }

    public FilterImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FilterImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mFilterType = FILTERTYPE.THEME;
        mFontBgView = null;
        TypedArray typedArr = getContext().obtainStyledAttributes(attrs, R.styleable.FilterImageView);
        try {
            if (typedArr != null) {
                // Falls back to -1 when the attribute is not set.
                mResType = typedArr.getInt(R.styleable.FilterImageView_resType, -1);
            }
        } finally {
            // Recycling in finally returns the attribute array even if reading fails.
            typedArr.recycle();
        }
        ThemeUtils.setNightMode(this, 0);
        // Set in the constructor, so the listener is active for every instance; whether it
        // animates depends on allowAnim.
        this.setOnTouchListener(onTouchListener);
        initAnimStyle(context, attrs);
    }

    private void initAnimStyle(Context context, AttributeSet attrs) {
        upPathInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator
                (context, com.vivo.vivoblurview.R.anim.vigour_button_touch_up_interpolator);
        downPathInterpolator = (PathInterpolator) AnimationUtils.loadInterpolator
                (context, com.vivo.vivoblurview.R.anim.vigour_button_touch_down_interpolator);
        DisplayMetrics dm = getResources().getDisplayMetrics();
        displayWidth = dm.widthPixels;
        displayHeigth = dm.heightPixels;
        // The interpolators must be loaded before initDownAnimatorSet, which passes
        // downPathInterpolator to the down set.
        initDownAnimatorSet();
    }

    public int getResType() {
        return mResType;
    }

    /**
     * 设置主题种类
     */
    public void setFilterType(FILTERTYPE filterType) {
        this.mFilterType = filterType;
    }

    public static int getFilterColor(FILTERTYPE filterType) {
        // FONT, ICON and NORMAL get their own colors; THEME and anything else get
        // DARK_COLOR_THEME.
        return filterType == FILTERTYPE.FONT ? DARK_COLOR_FONT
                : filterType == FILTERTYPE.ICON ? DARK_COLOR_ICON
                : filterType == FILTERTYPE.NORMAL ? NORMAL_COLOR : DARK_COLOR_THEME;
    }

    public void setFontBgView(FilterImageView fontBgView) {
        mFontBgView = fontBgView;
    }

    public void setImageStroke(ImageView2 view) {
        this.mImageStroke = view;
    }


    @Override
    public void onLayout(boolean changed, int left, int top, int right,
                         int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // A recycled bitmap would fail when drawn, so the placeholder background is set and the
        // current image is left in place; null still reaches the superclass.
        if (bm != null && bm.isRecycled()) {
            setBackgroundResource(R.drawable.no_preview_default);
            return;
        }
        super.setImageBitmap(bm);
    }

    @Override
    public void draw(Canvas canvas) {
        // Any exception during drawing is caught and dropped, so it does not propagate out of the
        // draw pass.
        try {
            ThemeUtils.setNightMode(canvas, 0);
            super.draw(canvas);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        try {
            ThemeUtils.setNightMode(canvas, 0);
            super.onDraw(canvas);
        } catch (Exception e) {
        }
    }

    private View.OnTouchListener onTouchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View view, MotionEvent event) {
            int action = event.getAction();
            if (allowAnim) {
                if (mAnimType == ANIM_SCALE_TYPE) {
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            do_down_anim();
                            break;
                        // Cancel is handled like up, so the view scales back when a gesture is
                        // taken away.
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            do_up_anim();
                            break;
                        default:
                            break;
                    }
                } else if (mAnimType == ANIM_ALPHA_TYPE && mAnimHelper != null) {
                    switch (action) {
                        case MotionEvent.ACTION_DOWN:
                            mAnimHelper.animateDown();
                            break;
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            mAnimHelper.animateUp();
                            break;
                        default:
                            break;
                    }
                }
            }
            // Returning false leaves the event unconsumed, so click and long-click handling still
            // run.
            return false;
        }
    };

    public void setAnimType(int animType) {
        mAnimType = animType;
    }

    public void setAllowAnim(boolean allowAnim) {
        this.allowAnim = allowAnim;
    }

    /**
     * Builds the press animation once; do_down_anim restarts this same set on each press.
     */
    public void initDownAnimatorSet() {
        ValueAnimator down_X_animator = ObjectAnimator.ofFloat(this,
                "scaleX", new float[]{BEGIN_SCALE, end_x_scale});
        ValueAnimator down_Y_animator = ObjectAnimator.ofFloat(this,
                "scaleY", new float[]{BEGIN_SCALE, end_y_scale});
        downAnimatorSet = new AnimatorSet();
        downAnimatorSet.setDuration(down_duration);
        downAnimatorSet.setInterpolator(downPathInterpolator);
        downAnimatorSet.playTogether(down_X_animator, down_Y_animator);
        down_X_animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                // Stores the reached scale so a release mid-animation starts the return from the
                // current size.
                x_scale = (float) animator.getAnimatedValue();
            }
        });
        down_Y_animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                y_scale = (float) animator.getAnimatedValue();
            }
        });
        // The AnimHelper is created here for this view; ANIM_ALPHA_TYPE relies on it.
        mAnimHelper = new AnimHelper();
        mAnimHelper.initAnimView(this);
    }

    /**
     * 按下动画
     */
    @TargetApi(21)
    public void do_down_anim() {
        if (downAnimatorSet != null) {
            // Cancelling before start restarts the press from BEGIN_SCALE even if a press is
            // already running.
            downAnimatorSet.cancel();
            downAnimatorSet.start();
            if (mImageStroke != null) {
                mImageStroke.do_down_anim();
            }
        }
    }

    /**
     * 抬起动画
     */
    @TargetApi(21)
    public void do_up_anim() {
        // Stopping the down set freezes x_scale and y_scale at the size reached.
        if (downAnimatorSet != null) {
            downAnimatorSet.cancel();
        }
        ValueAnimator up_X_animator = ObjectAnimator.ofFloat(this,
                "scaleX", new float[]{x_scale, BEGIN_SCALE});
        ValueAnimator up_Y_animator = ObjectAnimator.ofFloat(this,
                "scaleY", new float[]{y_scale, BEGIN_SCALE});
        // A new set is built on every release, unlike the reused down set.
        upAnimatorSet = new AnimatorSet();
        // Duration scales with x_scale / end_x_scale: a full press at 0.95 gives 250 ms; at 0.975
        // it gives 250 × 0.975 / 0.95 ≈ 256 ms.
        upAnimatorSet.setDuration((int) (up_duration * x_scale / end_x_scale));
        upAnimatorSet.setInterpolator(upPathInterpolator);
        upAnimatorSet.playTogether(up_X_animator, up_Y_animator);
        upAnimatorSet.start();
        if (mImageStroke != null) {
            mImageStroke.do_up_anim();
        }
    }

    public void setOpenProportion(boolean value) {
        this.isOpenProportion = value;
    }

    public boolean isOpenProportion() {
        return this.isOpenProportion;
    }

    public void setProportionSize(float size) {
        this.proportionSize = size;
    }

    public float getProportionSize() {
        return this.proportionSize;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Only the width mode is checked; an UNSPECIFIED width has no usable size to derive height
        // from.
        int mode = MeasureSpec.getMode(widthMeasureSpec);

        int height = heightMeasureSpec;
        if (isOpenProportion && proportionSize > 0 && mode != MeasureSpec.UNSPECIFIED) {
            int size = MeasureSpec.getSize(widthMeasureSpec);
            // Height is width × proportionSize, forced as EXACTLY; for example width 300 and
            // proportion 0.5 give 150.
            int mh = (int) (size * proportionSize);
            height = MeasureSpec.makeMeasureSpec(mh, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, height);
    }
}
