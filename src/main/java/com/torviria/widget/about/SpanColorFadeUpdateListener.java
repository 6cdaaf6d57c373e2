/*
 * Animator update listener that applies the view's text color, at the animated "alpha" level, to a
 * fixed character range of a Spannable.
 */
package com.torviria.widget.about;

import android.animation.ValueAnimator;
import android.text.Spannable;

import androidx.annotation.NonNull;

public final class SpanColorFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final ClickableSpanTextView clickableTextView;
    public final Spannable spannable;
    public final int start;
    public final int end;

    public SpanColorFadeUpdateListener(ClickableSpanTextView clickableTextView, Spannable spannable, int start, int end) {
        this.clickableTextView = clickableTextView;
        this.spannable = spannable;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void onAnimationUpdate(@NonNull ValueAnimator animation) {
        // Reuses the view's single colorSpan when one exists, so frames from several animators all
        // edit one span rather than adding new ones; the first frame creates it.
        if (clickableTextView.colorSpan == null) {
            clickableTextView.colorSpan = new ClickableSpanTextView.CustomForegroundColorSpan(ClickableSpanTextView.calculateColor(clickableTextView.textColor, (Float) animation.getAnimatedValue("alpha")));
        } else {
            Float alpha = (Float) animation.getAnimatedValue("alpha");
            clickableTextView.colorSpan.color = ClickableSpanTextView.calculateColor(clickableTextView.textColor, alpha);
        }
        // Re-attaching an already attached span moves it, so the text holds exactly one color span
        // over this range after every frame.
        spannable.setSpan(clickableTextView.colorSpan, start, end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }
}
