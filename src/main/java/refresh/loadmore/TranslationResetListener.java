/*
 * Animator listener that zeroes the load-more footer's translation when an animation ends, but
 * only if load more is enabled. It resets Y when isVertical() is true and X otherwise, leaving the
 * other axis unchanged.
 */
package refresh.loadmore;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.evmerel.theme.refresh.layout.NestedScrollRefreshLoadMoreLayout;

public final class TranslationResetListener extends AnimatorListenerAdapter {

    public final NestedScrollRefreshLoadMoreLayout layout;

    public TranslationResetListener(NestedScrollRefreshLoadMoreLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The base handler runs before the translation is cleared.
        super.onAnimationEnd(animation);
        NestedScrollRefreshLoadMoreLayout owner = layout;
        if (owner.isLoadMoreEnabled()) {
            if (owner.isVertical()) {
                owner.mLoadMoreFooterView.setTranslationY(0);
            } else {
                owner.mLoadMoreFooterView.setTranslationX(0);
            }
        }
    }
}
