/*
 * Passes each animated value to one of two targets on a global light effect, chosen once at
 * construction by mode: the runtime shader's time uniform or the warp effect's progress field.
 */
package app.lighteffect;

import animation3.ValueUpdateListener;

import com.vivo.systemlighteffect.globallight.GlobalLightWithWarpingCanvasEffect;

import effects.ShaderUniforms;

public final class GlobalLightUpdater implements ValueUpdateListener{
    public final int mode;
    public final GlobalLightWithWarpingCanvasEffect effect;
    public GlobalLightUpdater(GlobalLightWithWarpingCanvasEffect globalLightWithWarpingCanvasEffect, int mode) {
        this.mode = mode;
        this.effect = globalLightWithWarpingCanvasEffect;
    }

    // Mode 0 feeds the value into the shader; any other mode drives the warp progress.
    @Override
    public final void update(float time) {
        switch (this.mode) {
            case 0:
                ShaderUniforms.setTime(this.effect.runtimeShader, time);
                return;
            default:
                // The value is stored as given, with no clamping or scaling.
                this.effect.warpEffect.progress = time;
                return;
        }
    }
}
