/*
 * A TextView that animates its own showing and hiding instead of switching at once. setVisibility
 * turns a VISIBLE-to-GONE change into a shrink-and-fade, and the view only becomes GONE when that
 * animation ends. Any change to VISIBLE plays a grow-and-fade-in. That animation scales from a
 * pivot near one end of the view, and the arrow direction read from XML picks whether the pivot is
 * at the bottom or the top edge. Both animator sets are kept in fields so that detaching from the
 * window can cancel whichever one is running.
 */
package com.evmerel.theme.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

public class DownloadAndLocalTipView extends TextView {
    private static final String TAG = "DownloadAndLocalTipView";
    private AnimatorSet mGoneAnimatorSet;
    private AnimatorSet mShowAnimatorSet;
    /**
     * A value of 1 pivots the show animation on the bottom edge, and any other value uses the top
     * edge. Only the constructors that take attributes overwrite this default.
     */
    private int mArrowDirection = 1;

    public DownloadAndLocalTipView(Context context) {
        super(context);
    }

    public DownloadAndLocalTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Reads arrowDirection and falls back to 1 when it is not set. The TypedArray is recycled
        // straight away because only this one int is needed.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DownloadAndLocalTipView);
        mArrowDirection = typedArray.getInt(R.styleable.DownloadAndLocalTipView_arrowDirection, 1);
        typedArray.recycle();
        PluginUtils.appendAndLog(new StringBuilder("DownloadAndLocalTipView: mArrowDirection == "),
                mArrowDirection, TAG);
    }

    public DownloadAndLocalTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DownloadAndLocalTipView);
        mArrowDirection = typedArray.getInt(R.styleable.DownloadAndLocalTipView_arrowDirection, 1);
        typedArray.recycle();
        PluginUtils.appendAndLog(new StringBuilder("DownloadAndLocalTipView: mArrowDirection == "),
                mArrowDirection, TAG);
    }

    /**
     * Measures the current text with the view's own paint. It returns 0 when there is no paint or
     * the text is empty, so it never calls measureText with nothing to measure.
     */
    private float getTextWidth() {
        Paint paint = getPaint();
        CharSequence text = getText();
        if (paint == null || TextUtils.isEmpty(text)) {
            return 0f;
        }
        return paint.measureText(String.valueOf(text));
    }

    /**
     * Starts from the current scale and alpha, so a show animation cut off halfway shrinks from
     * where it stopped. Alpha reaches 0 after 150 ms, while the scale runs for the full 250 ms.
     */
    public void goneViewAnimator() {
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", getScaleX(), SCALE_OF_MINIMUM)
                .setDuration(250);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", getScaleY(), SCALE_OF_MINIMUM)
                .setDuration(250);
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", getAlpha(), 0f)
                .setDuration(150);
        mGoneAnimatorSet = new AnimatorSet();
        mGoneAnimatorSet.playTogether(animatorX, animatorY, animator);
        mGoneAnimatorSet.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1f));
        mGoneAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // This must bypass the overridden setVisibility: the view is still VISIBLE here,
                // so calling setVisibility(GONE) would start the gone animation again.
                setVisibilityGone();
            }
        });
        mGoneAnimatorSet.start();
    }

    /**
     * Start scale for showing and end scale for hiding.
     */
    private static final float SCALE_OF_MINIMUM = 0.6f;

    @Override
    public void onDetachedFromWindow() {
        // Cancelling a running AnimatorSet also delivers onAnimationEnd, so a gone animation cut
        // off by detaching still leaves the view GONE.
        if (mShowAnimatorSet != null) {
            mShowAnimatorSet.cancel();
        }
        if (mGoneAnimatorSet != null) {
            mGoneAnimatorSet.cancel();
        }
        super.onDetachedFromWindow();
    }

    @Override
    public void setVisibility(int visibility) {
        // Only a change from VISIBLE to GONE is animated, and the view stays VISIBLE until the
        // animation ends. INVISIBLE, and GONE from any other state, apply at once.
        if (getVisibility() == View.VISIBLE && visibility == View.GONE) {
            goneViewAnimator();
        } else {
            super.setVisibility(visibility);
            // The show animation runs after the state change, so it also replays when the view was
            // already VISIBLE.
            if (visibility == View.VISIBLE) {
                showViewAnimator();
            }
        }
    }

    public void setVisibilityGone() {
        super.setVisibility(View.GONE);
    }

    /**
     * Used as the scale duration of the show animation, in milliseconds.
     */
    private static final int DEBOUNCE_INTERVAL = 250;

    public void showViewAnimator() {
        boolean rtl = TextUtils.getLayoutDirectionFromLocale(ThemeUtils.sLocale) == LAYOUT_DIRECTION_RTL;

        // Measuring with UNSPECIFIED gives the natural text size even before a layout pass, so the
        // pivot can be set just after the view becomes visible.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        float textWidth = getMeasuredWidth();

        // The pivot is half the height in from the end. For example, a width of 200 and a height
        // of 40 gives a pivot x of 180, and in right-to-left layouts it is mirrored to 20.
        float pivotX = textWidth - (height / 2f);
        setPivotX(pivotX);
        if (rtl) {
            setPivotX(height / 2f);
        }
        if (mArrowDirection == 1) {
            setPivotY(height);
        } else {
            setPivotY(0);
        }


        ObjectAnimator animatorX = ObjectAnimator.ofFloat(this, "scaleX", SCALE_OF_MINIMUM, 1f)
                .setDuration(DEBOUNCE_INTERVAL);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(this, "scaleY", SCALE_OF_MINIMUM, 1f)
                .setDuration(DEBOUNCE_INTERVAL);
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f)
                .setDuration(150);
        mShowAnimatorSet = new AnimatorSet();
        mShowAnimatorSet.playTogether(animatorX, animatorY, animator);
        mShowAnimatorSet.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1f));
        mShowAnimatorSet.start();
    }
}
