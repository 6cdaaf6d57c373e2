/*
 * Applies one float to the effect with the given id. Mode 0 writes it as the alpha of the matching
 * EffectItem in effectNodes, without refreshing the effect. Other modes pass it to setBlurRadius,
 * value first and id second.
 */
package ambient.effect;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import effects.EffectItem;

import java.util.function.Consumer;

public final class EffectParamAction implements Consumer {
    public final int mode;
    public final int effectId;
    public final float value;

    /**
     * The argument order is id, value, mode, while setBlurRadius receives value before id.
     */
    public EffectParamAction(int effectId, float value, int mode) {
        this.mode = mode;
        this.effectId = effectId;
        this.value = value;
    }

    @Override
    public final void accept(Object target) {
        int mode = this.mode;
        int effectId = this.effectId;
        float value = this.value;
        switch (mode) {
            case 0:
                EffectItem effectItem = (EffectItem) ((AmbientLightEffect) target).effectNodes.get(effectId);
                // An id with no entry in effectNodes is ignored silently.
                if (effectItem != null) {
                    effectItem.alpha = value;
                    return;
                }
                return;
            case 1:
                ((AmbientLightEffect) target).setBlurRadius(value, effectId);
                return;
            default:
                ((AmbientLightEffect) target).setBlurRadius(value, effectId);
                return;
        }
    }
}
