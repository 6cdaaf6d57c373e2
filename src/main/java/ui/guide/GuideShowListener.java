/*
 * Makes the guide layout visible when the animation it is attached to starts, so it is on screen
 * from the first frame; the end is ignored.
 */
package ui.guide;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.evmerel.theme.exwidget.NegativeFeedbackNoviceGuideLayout;

public final class GuideShowListener extends AnimatorListenerAdapter {
    public final NegativeFeedbackNoviceGuideLayout guideLayout;

    public GuideShowListener(NegativeFeedbackNoviceGuideLayout guideLayout) {
        this.guideLayout = guideLayout;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        this.guideLayout.setVisibility(View.VISIBLE);
    }
}
