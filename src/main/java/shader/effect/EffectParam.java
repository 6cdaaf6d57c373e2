/*
 * Pairs a mutable effect type with a fixed scale factor.
 */
package shader.effect;

public final class EffectParam {

    public int type;

    public final float scale;

    public EffectParam(int type, float scale) {
        this.type = type;
        this.scale = scale;
    }
}
