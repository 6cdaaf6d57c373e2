/*
 * Fades a link-colored range of text in a VBririVoText, driven frame by frame by a ValueAnimator.
 * currentLinkColor is read again on each frame, so if a theme callback rewrites it mid-animation,
 * the next frame shows the new color. The range, spannable and banner are fixed at construction,
 * and mode is stored but does not change the result.
 */
package bririvo;

import android.animation.ValueAnimator;
import android.text.Spannable;
import android.text.style.ForegroundColorSpan;

import com.torviria.widget.bririvo.VBririVoText;

/**
 * On every frame, colors the range start to end using currentLinkColor and the animated "alpha" passed to
 * VBririVoText.withAlpha; all modes do the same.
 */
public final class BririVoSpanColorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final int end;
    public final Spannable spannable;
    public final int start;
    public final VBririVoText textBanner;
    public final int mode;

    /**
     * start and end are character offsets into spannable. setSpan needs start no greater than end
     * and both within the text length.
     */
    public BririVoSpanColorUpdater(VBririVoText colors, Spannable spannable, int start, int end, int i) {
        this.mode = i;
        this.textBanner = colors;
        this.spannable = spannable;
        this.start = start;
        this.end = end;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.mode;
        int start = this.start;
        Spannable spannable = this.spannable;
        int end = this.end;
        VBririVoText textBanner = this.textBanner;
        switch (i) {
            case 0:
                // 18 is Spanned.SPAN_INCLUSIVE_INCLUSIVE, so text inserted at either edge of
                // start..end also takes the color.
                spannable.setSpan(new ForegroundColorSpan(VBririVoText.withAlpha(textBanner, textBanner.currentLinkColor, ((Float) valueAnimator.getAnimatedValue("alpha")).floatValue())), start, end, 18);
                return;
            case 1:
                spannable.setSpan(new ForegroundColorSpan(VBririVoText.withAlpha(textBanner, textBanner.currentLinkColor, ((Float) valueAnimator.getAnimatedValue("alpha")).floatValue())), start, end, 18);
                return;
            case 2:
                spannable.setSpan(new ForegroundColorSpan(VBririVoText.withAlpha(textBanner, textBanner.currentLinkColor, ((Float) valueAnimator.getAnimatedValue("alpha")).floatValue())), start, end, 18);
                return;
            default:
                spannable.setSpan(new ForegroundColorSpan(VBririVoText.withAlpha(textBanner, textBanner.currentLinkColor, ((Float) valueAnimator.getAnimatedValue("alpha")).floatValue())), start, end, 18);
                return;
        }
    }
}
