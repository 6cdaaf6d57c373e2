/*
 * A TextView that colors every ClickableSpan range in its text with a span color and fades that
 * color's alpha while a span is pressed. The constructor installs LinkMovementMethod, so
 * super.onTouchEvent delivers span clicks. It also seeds spanColor from the theme's main color and
 * colors the spans once. dispatchTouchEvent can drop touches that fall outside the laid-out text
 * lines. onTouchEvent remembers the spans under ACTION_DOWN in clickableSpans and drives two
 * reusable animators, each starting from the other's current alpha if it is still running.
 * Configuration and visibility changes re-read the color through getsystemcolor and recolor the
 * spans.
 */
package com.torviria.widget.privacycompliance;

import com.vivo.privacycompliance.R;
import app.privacy.DynamicColorApplier;
import app.privacy.SpanColorUpdater;

import app.render.RenderNodeUtils;

import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.PathInterpolator;
import android.widget.TextView;

import androidx.compose.material.ripple.n_2;

import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.core.utils.VRomVersionUtils;
import com.torviria.core.utils.VThemeIconUtils;

public class ClickableSpanTextView extends TextView {
    /**
     * Spans found under the offset of the last ACTION_DOWN that passed the end-of-text check; UP
     * and CANCEL animate its first entry, and its emptiness decides onTouchEvent's final return
     * value.
     */
    public ClickableSpan[] clickableSpans;
    /**
     * Color given to clickable ranges by setSpanColor; the press animation scales its alpha
     * through withAlpha.
     */
    public int spanColor;
    public static final int DEFAULT_VALUE = 0;
    public final Context context;
    public int textColor;
    /**
     * Both interpolators use the same curve, so press and release differ only in duration (200 ms
     * against 250 ms) and in their alpha endpoints.
     */
    public final PathInterpolator pressInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
    public final PathInterpolator releaseInterpolator = new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
    public ValueAnimator pressAnimator;
    public ValueAnimator releaseAnimator;
    /**
     * Set together with spanColor from the theme main color in the constructor, and replaced by
     * setDefaultColor.
     */
    public int defaultColor;
    /**
     * When false, dispatchTouchEvent refuses touches outside the text lines.
     */
    public boolean canTouchBlankArea = true;
    /**
     * Limits the synthetic ACTION_CANCEL to one per run of refused events; cleared as soon as an
     * event is passed through.
     */
    public boolean cancelSent = false;
    /**
     * Read once per instance and passed to setSystemColorOS4 in getsystemcolor.
     */
    public boolean followSystemColor = VThemeIconUtils.getFollowSystemColor();
    public ClickableSpanTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * spanColor must be assigned before setSpanColor runs, because setSpanColor colors whatever
     * text the attributes have already set.
     */
    public ClickableSpanTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        this.setMovementMethod(LinkMovementMethod.getInstance());
        // A highlight color of 0 is fully transparent, so no selection highlight is drawn behind a
        // tapped link; the alpha animation gives the press feedback instead.
        setHighlightColor(0);
        spanColor = defaultColor = VThemeIconUtils.getThemeMainColor(getContext());
        updateTextColor();
        setSpanColor(spanColor);
        VReflectionUtils.setNightMode(this, 0);
        // Force dark exists only from API 29, so the call to turn it off is guarded by that level.
        if (Build.VERSION.SDK_INT >= 29) {
            RenderNodeUtils.disableForceDark(this);
        }

    }

    /**
     * Only on overseas builds: a merged ROM version of 6.0 or more picks the vos6_0 color, and
     * lower versions pick vos5_0 (5.5 gives vos5_0). On other builds the text color from the style
     * or attributes is left unchanged.
     */
    public final void updateTextColor() {
        if (VReflectionUtils.isOverSeas()) {
            if (VRomVersionUtils.getMergedRomVersion(context) >= 6.0f) {
                textColor = VResUtils.getColor(context, R.color.origin_privacy_view_state_color_vos6_0);
            } else {
                textColor = VResUtils.getColor(context, R.color.origin_privacy_view_state_color_vos5_0);
            }
            setTextColor(textColor);
        }
    }

    /**
     * A touch counts as text only when it lies strictly inside the view and, after the padding is
     * removed, inside the left, right, top and bottom bounds of the line under it. Touches on the
     * view edge, or made while there is no layout, count as blank. For example, if the last line
     * ends at 120 px, a tap at x = 200 is blank.
     */
    @Override
    public final boolean dispatchTouchEvent(MotionEvent touchevent) {
        float cureventx = touchevent.getX();
        float cureventy = touchevent.getY();

        final int vWidth = this.getWidth();
        final int vHeight = this.getHeight();

        boolean isInBlankArea = true;
        if (cureventx > 0 && cureventx < vWidth) {
            if (cureventy > 0 && cureventy < vHeight) {

                if (getLayout() != null) {
                    int line = getLayout().getLineForVertical((int) cureventy);
                    float lineStart = getLayout().getLineLeft(line);
                    float lineEnd = getLayout().getLineRight(line);
                    float lineTop = getLayout().getLineTop(line);
                    float lineBottom = getLayout().getLineBottom(line);
                    cureventx = touchevent.getX() - getPaddingLeft();
                    cureventy = touchevent.getY() - getPaddingTop();

                    if (!((cureventx < lineStart) || (cureventx > lineEnd) || (cureventy > lineBottom) || (cureventy < lineTop))) {
                        isInBlankArea = false;
                    }
                }
            }
        }

        // The first refused event is forwarded as a copy turned into ACTION_CANCEL, so the
        // superclass and the movement method end any gesture in progress. Later refused events
        // return false without reaching super.
        if (isInBlankArea && !canTouchBlankArea) {
            if (!cancelSent) {
                MotionEvent cancelEvent = MotionEvent.obtain(touchevent);
                cancelEvent.setAction(MotionEvent.ACTION_CANCEL);
                super.dispatchTouchEvent(cancelEvent);
                cancelSent = true;
            }
            return false;
        }

        // 事件未被拦截时重置状态
        cancelSent = false;
        return super.dispatchTouchEvent(touchevent);
    }


    public void setDefaultColor(int memberDefaultColor) {
        defaultColor = memberDefaultColor;
    }

    public void setCanTouchBlankArea(boolean canTouch) {
        canTouchBlankArea = canTouch;
    }

    public void setAutoNightMode(boolean isAutoNightMode) {

    }


    /**
     * Passes followSystemColor and a DynamicColorApplier bound to this view to setSystemColorOS4.
     * It then returns spanColor as it stands after that call, and the callers hand the value
     * straight to setSpanColor.
     */
    public int getsystemcolor() {
        VThemeIconUtils.setSystemColorOS4(getContext(), followSystemColor, new DynamicColorApplier(this));
        return spanColor;
    }


    @Override
    public final void setText(CharSequence text, BufferType type) {
        super.setText(text, type);
        // The runnable is posted rather than run, so it executes on a later turn of the UI
        // thread's queue, after setText has returned.
        post(new com.evmerel.theme.widget.component.RunnableDispatcher(9, this));
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setSpanColor(getsystemcolor());
    }


    @Override
    public final void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        setSpanColor(getsystemcolor());
    }

    /**
     * For each ClickableSpan, adds a ForegroundColorSpan in the given color and a RelativeSizeSpan
     * of 1.0, which leaves the size unchanged, over the same range. INCLUSIVE_INCLUSIVE extends
     * them to text inserted at either edge. Each call adds new span objects. For empty or null
     * text only the field changes.
     */
    public void setSpanColor(int color) {
        spanColor = color;
        new ForegroundColorSpan(spanColor);
        SpannableString span = (SpannableString) getText();
        if (!TextUtils.isEmpty(span)) {
            int end = span.length();
            ClickableSpan[] clickableSpans = span.getSpans(0, end, ClickableSpan.class);
            for (ClickableSpan clickableSpan : clickableSpans) {
                span.setSpan(new ForegroundColorSpan(spanColor), span.getSpanStart(clickableSpan), span.getSpanEnd(clickableSpan), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                span.setSpan(new RelativeSizeSpan(1.0f), span.getSpanStart(clickableSpan), span.getSpanEnd(clickableSpan), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
    }

    /**
     * super.onTouchEvent runs first, so the movement method still performs the click, and the fade
     * is layered on top. Early exits return super's result. Otherwise the method returns true only
     * when clickableSpans is non-empty.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        boolean res = super.onTouchEvent(event);
        int action = event.getAction();
        if (getText() instanceof Spannable) {
            Spannable spannable = (Spannable) getText();
            if (action == MotionEvent.ACTION_DOWN) {
                // Converts view coordinates to layout coordinates: total padding (padding plus
                // compound drawables) is removed and the scroll offset is added.
                int x = (int) event.getX();
                int y = (int) event.getY();
                x -= getTotalPaddingLeft();
                y -= getTotalPaddingTop();
                x += getScrollX();
                y += getScrollY();
                Layout layout = getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);
                // Past the end of a line getOffsetForHorizontal clamps to the text length. If
                // stepping left by one text-size width still gives the same offset, the tap is
                // taken as lying beyond the text. For example, with 10 characters a tap far to the
                // right gives off = off2 = 10, so no spans are picked up.
                if (off >= getText().length()) {
                    float charWidth = getTextSize();
                    int off2 = layout.getOffsetForHorizontal(line, x - charWidth);
                    if (off == off2) {
                        return res;
                    }
                }
                // A zero-width query also returns spans whose range ends exactly at off.
                this.clickableSpans = spannable.getSpans(off, off, ClickableSpan.class);
                n_2.t("OffsetForHorizontal off=", off, "ClickableSpanTextView");
            }
            if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_CANCEL) {
                ClickableSpan[] clickableSpanArr = this.clickableSpans;
                if (clickableSpanArr != null && clickableSpanArr.length > 0) {
                    ClickableSpan clickableSpan = this.clickableSpans[0];
                    int start = spannable.getSpanStart(clickableSpan);
                    int end = spannable.getSpanEnd(clickableSpan);
                    // getSpanStart and getSpanEnd return -1 once a span is no longer in the text,
                    // so a span removed since ACTION_DOWN stops the animation here.
                    if (start < 0 || end < 0 || end < start) {
                        return res;
                    }
                    if (action == MotionEvent.ACTION_DOWN) {
                        int color = withAlpha(spanColor, 0.3f);
                        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
                        // The animator is created once and reused. Each DOWN swaps in a fresh
                        // SpanColorUpdater for the current range, so only the span under this
                        // touch receives updates.
                        if (this.pressAnimator == null) {
                            this.pressAnimator = new ValueAnimator();
                            this.pressAnimator.setDuration(200L);
                            this.pressAnimator.setInterpolator(this.pressInterpolator);
                            this.pressAnimator.removeAllUpdateListeners();
                            this.pressAnimator.addUpdateListener(new SpanColorUpdater(this, spannable, start, end, 0));
                        } else {
                            this.pressAnimator.removeAllUpdateListeners();
                            this.pressAnimator.addUpdateListener(new SpanColorUpdater(this, spannable, start, end, 1));
                        }
                        // If the release fade is still running, the press starts from its current
                        // alpha instead of jumping: a release halfway at 0.65 makes the press run
                        // 0.65 → 0.3.
                        float startAlpha = 1.0f;
                        ValueAnimator valueAnimator = this.releaseAnimator;
                        if (valueAnimator != null && valueAnimator.isRunning()) {
                            ValueAnimator valueAnimator2 = this.releaseAnimator;
                            startAlpha = ((Float) valueAnimator2.getAnimatedValue("alpha")).floatValue();
                            this.releaseAnimator.cancel();
                        }
                        // The property name must stay "alpha", because the release branch reads
                        // this animator's value by that name, and this branch reads the release
                        // animator the same way.
                        PropertyValuesHolder pressAlphaAnimOpen = PropertyValuesHolder.ofFloat("alpha", startAlpha, 0.3f);
                        this.pressAnimator.setValues(pressAlphaAnimOpen);
                        this.pressAnimator.start();
                    } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                        ForegroundColorSpan restoreSpan = new ForegroundColorSpan(spanColor);
                        if (this.releaseAnimator == null) {
                            this.releaseAnimator = new ValueAnimator();
                            this.releaseAnimator.setDuration(250L);
                            this.releaseAnimator.setInterpolator(this.releaseInterpolator);
                            this.releaseAnimator.removeAllUpdateListeners();
                            this.releaseAnimator.addUpdateListener(new SpanColorUpdater(this, spannable, start, end, 2));
                        } else {
                            this.releaseAnimator.removeAllUpdateListeners();
                            this.releaseAnimator.addUpdateListener(new SpanColorUpdater(this, spannable, start, end, 3));
                        }
                        // Mirrors the press branch: normally 0.3 → 1.0 over 250 ms, or from a
                        // still-running press animator's current alpha.
                        float startAlpha2 = 0.3f;
                        ValueAnimator valueAnimator3 = this.pressAnimator;
                        if (valueAnimator3 != null && valueAnimator3.isRunning()) {
                            ValueAnimator valueAnimator4 = this.pressAnimator;
                            startAlpha2 = ((Float) valueAnimator4.getAnimatedValue("alpha")).floatValue();
                            this.pressAnimator.cancel();
                        }
                        PropertyValuesHolder pressAlphaAnimClose = PropertyValuesHolder.ofFloat("alpha", startAlpha2, 1.0f);
                        this.releaseAnimator.setValues(pressAlphaAnimClose);
                        this.releaseAnimator.start();
                    }
                }
            } else {
                // Other actions, such as ACTION_MOVE, return super's result without touching the
                // animation.
                return res;
            }
        } else {
            return res;
        }
        ClickableSpan[] clickableSpanArr2 = this.clickableSpans;
        if (clickableSpanArr2 == null || clickableSpanArr2.length == 0) {
            return false;
        }
        return true;
    }
    /**
     * Scales the existing alpha and keeps the RGB bits; the int cast truncates. For 0xFF3366CC
     * with 0.3: 255 × 0.3 = 76.5 → 76 (0x4C), giving 0x4C3366CC.
     */
    public static int withAlpha(int color, float alpha) {

        int originalAlpha = Color.alpha(color);

        int newAlpha = (int) (originalAlpha * alpha);
        return (color & 0x00FFFFFF) | (newAlpha << 24);
    }

}
