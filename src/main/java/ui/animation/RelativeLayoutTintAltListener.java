/*
 * Animator update callback that stores each frame's int color in field z of its
 * AnimRelativeLayout. It then applies that color as the background tint with multiply blending.
 */
package ui.animation;

import android.animation.ValueAnimator;
import android.content.res.ColorStateList;
import android.graphics.PorterDuff;

import com.vivo.widget.common.AnimRelativeLayout;

public class RelativeLayoutTintAltListener implements ValueAnimator.AnimatorUpdateListener {
    public final AnimRelativeLayout target;

    public RelativeLayoutTintAltListener(AnimRelativeLayout animRelativeLayout) {
        target = animRelativeLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        target.z = (int) animation.getAnimatedValue();
        AnimRelativeLayout layout = target;
        // ColorStateList.valueOf uses the one color for every view state, so the tint does not
        // change when the layout is pressed or focused.
        layout.setBackgroundTintList(ColorStateList.valueOf(layout.z));
        layout.setBackgroundTintMode(PorterDuff.Mode.MULTIPLY);
    }
}
