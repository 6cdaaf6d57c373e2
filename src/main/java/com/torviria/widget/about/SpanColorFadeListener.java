/*
 * Animator update listener that, on each frame, tints the characters from start to end with the
 * view's text color at the animated "alpha".
 */
package com.torviria.widget.about;

import android.animation.ValueAnimator;
import android.text.Spannable;

import androidx.annotation.NonNull;

public final class SpanColorFadeListener implements ValueAnimator.AnimatorUpdateListener {

    public final ClickableSpanTextView clickableTextView;
    public final Spannable spannable;
    public final int start;
    public final int end;

    public SpanColorFadeListener(ClickableSpanTextView clickableTextView, Spannable spannable, int start, int end) {
        this.clickableTextView = clickableTextView;
        this.spannable = spannable;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator animation) {
        // The animator must carry a value named "alpha" of type Float, or the cast fails; the
        // first frame builds the shared span and later frames only change its color.
        if (clickableTextView.colorSpan == null) {
            clickableTextView.colorSpan = new ClickableSpanTextView.CustomForegroundColorSpan(ClickableSpanTextView.calculateColor(clickableTextView.textColor, (Float) animation.getAnimatedValue("alpha")));
        } else {
            Float alpha = (Float) animation.getAnimatedValue("alpha");
            clickableTextView.colorSpan.color = ClickableSpanTextView.calculateColor(clickableTextView.textColor, alpha);
        }
        // The range is fixed when the listener is built, so it is not adjusted here if the text
        // changes length.
        spannable.setSpan(clickableTextView.colorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }
}
