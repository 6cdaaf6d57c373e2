/*
 * Hides the guide layout, taking it out of layout, once the animation it is attached to ends; the
 * start of the animation is ignored.
 */
package ui.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.evmerel.theme.exwidget.NegativeFeedbackNoviceGuideLayout;

public final class GuideHideListener extends AnimatorListenerAdapter {
    public final NegativeFeedbackNoviceGuideLayout guideLayout;

    public GuideHideListener(NegativeFeedbackNoviceGuideLayout guideLayout) {
        this.guideLayout = guideLayout;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        this.guideLayout.setVisibility(View.GONE);
    }
}
