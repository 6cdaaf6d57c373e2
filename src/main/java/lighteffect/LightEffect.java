/*
 * Wraps one of nine raw shader programs, chosen by an effect type, and turns size, color and alpha
 * calls into that program's uniforms. The stored type decides which uniform setPosition writes.
 * setColor and setAlpha write the same uniforms for every type.
 */
package lighteffect;

import android.content.Context;

import com.vivo.systemlighteffect.R;

import light.effect.LightShader;
import shader.effect.ShaderUniforms;

public final class LightEffect extends LightShader {
    public LightEffect(Context context, int effectType) {
        // Types 1 to 8 pick their own program; 0 and any other value fall back to
        // arc_trans_board_light.
        super(context, switch(effectType) {
            case 1 -> R.raw.bubble_gradient_light;
            case 2 -> R.raw.background_diffusion_in;
            case 3 -> R.raw.fluctuate_board_light;
            case 4 -> R.raw.flow_full;
            case 5 -> R.raw.gradient_board_mask_light;
            case 6 -> R.raw.flow_trial_color;
            case 7 -> R.raw.loading_diffusion_shader;
            case 8 -> R.raw.waves_scan_light_effect;
            default -> R.raw.arc_trans_board_light;
        });
        this.type = effectType;
    }

    public final int type;

    @Override
    public final void setPosition(float x, float y) {
        switch (type) {
            // Only type 0 writes iResolution; other out-of-range types share the arc program but
            // write uSize.
            case 0 -> ShaderUniforms.setIResolution(this, x, y);
            case 1 -> ShaderUniforms.setUSize(this, x, y);
            case 3 -> ShaderUniforms.setUSize(this, x, y);
            default -> ShaderUniforms.setUSize(this, x, y);
        }
    }

    @Override
    public final void setColor(int color) {
        switch (type) {
            // Channels are unpacked from ARGB, masking after each shift so the sign-extended alpha
            // stays within 0–255. For example, 0x80FF0000 gives r 255, g 0, b 0, a 128, written as
            // 1, 0, 0 and about 0.502.
            case 2 -> setColorComponents((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, (color >> 24) & 0xFF);
            case 6 -> setColorComponents((color >> 16) & 0xFF, (color >> 8) & 0xFF, color & 0xFF, (color >> 24) & 0xFF);
            default -> EffectUniforms.setColor(this, ((color >> 16) & 0xFF) / 255f,
                    ((color >> 8) & 0xFF) / 255f,
                    (color & 0xFF) / 255f,
                    ((color >> 24) & 0xFF) / 255f);
        }
    }

    @Override
    public final void setAlpha(float alpha) {
        switch (type) {

            case 4 -> EffectUniforms.setAlpha(this, alpha);
            case 6 -> EffectUniforms.setAlpha(this, alpha);
            case 7 -> EffectUniforms.setAlpha(this, alpha);
            default -> EffectUniforms.setAlpha(this, alpha);
        }
    }

    public final void setColorComponents(int r, int g, int b, int a) {
        switch (type) {
            case 2 -> EffectUniforms.setColor(this, r / 255f, g / 255f, b / 255f, a / 255f);
            default -> EffectUniforms.setColor(this, r / 255f, g / 255f, b / 255f, a / 255f);
        }
    }

}
