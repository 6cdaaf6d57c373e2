/*
 * Drives a KeyboardSurfaceLightEffect's particle emitters from animation callbacks, and kind
 * chooses which emitter. Kind 0 advances the input-box emitter by wall-clock time measured from
 * the effect's lastFrameTime. Any other kind advances the scan emitter by the animation fraction
 * scaled to 3000 ms. The end callback clears the scan emitter's state whatever the kind.
 */
package light.panel;

import animation3.AnimationEndListener;
import animation3.ValueUpdateListener;

import app.render2.ParticleEmitter;

import com.vivo.systemlighteffect.panellight.KeyboardSurfaceLightEffect;

public final class KeyboardLightListener implements ValueUpdateListener, AnimationEndListener {
    public final int kind;
    public final KeyboardSurfaceLightEffect effect;

    public KeyboardLightListener(KeyboardSurfaceLightEffect kbd, int kind) {
        this.kind = kind;
        this.effect = kbd;
    }

    @Override
    public final void update(float fraction) {
        int i = kind;
        KeyboardSurfaceLightEffect keyboardSurfaceLightEffect = effect;
        switch(i) {
            case 0:
                if (keyboardSurfaceLightEffect.inputBoxParticleEmitter == null) {
                    return;
                }
                long nowTime = System.currentTimeMillis();
                // The first frame stores now as lastFrameTime, so it updates with a delta of 0;
                // lastFrameTime is not moved here, so later deltas count from that first frame.
                if (keyboardSurfaceLightEffect.lastFrameTime == 0L) {
                    keyboardSurfaceLightEffect.lastFrameTime = nowTime;
                }
                long deltaTimeMs = nowTime - keyboardSurfaceLightEffect.lastFrameTime;
                keyboardSurfaceLightEffect.inputBoxParticleEmitter.update(deltaTimeMs);
                break;
            default:
                if (keyboardSurfaceLightEffect.scanParticleEmitter != null) {
                    // Maps fraction 0 to 1 onto 0 to 3000; for example, 0.5 gives 1500.
                    keyboardSurfaceLightEffect.scanParticleEmitter.update((long) (fraction * 3000.0f));
                }
                break;
        }
    }

    @Override
    public final void onEnd() {
        ParticleEmitter emitter = effect.scanParticleEmitter;
        if (emitter != null) {
            // Zeroing the times and counts and dropping both arrays leaves the emitter empty for
            // its next run.
            emitter.lastFrameTimeMillis = 0L;
            emitter.startTimeMillis = 0L;
            emitter.positionData = null;
            emitter.particleCount = 0;
            emitter.aliveCount = 0;
            emitter.velocityData = null;
        }
    }
}
