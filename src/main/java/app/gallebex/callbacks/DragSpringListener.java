/*
 * Chains the phases of DragAnimHelper's scale spring: type 0 runs after the press shrink and type
 * 1 after the drop shrink. Each one retunes the same spring, sends it to the next target and
 * detaches itself, so it fires once per phase.
 */
package app.gallebex.callbacks;

import com.evmerel.theme.utils.ThemeLog;

import androidx.dynamicanimation.animation.DynamicAnimation;

public final class DragSpringListener implements DynamicAnimation.OnAnimationEndListener {
    public final int type;
    public final DragAnimHelper helper;

    public DragSpringListener(DragAnimHelper helper, int type) {
        this.type = type;
        this.helper = helper;
    }

    @Override
    public final void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
        int i = this.type;
        DragAnimHelper helper = this.helper;
        // Type 0 follows the press animation, any other type the release animation
        switch (i) {
            case 0:
                // Press: a softer spring carries the item from scale 0.85 up to 1.1 while it is
                // held.
                helper.scaleSpring.getSpring().setStiffness(500.0f);
                helper.scaleSpring.getSpring().setDampingRatio(0.75f);
                helper.scaleSpring.animateToFinalPosition(helper.springTarget);
                helper.scaleSpring.removeEndListener(helper.startListener);
                return;
            default:
                ThemeLog.d("DragAnimHelper", "end listener");
                // Drop: a loose spring with damping below 1 settles at 1000, full size, with some
                // overshoot on the way.
                helper.scaleSpring.getSpring().setDampingRatio(0.6f);
                helper.scaleSpring.getSpring().setStiffness(150.0f);
                helper.scaleSpring.animateToFinalPosition(1000.0f);
                helper.scaleSpring.removeEndListener(helper.endListener);
                return;
        }
    }
}
