/*
 * Animator update listener that recolors a fixed text range of a Spannable, using the text view's
 * color at the animation's current "alpha" value.
 */
package com.torviria.widget.about;

import android.animation.ValueAnimator;
import android.text.Spannable;

import androidx.annotation.NonNull;

public final class SpanColorAlphaListener implements ValueAnimator.AnimatorUpdateListener {

    public final ClickableSpanTextView clickableTextView;
    public final Spannable spannable;
    public final int start;
    public final int end;

    public SpanColorAlphaListener(ClickableSpanTextView clickableTextView, Spannable spannable, int start, int end) {
        this.clickableTextView = clickableTextView;
        this.spannable = spannable;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator animation) {
        // The span is created on the first frame and then reused by changing its color, so one
        // span object lives in the view's colorSpan field and is shared with every other listener
        // that writes it.
        if (clickableTextView.colorSpan == null) {
            clickableTextView.colorSpan = new ClickableSpanTextView.CustomForegroundColorSpan(ClickableSpanTextView.calculateColor(clickableTextView.textColor, (Float) animation.getAnimatedValue("alpha")));
        } else {
            Float alpha = (Float) animation.getAnimatedValue("alpha");
            clickableTextView.colorSpan.color = ClickableSpanTextView.calculateColor(clickableTextView.textColor, alpha);
        }
        // Setting the same span object again moves it instead of stacking copies, and the
        // inclusive flag lets text typed at either edge join the range.
        spannable.setSpan(clickableTextView.colorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }
}
