/*
 * Deferred call carrying an effect id and five floats to an AmbientLightEffect. Kind 1 or 2 adds
 * an oval effect, and any other kind updates the size and position of an existing effect, with the
 * floats passed in the same order.
 */
package ambient.effect;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import java.util.function.Consumer;

public final class EffectGeometryAction implements Consumer {
    public final int kind;
    public final int effectId;
    public final float firstValue;
    public final float secondValue;
    public final float thirdValue;
    public final float fourthValue;
    public final float fifthValue;

    /**
     * The argument order differs from the fields: five floats come first, then the id, then type,
     * which becomes kind.
     */
    public EffectGeometryAction(float first, float second, float third, float fourth, float fifth, int id, int type) {
        this.kind = type;
        this.effectId = id;
        this.firstValue = first;
        this.secondValue = second;
        this.thirdValue = third;
        this.fourthValue = fourth;
        this.fifthValue = fifth;
    }

    @Override
    public final void accept(Object target) {
        switch (kind) {
            case 1:
            case 2:
                ((AmbientLightEffect) target).addOvalAmbientEffect(effectId, firstValue, secondValue, thirdValue, fourthValue, fifthValue);
                return;
            default:
                ((AmbientLightEffect) target).updateAmbientLightSizeAndPosition(effectId, firstValue, secondValue, thirdValue, fourthValue, fifthValue);
                return;
        }
    }
}
