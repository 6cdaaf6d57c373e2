/*
 * Sets the owning view holder's progress view to a fixed alpha when the listened-to animation
 * ends, so the view keeps that opacity afterward.
 */
package app.cpd;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class AlphaAnimatorListener extends AnimatorListenerAdapter {

    public final CpdExchangeAppViewHolder owner;
    public final float alpha;

    public AlphaAnimatorListener(CpdExchangeAppViewHolder viewHolder, float f) {
        this.owner = viewHolder;
        this.alpha = f;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        owner.progressView.setAlpha(alpha);
    }

}
