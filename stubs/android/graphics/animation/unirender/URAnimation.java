// Stands in for the vendor framework's hidden android.graphics.animation.unirender.URAnimation,
// a render-thread animation of one float property of a view; here an ObjectAnimator.
package android.graphics.animation.unirender;

import android.animation.ObjectAnimator;
import android.animation.TimeInterpolator;
import android.view.View;

public class URAnimation {
    final ObjectAnimator mAnimator;

    private URAnimation(ObjectAnimator animator) {
        mAnimator = animator;
    }

    public static URAnimation create(View view, String property, float from, float to) {
        return new URAnimation(ObjectAnimator.ofFloat(view, property, from, to));
    }

    public void setInterpolator(TimeInterpolator interpolator) {
        mAnimator.setInterpolator(interpolator);
    }

    public void setDuration(long duration) {
        mAnimator.setDuration(duration);
    }
}
