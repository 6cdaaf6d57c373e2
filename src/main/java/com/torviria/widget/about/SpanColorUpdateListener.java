/*
 * Animator update listener that writes the view's text color, faded by the animated "alpha", into
 * a color span covering a set character range.
 */
package com.torviria.widget.about;

import android.animation.ValueAnimator;
import android.text.Spannable;

import androidx.annotation.NonNull;

public final class SpanColorUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ClickableSpanTextView clickableTextView;
    public final Spannable spannable;
    public final int start;
    public final int end;

    public SpanColorUpdateListener(ClickableSpanTextView clickableTextView, Spannable spannable, int start, int end) {
        this.clickableTextView = clickableTextView;
        this.spannable = spannable;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator animation) {
        // When no span exists yet, one is built with the first frame's color; every later frame
        // only updates the shared span's color field.
        if (clickableTextView.colorSpan == null) {
            clickableTextView.colorSpan = new ClickableSpanTextView.CustomForegroundColorSpan(ClickableSpanTextView.calculateColor(clickableTextView.textColor, (Float) animation.getAnimatedValue("alpha")));
        } else {
            Float alpha = (Float) animation.getAnimatedValue("alpha");
            clickableTextView.colorSpan.color = ClickableSpanTextView.calculateColor(clickableTextView.textColor, alpha);
        }
        // The same object is set again on each frame, which keeps a single span over start to end
        // whose edges grow with text inserted there.
        spannable.setSpan(clickableTextView.colorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }
}
