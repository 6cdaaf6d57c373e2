/*
 * A footer item container that dims itself while pressed and passes text and image updates to the
 * child views tagged "textView" and "imageView". On a pad running the ROM version that
 * OsVersionUtils checks, touch down and up run alpha animations between 1.0 and 0.3. Everywhere
 * else the alpha is set at once. While measuring, it can hide the tagged text child when the text
 * is wider than the available width. The static interpolator loaded in the constructor is shared
 * by every instance and used by both animators.
 */
package com.evmerel.theme.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.PathInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.OsVersionUtils;
import com.evmerel.theme.utils.CommonUtils2;

public class RelativeFootItemView extends RelativeLayout {
    /**
     * Static, so it is shared by every instance. It is set only when the pad and ROM checks pass,
     * and those same checks gate the animators that use it.
     */
    private static PathInterpolator mPathInterpolator;
    private static int up_duration;
    private static int down_duration;
    private ObjectAnimator mUpAnimator;
    private ObjectAnimator mDownAnimator;
    /**
     * Resting alpha; END_ALPHA is the alpha while pressed.
     */
    public static final float BEGIN_ALPHA = 1.0F;
    public static final float END_ALPHA = 0.3F;
    private boolean textGoneWhenLackOfSpace;
    /**
     * When false, onTouchEvent leaves the alpha alone for every touch action.
     */
    private boolean mNeedUpdateAlphaWhenClick = true;
    private boolean allowAnim = true;

    public RelativeFootItemView(Context context) {
        this(context, null);
    }

