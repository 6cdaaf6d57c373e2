/*
 * On each frame, applies the animator's current value as an equal horizontal and vertical scale of
 * the guide layout, leaving visibility and alpha alone.
 */
package ui.guide;

import android.animation.ValueAnimator;

import com.evmerel.theme.exwidget.NegativeFeedbackNoviceGuideLayout;

public final class GuideScaleListener implements ValueAnimator.AnimatorUpdateListener {
    public final NegativeFeedbackNoviceGuideLayout guideLayout;

    public GuideScaleListener(NegativeFeedbackNoviceGuideLayout guideLayout) {
        this.guideLayout = guideLayout;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        float scale = (float) animator.getAnimatedValue();
        NegativeFeedbackNoviceGuideLayout guide = this.guideLayout;
        guide.setScaleX(scale);
        guide.setScaleY(scale);
    }
}
