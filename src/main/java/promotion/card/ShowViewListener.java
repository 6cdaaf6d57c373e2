/*
 * Makes the card visible when the animation it is attached to starts, by setting cardLayout to
 * VISIBLE before the alpha and translation run; a null cardLayout is skipped.
 */
package promotion.card;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.evmerel.theme.rich.promotioncard.PromCardLayout;

/**
 * 入场动画监听，在卡片进入时视图可见
 */
public final class ShowViewListener extends AnimatorListenerAdapter {
    public final PromCardLayout promCardLayout;

    public ShowViewListener(PromCardLayout promCardLayout) {
        this.promCardLayout = promCardLayout;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        if (promCardLayout.cardLayout != null) {
            promCardLayout.cardLayout.setVisibility(View.VISIBLE);
        }
    }
}
