/*
 * Sets the install button's alpha to a fixed value when an animation ends, so the button settles
 * at that value whatever the last animated frame was.
 */
package app.cpd;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.evmerel.theme.widget.PayResCpdLayout;

public final class PayResAlphaListener extends AnimatorListenerAdapter {

    public final PayResCpdLayout layout;

    public final float alpha;

    public PayResAlphaListener(PayResCpdLayout layout, float alpha) {
        super();
        this.layout = layout;
        this.alpha = alpha;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        layout.installButton.setAlpha(alpha);
    }
}
