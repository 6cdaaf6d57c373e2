/*
 * Deferred call that forwards an effect id and three parallel arrays to
 * AmbientLightEffect.setColorsAndAlphas on the consumer's target. Both switch branches make the
 * same call, so mode does not change the result.
 */
package ambient.effect;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import java.util.function.Consumer;

public final class ArrayEffectAction implements Consumer {
    public final int mode;
    public final int effectId;
    public final int[] ids;
    public final float[] xs;
    public final float[] ys;

    /**
     * The arrays are stored by reference, so any change made to them before accept runs is what
     * gets sent.
     */
    public ArrayEffectAction(int effectId, int[] ids, float[] xs, float[] ys, int mode) {
        this.mode = mode;
        this.effectId = effectId;
        this.ids = ids;
        this.xs = xs;
        this.ys = ys;
    }

    @Override
    public final void accept(Object target) {
        switch (this.mode) {
            case 0:
                ((AmbientLightEffect) target).setColorsAndAlphas(this.effectId, this.ids, this.xs, this.ys);
                return;
            default:
                ((AmbientLightEffect) target).setColorsAndAlphas(this.effectId, this.ids, this.xs, this.ys);
                return;
        }
    }
}
