/*
 * Runs a color fade over a fixed range of a Spannable shown by a ClickableSpanTextView. spanColor
 * is read again on every frame, so a color change made during the animation shows on the next
 * frame.
 */
package app.privacy;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import com.torviria.widget.privacycompliance.ClickableSpanTextView;

/**
 * On each animation frame, rebuilds the span over start..end from spanColor and the animator's "alpha"
 * value via ClickableSpanTextView.withAlpha.
 */
public final class SpanColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    public final ClickableSpanTextView textView;
    public final Spannable spannable;
    public final int start;
    public final int end;

    /**
     * The range is fixed here; if the text is edited, later frames still place the span at these
     * offsets.
     */
    public SpanColorUpdater(ClickableSpanTextView textView, Spannable spannable, int start, int end, int mode) {
        this.mode = mode;
        this.textView = textView;
        this.spannable = spannable;
        this.start = start;
        this.end = end;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        switch (mode) {
            case 0:
                // Flag 18 is SPAN_INCLUSIVE_INCLUSIVE, so text inserted at either edge also takes
                // the color. The animator must carry a float value named alpha, and start and end
                // must lie within the spannable or setSpan throws IndexOutOfBoundsException.
                spannable.setSpan(new ForegroundColorSpan(ClickableSpanTextView.withAlpha(
                        textView.spanColor,
                        (Float) valueAnimator.getAnimatedValue("alpha")
                )), start, end, 18);
                break;
            case 1:
                spannable.setSpan(new ForegroundColorSpan(ClickableSpanTextView.withAlpha(
                        textView.spanColor,
                        (Float) valueAnimator.getAnimatedValue("alpha")
                )), start, end, 18);
                break;
            case 2:
                spannable.setSpan(new ForegroundColorSpan(ClickableSpanTextView.withAlpha(
                        textView.spanColor,
                        (Float) valueAnimator.getAnimatedValue("alpha")
                )), start, end, 18);
                break;
            default:
                spannable.setSpan(new ForegroundColorSpan(ClickableSpanTextView.withAlpha(
                        textView.spanColor,
                        (Float) valueAnimator.getAnimatedValue("alpha")
                )), start, end, 18);
                break;
        }
    }
}
