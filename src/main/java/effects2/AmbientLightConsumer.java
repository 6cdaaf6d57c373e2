/*
 * Shows or hides the ambient light effect it receives, chosen by mode. Mode 0 first runs
 * ActionConsumer code 2 on the controller's view with this effect, then calls showAmbientEffect
 * with value. Any other mode calls hideAmbientLightEffect with value and an
 * AmbientLightAnimationListener, which runs EffectAttachConsumer mode 2 on the view once the
 * animation ends and the effect has started.
 */
package effects2;

import com.evmerel.theme.utils.ActionConsumer;
import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import java.util.function.Consumer;

public final class AmbientLightConsumer implements Consumer {
    public final int mode;
    public final LightEffectController controller;
    public final int value;

    public AmbientLightConsumer(LightEffectController lightEffectController, int value, int mode) {
        this.mode = mode;
        this.controller = lightEffectController;
        this.value = value;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        AmbientLightEffect ambientLightEffect = (AmbientLightEffect) obj;
        switch (this.mode) {
            case 0:
                LightEffectController lightEffectController = this.controller;
                int i = this.value;
                lightEffectController.getClass();
                lightEffectController.applyToView(new ActionConsumer(2, lightEffectController, ambientLightEffect));
                ambientLightEffect.showAmbientEffect(i);
                return;
            // Every mode other than 0 lands here, not only mode 1.
            default:
                LightEffectController effectController = this.controller;
                int effectValue = this.value;
                effectController.getClass();
                ambientLightEffect.hideAmbientLightEffect(effectValue, new AmbientLightAnimationListener(effectController, ambientLightEffect));
                return;
        }
    }
}
