/*
 * Keeps an int and a value through ValueHolder and builds a ListKeyframeAnimation from that value,
 * which must therefore be a List.
 */
package app.animation3;

import holder.ValueHolder;

import app.flip.brush.KeyframeAnimation;
import app.flip.brush.ListKeyframeAnimation;

import java.util.List;

public final class KeyframeAnimatableWrapper extends ValueHolder {

    public KeyframeAnimatableWrapper(int i, Object obj) {
        super(i, obj);
    }

    @Override
    public final KeyframeAnimation createAnimation() {
        return new ListKeyframeAnimation((List) value);
    }
}
