/*
 * spanColor is read on every frame, not stored, so a colour that SpanColorCallback writes during
 * the animation shows from the next frame on. The animator must supply a Float property named
 * alpha, because getAnimatedValue returns null for an unknown name and unboxing that null throws.
 */
package listitem.theme;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import com.torviria.widget.vclickdrawable.ClickableSpanTextView;

/**
 * Each animation frame recolours start..end with view.spanColor at the animated alpha. Every kind does the
 * same thing.
 */
public final class SpanAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final ClickableSpanTextView view;
    public final Spannable spannable;
    /**
     * start and end go to setSpan unchanged, so they must satisfy 0 <= start <= end <= the
     * spannable's length, or setSpan throws IndexOutOfBoundsException.
     */
    public final int start;
    public final int end;
    public final int kind;
    public SpanAlphaUpdater(ClickableSpanTextView clickableSpanTextView, Spannable spannable, int start, int end, int kind) {
        this.kind = kind;
        this.view = clickableSpanTextView;
        this.spannable = spannable;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (kind) {
            case 0: {
                ClickableSpanTextView view = this.view;
                Spannable spannable = this.spannable;
                int start = this.start;
                int end = this.end;
                // Flag 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE, so text inserted at either edge
                // also takes the colour; each frame creates a new span object.
                spannable.setSpan(new ForegroundColorSpan(ClickableSpanTextView.applyAlpha(view.spanColor, ((Float) valueAnimator.getAnimatedValue("alpha")).floatValue())), start, end, 18);
                return;
            }
            case 1: {
                ClickableSpanTextView view = this.view;
                Spannable spannable = this.spannable;
                int start = this.start;
                int end = this.end;
                spannable.setSpan(new ForegroundColorSpan(ClickableSpanTextView.applyAlpha(view.spanColor, ((Float) valueAnimator.getAnimatedValue("alpha")).floatValue())), start, end, 18);
                return;
            }
            case 2: {
                ClickableSpanTextView view = this.view;
                Spannable spannable = this.spannable;
                int start = this.start;
                int end = this.end;
                spannable.setSpan(new ForegroundColorSpan(ClickableSpanTextView.applyAlpha(view.spanColor, ((Float) valueAnimator.getAnimatedValue("alpha")).floatValue())), start, end, 18);
                return;
            }
            default: {
                ClickableSpanTextView view = this.view;
                Spannable spannable = this.spannable;
                int start = this.start;
                int end = this.end;
                spannable.setSpan(new ForegroundColorSpan(ClickableSpanTextView.applyAlpha(view.spanColor, ((Float) valueAnimator.getAnimatedValue("alpha")).floatValue())), start, end, 18);
            }
        }
    }
}
