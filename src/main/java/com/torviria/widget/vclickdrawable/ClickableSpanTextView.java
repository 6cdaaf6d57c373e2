package com.torviria.widget.vclickdrawable;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import androidx.compose.material.ripple.n_2;

import com.torviria.core.utils.VThemeIconUtils;

/**
 * ClickableSpanTextView is a specialized TextView that supports interactive text spans with
 * customizable press and release animations. It provides features for:
 * <ul>
 *   <li>Click handling for text spans</li>
 *   <li>Automatic color theming based on system settings</li>
 *   <li>Press/release animations with alpha changes</li>
 *   <li>System color following capability</li>
 * </ul>
 *
 * <p>The view automatically processes touch events within spans and provides visual feedback
 * through color changes and animations. Colors can be configured to follow system themes
 * or set manually.</p>
 *
 * @see ClickableSpan
 */
public abstract class ClickableSpanTextView extends TextView {
    /**
     * Log tag for the span offset found on each press in onTouchEvent.
     */
    private static final String TAG = "vclickdrawable_6.0.0.5";
    public int spanColor;
    public int defaultColor;
    public boolean followSystemColor = true;
    public ClickableSpan[] activeSpans;
    public final Context context;
    /**
     * Press and release share this curve; they differ only in duration, 200 ms for press and 250
     * ms for release.
     */
    public final PathInterpolator pressInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1f);
    public final PathInterpolator releaseInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1f);
    public ValueAnimator pressAnimator;
    public ValueAnimator releaseAnimator;
    /**
     * Set after one synthetic ACTION_CANCEL has been sent for a touch outside the bounds, so only
     * one is sent per exit. Cleared as soon as a touch lands inside again.
     */
    public boolean touchCancelled;

    /**
     * Creates a new ClickableSpanTextView with the specified context and attributes.
     *
     * @param context The Context this view is running in, through which it can access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public ClickableSpanTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Creates a new ClickableSpanTextView with the specified context, attributes, and default style.
     *
     * @param context      The Context this view is running in, through which it can access the current theme, resources, etc.
     * @param attrs        The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a reference to a style resource that supplies default values for the view. Can be 0 to not look for defaults.
     */
    public ClickableSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // 启用链接移动方法
        setMovementMethod(LinkMovementMethod.getInstance());
        // 隐藏点击高亮
        setHighlightColor(Color.TRANSPARENT);
        // Both colors start from the theme main color. The setViewDefaultColor callback later
        // copies defaultColor back into spanColor.
        defaultColor = spanColor = VThemeIconUtils.getThemeMainColor(getContext());
        // Paints every ClickableSpan already in the text with the initial color.
        setSpanColor(spanColor); // 初始化Span颜色
    }

    /**
     * Applies an alpha modifier to a color.
     * This utility method takes a base color and a fractional alpha value, then returns
     * a new color with the same RGB components but with alpha scaled by the provided value.
     *
     * @param baseColor  The base color to apply the alpha to
     * @param alphaScale The alpha scale factor (0.0 to 1.0)
     * @return A new color with the specified alpha applied
     */
    public static int applyAlpha(int baseColor, float alphaScale) {
        // Alpha is scaled and truncated; RGB is kept. For example, 0xFF3366CC with scale 0.3 gives
        // (int)(255 * 0.3) = 76 = 0x4C, so the result is 0x4C3366CC. The scale is expected in
        // 0..1.
        int alpha = (int) (Color.alpha(baseColor) * alphaScale);
        return (baseColor & 0x00FFFFFF) | (alpha << 24);
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        // Cancel pending actions if touch moves outside the view boundaries
        int width = getWidth();
        int height = getHeight();
        // Points on the edge count as outside. On leaving, a copy of the event is passed to super
        // as ACTION_CANCEL so the pending link click is dropped. After that, outside events return
        // false and never reach super.
        if (event.getX() <= 0 || event.getX() >= width || event.getY() <= 0 || event.getY() >= height) {
            if (!this.touchCancelled) {
                MotionEvent cancelEvent = MotionEvent.obtain(event);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancelEvent);
                this.touchCancelled = true;
            }
            return false;
        }
        // Back inside the bounds: re-arm the cancel and dispatch normally.
        this.touchCancelled = false;
        return super.dispatchTouchEvent(event);
    }

    /**
     * Gets the dynamic system color.
     *
     * @return The dynamic system color as an integer.
     */
    public int getSystemColor() {
         // 设置系统颜色
        VThemeIconUtils.setSystemColorOS4(getContext(), VThemeIconUtils.getFollowSystemColor() && followSystemColor, new SpanTextViewColorCallback(this));
        return spanColor;
    }

    /**
     * Subclass hook for the system color.
     */
    public abstract int getsystemcolor();

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        // Call the parent class's onTouchEvent to handle the default behavior
        boolean handled = super.onTouchEvent(event);
        int action = event.getAction();
        CharSequence text = getText();
        if (text instanceof Spannable) {
            Spannable spannableText = (Spannable) text;
            if (action == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Adjust touch coordinates for padding and scroll offset
                x -= getTotalPaddingLeft();
                y -= getTotalPaddingTop();
                x += getScrollX();
                y += getScrollY();

                // Find the clicked character offset
                Layout layout = getLayout();
                int line = layout.getLineForVertical(y);
                int clickedOffset = layout.getOffsetForHorizontal(line, x);
                // An offset at the end of the text may come from a touch past the last glyph. If
                // moving one text size to the left still yields the same offset, the touch is
                // beyond the text, so no span is looked up.
                if (clickedOffset >= getText().length()) {
                    if (clickedOffset == layout.getOffsetForHorizontal(line, x - getTextSize())) {
                        return handled;
                    }
                }

                // Get all ClickableSpans at the touched position
                activeSpans = spannableText.getSpans(clickedOffset, clickedOffset, ClickableSpan.class);
                n_2.t("OffsetForHorizontal off=", clickedOffset, TAG);
            }
            // MOVE and every other action leave the feedback unchanged.
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN && action != MotionEvent.ACTION_CANCEL) {
                return handled;
            }
            if (this.activeSpans != null && this.activeSpans.length > 0) {
                // When several spans overlap, only the first is animated.
                ClickableSpan span = this.activeSpans[0];
                int start = spannableText.getSpanStart(span);
                int end = spannableText.getSpanEnd(span);
                // A span that is no longer attached reports -1 for start and end. In that case no
                // color is touched.
                if (start < 0 || end < 0 || end < start) {
                    return handled;
                }
                if (action == MotionEvent.ACTION_DOWN) {
                    new ForegroundColorSpan(applyAlpha(spanColor, 0.3f));
                    // The update listener is rebuilt on every DOWN because the span range and the
                    // text can change between presses. The type argument does not change how the
                    // listener updates.
                    if (pressAnimator == null) {
                        pressAnimator = new ValueAnimator();
                        pressAnimator.setDuration(200);
                        pressAnimator.setInterpolator(pressInterpolator);
                        pressAnimator.removeAllUpdateListeners();
                        pressAnimator.addUpdateListener(new SpanAlphaUpdateListener(this, spannableText, start, end, 0));
                    } else {
                        pressAnimator.removeAllUpdateListeners();
                        pressAnimator.addUpdateListener(new SpanAlphaUpdateListener(this, spannableText, start, end, 1));
                    }
                    // Press starts from the release animation's current alpha so reversing
                    // mid-fade does not jump. For example, a release at 0.7 makes the press run
                    // from 0.7 to 0.3.
                    float curAlpha = 1f;
                    if (releaseAnimator != null && releaseAnimator.isRunning()) {
                        curAlpha = (float) releaseAnimator.getAnimatedValue("alpha");
                        releaseAnimator.cancel();
                    }
                    PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", curAlpha, 0.3f);
                    pressAnimator.setValues(alphaHolder);
                    pressAnimator.start();
                } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                    new ForegroundColorSpan(spanColor);
                    if (releaseAnimator == null) {
                        releaseAnimator = new ValueAnimator();
                        releaseAnimator.setDuration(250);
                        releaseAnimator.setInterpolator(releaseInterpolator);
                        releaseAnimator.removeAllUpdateListeners();
                        releaseAnimator.addUpdateListener(new SpanAlphaUpdateListener(this, spannableText, start, end, 2));
                    } else {
                        releaseAnimator.removeAllUpdateListeners();
                        releaseAnimator.addUpdateListener(new SpanAlphaUpdateListener(this, spannableText, start, end, 3));
                    }
                    // Release starts from the press animation's current alpha, or from 0.3 if the
                    // press has finished, and always ends at full alpha.
                    float curAlpha = 0.3f;
                    if (pressAnimator != null && pressAnimator.isRunning()) {
                        curAlpha = (float) pressAnimator.getAnimatedValue("alpha");
                        pressAnimator.cancel();
                    }
                    PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat("alpha", curAlpha, 1f);
                    releaseAnimator.setValues(alphaHolder);
                    releaseAnimator.start();
                }
            }

            // Claims the gesture whenever the last DOWN found a span. Otherwise it returns false
            // even if super handled the event.
            if (this.activeSpans == null || this.activeSpans.length == 0) {
                return false;
            }
            return true;
        }
        return handled;
    }

    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Re-resolves the system color on every visibility change, then repaints all clickable
        // spans with it.
        setSpanColor(getSystemColor());
    }

    /**
     * Sets the default color for this view.
     *
     * @param color The default color to set
     */
    public void setDefaultColor(int color) {
        // Only stored here. It is used when the color callback falls back to the default, and no
        // span is repainted now.
        this.defaultColor = color;
    }

    /**
     * Controls whether this view should follow system color changes.
     * When enabled, the view will adapt its colors to match system theme changes.
     *
     * @param followSystemColor true to enable system color following, false to disable
     */
    public void setFollowSystemColor(boolean followSystemColor) {
        // Takes effect at the next getSystemColor call, which happens on a visibility change.
        this.followSystemColor = followSystemColor;
    }

    /**
     * Records the color and paints each ClickableSpan range with it. The text must be a
     * SpannableString, otherwise the cast throws ClassCastException.
     */
    public void setSpanColor(int color) {
        spanColor = color;
        new ForegroundColorSpan(spanColor);
        SpannableString spannable = (SpannableString) getText();
        int end = spannable.length();
        ClickableSpan[] spans = spannable.getSpans(0, end, ClickableSpan.class);
        for (ClickableSpan span : spans) {
            spannable.setSpan(new ForegroundColorSpan(spanColor), spannable.getSpanStart(span), spannable.getSpanEnd(span), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        }
    }
}
