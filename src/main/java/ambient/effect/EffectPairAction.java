/*
 * Consumer that passes two ints to its target. Mode 1 treats the target as a BorderHighLightEffect
 * and updates its size. Every other mode, including 0, sets the animation duration on an
 * AmbientLightEffect with first and second.
 */
package ambient.effect;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;
import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import java.util.function.Consumer;

public final class EffectPairAction implements Consumer {
    public final int mode;
    public final int first;
    public final int second;

    /**
     * The target type depends on mode, so a mode that does not match the target object fails with
     * ClassCastException inside accept.
     */
    public EffectPairAction(int first, int second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void accept(Object target) {
        int second = this.second;
        int first = this.first;
        switch (this.mode) {
            case 0:
                ((AmbientLightEffect) target).setAnimationDuration(first, second);
                return;
            case 1:
                BorderHighLightEffect effect = (BorderHighLightEffect) target;
                effect.updateSize(first, second);
                return;
            default:
                ((AmbientLightEffect) target).setAnimationDuration(first, second);
                return;
        }
    }
}
