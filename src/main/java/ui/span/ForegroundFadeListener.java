/*
 * Recolours a fixed character range of a Spannable on every animation frame. Each update builds a
 * ForegroundColorSpan from the int ClickableSpanTextView.a returns for the view, view.n and the
 * animated "alpha" value, stores it in view.l and sets it over start to end.
 */
package ui.span;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import com.torviria.widget.listitem.ClickableSpanTextView;

public class ForegroundFadeListener implements ValueAnimator.AnimatorUpdateListener {
    public final ClickableSpanTextView view;
    public final Spannable spannable;
    public final int start;
    public final int end;

    /**
     * start and end must satisfy 0 <= start <= end <= spannable length, or setSpan throws.
     */
    public ForegroundFadeListener(ClickableSpanTextView clickableSpanTextView, Spannable spannable, int start, int end) {
        this.view = clickableSpanTextView;
        this.spannable = spannable;
        this.start = start;
        this.end = end;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animator must carry a Float property named "alpha"; otherwise the cast or unboxing
        // throws.
        this.view.l = new ForegroundColorSpan(ClickableSpanTextView.a(this.view, this.view.n, ((Float) valueAnimator.getAnimatedValue("alpha")).floatValue()));
        // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE, so text inserted at either end of the range takes
        // the colour too.
        this.spannable.setSpan(this.view.l, this.start, this.end, 18);
    }
}
