package shader.effect;

import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

/**
 * Tells a trail effect that one of its nodes changed, so it is drawn again.
 */
public final class EffectUpdater {
    public final TrailInnerStrokeEffect effect;

    public EffectUpdater(TrailInnerStrokeEffect effect) {
        this.effect = effect;
    }

    public void update() {
        effect.refreshEffect();
    }
}
