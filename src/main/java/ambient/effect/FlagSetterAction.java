/*
 * Resets an AmbientLightEffect's started flag to false and its index to 1 when accepted, using the
 * fixed values set by the no-argument constructor.
 */
package ambient.effect;

import app.canvas.effect.BaseCanvasEffect;
import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import java.util.function.Consumer;

public final class FlagSetterAction implements Consumer {
    public final boolean enabled;
    public final int index;

    public FlagSetterAction() {
        enabled = false;
        index = 1;
    }

    @Override
    public final void accept(Object target) {
        BaseCanvasEffect baseCanvasEffect = (AmbientLightEffect) target;
        // With started false, the add actions create new items without calling start on them.
        baseCanvasEffect.started = enabled;
        baseCanvasEffect.index = index;
    }
}
