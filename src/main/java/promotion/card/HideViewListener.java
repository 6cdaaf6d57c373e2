/*
 * Hides the card when the animation this listener is attached to ends, including after a cancel,
 * by setting cardLayout to GONE; a null cardLayout is skipped.
 */
package promotion.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.evmerel.theme.rich.promotioncard.PromCardLayout;

/**
 * 出场动画监听，在卡片退场时视图不可见
 */
public final class HideViewListener extends AnimatorListenerAdapter {
    public final PromCardLayout promCardLayout;

    public HideViewListener(PromCardLayout promCardLayout) {
        this.promCardLayout = promCardLayout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        if (promCardLayout.cardLayout != null) {
            promCardLayout.cardLayout.setVisibility(View.GONE);
        }
    }
}
