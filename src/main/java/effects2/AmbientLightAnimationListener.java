package effects2;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import effects.AnimationEndListener;

/**
 * When the ambient animation ends and the effect has started, this runs EffectAttachConsumer with
 * mode 2. That mode hands e_2.k a code derived from effectType.
 */
public final class AmbientLightAnimationListener implements AnimationEndListener {
    public final LightEffectController controller;
    public final AmbientLightEffect effect;

    public AmbientLightAnimationListener(LightEffectController lightEffectController, AmbientLightEffect ambientLightEffect) {
        this.controller = lightEffectController;
        this.effect = ambientLightEffect;
    }

    @Override // effects.AnimationEndListener
    public final void onAnimationEnd() {
        LightEffectController lightEffectController = this.controller;
        AmbientLightEffect ambientLightEffect = this.effect;
        lightEffectController.getClass();
        if (ambientLightEffect.started) {
            lightEffectController.applyToView(new EffectAttachConsumer(lightEffectController, 2));
        }
    }
}
