/*
 * Animator update listener that pushes a row's progress view forward to the animated value. For
 * example, at progress 40 an animated 35.0 is ignored and 52.7 sets 52, since the cast drops the
 * fraction.
 */
package app.cpd;

import android.animation.ValueAnimator;

public final class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final CpdExchangeAppViewHolder owner;

    public ProgressUpdateListener(CpdExchangeAppViewHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float animatedValue = (Float) animation.getAnimatedValue();
        if (animatedValue > owner.progressView.getProgress()) {
            //大于当前进度才能更新进度条进度
            owner.progressView.setProgress((int)animatedValue);
        }
        ValueAnimator progressAnimator = owner.progressAnimator;
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
    }
}
