// Stands in for the vendor framework's hidden android.graphics.animation.unirender.URAnimationSet,
// URAnimations played together; here an AnimatorSet.
package android.graphics.animation.unirender;

import android.animation.Animator;
import android.animation.AnimatorSet;

public class URAnimationSet {
    private final AnimatorSet mSet = new AnimatorSet();
    private AnimatorSet.Builder mBuilder;

    public void addAnimation(URAnimation animation) {
        if (mBuilder == null) {
            mBuilder = mSet.play(animation.mAnimator);
        } else {
            mBuilder.with(animation.mAnimator);
        }
    }

    public void addListener(Animator.AnimatorListener listener) {
        mSet.addListener(listener);
    }

    public void setDuration(long duration) {
        mSet.setDuration(duration);
    }

    public void start() {
        mSet.start();
    }

    public void cancel() {
        mSet.cancel();
    }

    public boolean isRunning() {
        return mSet.isRunning();
    }
}
