/*
 * Builds and starts scale, alpha and translation animations for a TargetView from the overridden
 * d_2 callbacks a through e. f moves translation directly, without animation. Each animation is a
 * fresh AnimatorSet of ObjectAnimators that lasts 217 ms and uses one shared PathInterpolator.
 * Only the sets from a and b get a HoverAnimatorListener and are stored on the target as its down
 * or up set. a sets the target's down flag, and b and c clear it. e uses that flag to choose
 * between c's full restore and a lighter restore.
 */
package hover.animation;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.vivo.widget.hover.base.d_2;
import com.vivo.widget.hover.view.TargetView;

import hover.debug.HoverEffectDebug;

public final class HoverTargetAnimator extends d_2 {

    /**
     * A cubic Bézier from (0,0) to (1,1) with these control points, reused by every set this
     * instance builds.
     */
    public final PathInterpolator interpolator = new PathInterpolator(0.25F, 0.45F, 0.3F, 1.0F);

    public HoverTargetAnimator() {
    }

    @Override
    public final void a(TargetView target) {
        if (target != null) {
            if (HoverEffectDebug.DEBUG) {
                HoverEffectDebug.logDebug("actionDown target : " + target.getTargetView());
            }

            View targetView = target.getTargetView();

            AnimatorSet set = new AnimatorSet();
            // Scale runs from the target's scale coefficient back to 1 while alpha goes from the
            // origin alpha to the alpha coefficient. For example, a coefficient of 1.05 takes the
            // view from 1.05 to 1.0.
            set.playTogether(ObjectAnimator.ofFloat(targetView, "scaleX", new float[]{target.getScaleCoefficient(), 1.0F}), ObjectAnimator.ofFloat(targetView, "scaleY", new float[]{target.getScaleCoefficient(), 1.0F}), ObjectAnimator.ofFloat(targetView, "alpha", new float[]{target.getOriginAlpha(), target.getAlphaCoefficient()}));
            set.setDuration(217L);
            set.setInterpolator(this.interpolator);
            set.addListener(new HoverAnimatorListener(this, target, 0));
            // The flag is set before the set starts, so a later e call takes the c path even while
            // this animation is running. The type-0 listener clears the stored down set when it
            // ends.
            target.setDown(true);
            target.setDownAnimatorSet(set);
            set.start();
        }

    }

    @Override
    public final void b(TargetView target) {
        if (target != null) {
            if (HoverEffectDebug.DEBUG) {
                HoverEffectDebug.logDebug("actionUp target : " + target.getTargetView());
            }

            View targetView = target.getTargetView();

            AnimatorSet set = new AnimatorSet();
            // The reverse of a: scale grows from 1 to the coefficient and alpha returns from the
            // alpha coefficient to the origin alpha.
            set.playTogether(ObjectAnimator.ofFloat(targetView, "scaleX", new float[]{1.0F, target.getScaleCoefficient()}), ObjectAnimator.ofFloat(targetView, "scaleY", new float[]{1.0F, target.getScaleCoefficient()}), ObjectAnimator.ofFloat(targetView, "alpha", new float[]{target.getAlphaCoefficient(), target.getOriginAlpha()}));
            set.setDuration(217L);
            set.setInterpolator(this.interpolator);
            set.addListener(new HoverAnimatorListener(this, target, 1));
            // The type-1 listener clears the up set at its end and, at its start, makes the hover
            // helper calls.
            target.setDown(false);
            target.setUpAnimatorSet(set);
            set.start();
        }

    }

    @Override
    public final void c(TargetView target) {
        if (target != null) {
            if (HoverEffectDebug.DEBUG) {
                HoverEffectDebug.logDebug("actionUpWithExit target : " + target.getTargetView());
            }

            // The down flag is cleared before the animation is built. The resulting set gets no
            // listener and is not stored on the target.
            target.setDown(false);
            View targetView = target.getTargetView();

            // Translation animates from the view's current translation, so any offset applied by f
            // is undone back to the origin along with scale and alpha.
            AnimatorSet set = new AnimatorSet();

            //**添加动画**

            set.playTogether(ObjectAnimator.ofFloat(targetView, "scaleX", new float[]{target.getScaleCoefficient(), 1.0F}), ObjectAnimator.ofFloat(targetView, "scaleY", new float[]{target.getScaleCoefficient(), 1.0F}), ObjectAnimator.ofFloat(targetView, "translationX", new float[]{target.getTargetView().getTranslationX(), target.getOriginTranslationX()}), ObjectAnimator.ofFloat(targetView, "translationY", new float[]{target.getTargetView().getTranslationY(), target.getOriginTranslationY()}), ObjectAnimator.ofFloat(targetView, "alpha", new float[]{target.getAlphaCoefficient(), target.getOriginAlpha()}));

            //**设置动画**
            set.setDuration(217L);
            set.setInterpolator(this.interpolator);
            set.start();
        }

    }

    @Override
    public final void d(TargetView target) {
        if (target != null) {
            if (HoverEffectDebug.DEBUG) {
                HoverEffectDebug.logDebug("enter target : " + target.getTargetView());
            }

            View targetView = target.getTargetView();

            AnimatorSet set = new AnimatorSet();
            // Only scale changes on enter, from 1 to the coefficient; alpha and translation are
            // left as they are.
            set.playTogether(ObjectAnimator.ofFloat(targetView, "scaleX", new float[]{1.0F, target.getScaleCoefficient()}), ObjectAnimator.ofFloat(targetView, "scaleY", new float[]{1.0F, target.getScaleCoefficient()}));
            set.setDuration(217L);
            set.setInterpolator(this.interpolator);
            set.start();
        }

    }

    @Override
    public final void e(TargetView target) {
        if (target != null) {
            // Unlike the other callbacks, this logs without checking HoverEffectDebug.DEBUG.
            HoverEffectDebug.logDebug("exit target : " + target.getTargetView());
            // A target still marked down gets c's restore, which also resets alpha and clears the
            // flag.
            if (target.isDown()) {
                this.c(target);
            } else {
                View targetView = target.getTargetView();

                AnimatorSet set = new AnimatorSet();
                ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(targetView, "scaleX", new float[]{target.getScaleCoefficient(), 1.0F});
                ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(targetView, "scaleY", new float[]{target.getScaleCoefficient(), 1.0F});
                // With animation forbidden, only scale is restored. This matches f, which applies
                // no translation in that case.
                if (target.isForbidAnim()) {
                    set.playTogether(scaleXAnimator, scaleYAnimator);
                } else {
                    set.playTogether(scaleXAnimator, scaleYAnimator, ObjectAnimator.ofFloat(targetView, "translationX", new float[]{target.getTargetView().getTranslationX(), target.getOriginTranslationX()}), ObjectAnimator.ofFloat(targetView, "translationY", new float[]{target.getTargetView().getTranslationY(), target.getOriginTranslationY()}));
                }

                set.setDuration(217L);
                set.setInterpolator(this.interpolator);
                set.start();
            }
        }

    }

    @Override
    public final void f(TargetView target, int offsetX, int offsetY, float factorX, float factorY) {
        if (target != null) {
            View targetView = target.getTargetView();
            if (!target.isForbidAnim()) {
                // Offsets accumulate on top of the current translation: offsetX 20 with factorX
                // 0.1 on a translation of 3 gives 5. Repeated calls keep adding until c or e
                // animates back to the origin translation.
                targetView.setTranslationX((float) offsetX * factorX + targetView.getTranslationX());
                targetView.setTranslationY((float) offsetY * factorY + targetView.getTranslationY());
            }

        }
    }

}
