/*
 * Copies the animator's "alpha" value onto the whole VBririVoBase on every frame, so a
 * ValueAnimator with an "alpha" property fades the banner; both modes act alike.
 */
package bririvo;

import android.animation.ValueAnimator;
import android.view.View;

import com.torviria.widget.bririvo.VBririVoBase;

public final class BririVoAlphaUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final VBririVoBase target;
    public final int mode;

    public BririVoAlphaUpdater(VBririVoBase vBririVoBase, int i) {
        this.mode = i;
        this.target = vBririVoBase;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        int i = this.mode;
        View view = this.target;
        switch (i) {
            case 0:
                // The animator must hold a property named "alpha" with Float values, or the cast
                // or unboxing fails.
                view.setAlpha((Float) valueAnimator.getAnimatedValue("alpha"));
                return;
            default:
                view.setAlpha((Float)valueAnimator.getAnimatedValue("alpha"));
                return;
        }
    }
}
