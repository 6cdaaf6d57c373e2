/*
 * On each animation frame, makes the guide layout visible and fully opaque and scales it evenly by
 * the animated value, so it grows in from the animator's start value.
 */
package ui.guide;

import android.animation.ValueAnimator;
import android.view.View;

import com.evmerel.theme.exwidget.NegativeFeedbackNoviceGuideLayout;

public final class GuideFadeInListener implements ValueAnimator.AnimatorUpdateListener {
    public final NegativeFeedbackNoviceGuideLayout guideLayout;

    public GuideFadeInListener(NegativeFeedbackNoviceGuideLayout guideLayout) {
        this.guideLayout = guideLayout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        NegativeFeedbackNoviceGuideLayout guide = this.guideLayout;
        guide.setVisibility(View.VISIBLE);
        guide.setAlpha(1.0f);
        // The animator must produce Float values, or this cast throws.
        float animatedValue = (float) animator.getAnimatedValue();
        guide.setScaleX(animatedValue);
        guide.setScaleY(animatedValue);
    }
}
