/*
 * Fades a clickable span in a ClickableSpanTextView: each frame reads the animator's "alpha"
 * float, scales the view's current spanColor alpha with applyAlpha and sets a new
 * ForegroundColorSpan over start..end of the text.
 */
package com.torviria.widget.vclickdrawable;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

public final class SpanAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int end;
    public final int start;
    public final Spannable text;
    public final ClickableSpanTextView textView;
    public final int type;

    public SpanAlphaUpdateListener(ClickableSpanTextView clickableSpanTextView, Spannable spannable, int start, int end, int type) {
        this.type = type;
        this.textView = clickableSpanTextView;
        this.text = spannable;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // spanColor is read on each frame, so a color change shows on the next frame; spanColor
        // 0xFF2060E0 at alpha 0.3 gives 76 (0x4C), so 0x4C2060E0.
        this.text.setSpan(new ForegroundColorSpan(ClickableSpanTextView.applyAlpha(this.textView.spanColor, ((Float) valueAnimator.getAnimatedValue("alpha")).floatValue())), this.start, this.end, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
    }
}