    public RelativeFootItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RelativeFootItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAnimStyle(context);
        
    }

    /**
     * Loads the interpolator under the same pad and ROM condition that animateDown and animateUp
     * test. So whenever an animator is built, the interpolator is already loaded.
     */
    private void initAnimStyle(Context context) {
        if (CommonUtils2.getInstance().isPad() && OsVersionUtils.isSystemRom140Version()) {
            mPathInterpolator = (PathInterpolator) AnimationUtils
                    .loadInterpolator(context, R.anim.vigour_button_touch_up_interpolator);
            up_duration = 250;
            down_duration = 200;
        }
    }

    /**
     * Fades from 1.0 to 0.3 over 200 ms. The animator is created on first use and then reused. A
     * running up animation is cancelled first so the two never drive alpha at once. Because the
     * start value is fixed, a press during a fade-in sets alpha back to 1.0 before fading.
     */
    public void animateDown() {
        if (CommonUtils2.getInstance().isPad() && OsVersionUtils.isSystemRom140Version()) {
            if (mDownAnimator == null) {
                mDownAnimator = ObjectAnimator.ofFloat(this, "alpha", BEGIN_ALPHA, END_ALPHA);
                mDownAnimator.setDuration(200L);
                mDownAnimator.setInterpolator(mPathInterpolator);
            }
            if (mUpAnimator != null && mUpAnimator.isRunning()) {
                mUpAnimator.cancel();
            }
            mDownAnimator.start();
        }
    }

    /**
     * Reverse of animateDown: fades from 0.3 back to 1.0 over 250 ms, cancelling a running down
     * animation first.
     */
    public void animateUp() {
        if (CommonUtils2.getInstance().isPad() && OsVersionUtils.isSystemRom140Version()) {
            if (mUpAnimator == null) {
                mUpAnimator = ObjectAnimator.ofFloat(this, "alpha", END_ALPHA, BEGIN_ALPHA);
                mUpAnimator.setDuration(250L);
                mUpAnimator.setInterpolator(mPathInterpolator);
            }
            if (mDownAnimator != null && mDownAnimator.isRunning()) {
                mDownAnimator.cancel();
            }
            mUpAnimator.start();
        }
    }

    /**
     * Returns an empty string rather than null when no TextView carries the tag.
     */
    public String getText() {
        String cs = "";
        View view = (View) this.findViewWithTag("textView");
        if (view != null && view instanceof TextView) {
            cs = String.valueOf(((TextView) view).getText());
        }
        return cs;
    }

    /**
     * Returns null when the tagged view is missing or is not a TextView, so callers must check the
     * result.
     */
    public TextView getTextView() {
        TextView tv = null;
        View view = (View) this.findViewWithTag("textView");
        if (view != null && view instanceof TextView) {
            tv = (TextView) view;
        }
        return tv;
    }

    public boolean isTextGoneWhenLackOfSpace() {
        return textGoneWhenLackOfSpace;
    }
    /**
     * Passing false turns off press dimming in onTouchEvent.
     */
    public void needUpdateAlpha(final boolean need) {
        mNeedUpdateAlphaWhenClick = need;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View view = (View) this.findViewWithTag("textView");
        // Hiding applies only with AT_MOST or EXACTLY, because UNSPECIFIED carries no usable size.
        final int mode = MeasureSpec.getMode(widthMeasureSpec);
        if (textGoneWhenLackOfSpace && view instanceof TextView
                && (mode == MeasureSpec.AT_MOST || mode == MeasureSpec.EXACTLY)) {
            TextView textView = (TextView) view;
            CharSequence cs = textView.getText();
            String text = "";
            if (cs != null) {
                text = cs.toString();
            }
            // The text is measured against the item's whole width. For example, text measuring 120
            // px under a 100 px spec becomes GONE, and a later pass with 150 px makes it VISIBLE
            // again.
            int visibility = textView.getPaint().measureText(text) > MeasureSpec.getSize(widthMeasureSpec) ? GONE : VISIBLE;
            // Visibility is set only when it changes, and before super.onMeasure, so the children
            // are measured with the new state.
            if (visibility != textView.getVisibility()) {
                textView.setVisibility(visibility);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the alpha is changed here. The event still goes to super, so click handling is
        // unaffected. ACTION_OUTSIDE restores the alpha just like up and cancel.
        if (isEnabled() && mNeedUpdateAlphaWhenClick) {
            switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (CommonUtils2.getInstance().isPad() && OsVersionUtils.isSystemRom140Version()) {
                    animateDown();
                } else {
                    setAlpha(END_ALPHA);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_OUTSIDE:
                if (CommonUtils2.getInstance().isPad() && OsVersionUtils.isSystemRom140Version()) {
                    animateUp();
                } else {
                    setAlpha(BEGIN_ALPHA);
                }
                break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Stops a MarqueeTextView child and clears its text; other kinds of TextView are left alone. A
     * null from getTextView fails the instanceof check.
     */
    public void releaseMarqueeTextView() {
        View view = getTextView();
        if (view instanceof MarqueeTextView) {
            MarqueeTextView tv = (MarqueeTextView) view;
            tv.stop();
            tv.setText(null);
        }
    }

    /**
     * Does nothing if the tagged child is missing or is not an ImageView.
     */
    public void setImageDrawable(Drawable drawable) {
        View view = (View) this.findViewWithTag("imageView");
        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        }
    }

    public void setImageResource(int resId) {
        View view = (View) this.findViewWithTag("imageView");
        if (view != null && view instanceof ImageView) {
            ((ImageView) view).setImageResource(resId);
        }
    }

    /**
     * A MarqueeColorsTextView has its displayed text cleared and receives the string through
     * setStatusText; any other TextView gets the string directly.
     */
    public void setText(String text) {
        View view = (View) this.findViewWithTag("textView");
        if (view != null && view instanceof MarqueeColorsTextView) {
            MarqueeColorsTextView textView = (MarqueeColorsTextView) view;

            textView.setText("");
            textView.setStatusText(text);

        } else if (view != null && view instanceof TextView) {
            ((TextView) view).setText(text);
        }
    }

    public void setTextColor(int color) {
        View view = (View) this.findViewWithTag("textView");
        if (view != null && view instanceof MarqueeColorsTextView) {
            ((MarqueeColorsTextView) view).setTextColor(color);
        } else if (view != null && view instanceof TextView) {
            ((TextView) view).setTextColor(color);
        }
    }

    /**
     * Takes effect only at the next measure pass, since no layout is requested here.
     */
    public void setTextGoneWhenLackOfSpace(boolean goneWhenLackOfSpace) {
        textGoneWhenLackOfSpace = goneWhenLackOfSpace;
    }
}
