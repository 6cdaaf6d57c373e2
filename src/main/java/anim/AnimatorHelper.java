package anim;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * A view animation loaded from an anim resource, to run on a view.
 */
public final class AnimatorHelper {
    public final Animation animation;

    public AnimatorHelper(Animation animation) {
        this.animation = animation;
    }

    /**
     * Null when the resource cannot be loaded as an animation.
     */
    public static AnimatorHelper load(int resId, Context context) {
        try {
            return new AnimatorHelper(AnimationUtils.loadAnimation(context, resId));
        } catch (RuntimeException e) {
            return null;
        }
    }

    public void applyTo(View view) {
        view.startAnimation(animation);
    }
}
