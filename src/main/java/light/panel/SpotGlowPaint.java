/*
 * Builds a paint whose shader is a LightEffect of kind 2 drawn with DST_IN, and registers four
 * timed animations that drive it on group 1003 of a canvas effect. The two setters write straight
 * into that shader's diffusion height and width scales.
 */
package light.panel;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Paint;
import android.view.animation.PathInterpolator;

import app.canvas.effect.BaseCanvasEffect;
import app.dispatch5.DispatchAdapter;
import app.dns.ViewBridge;
import app.network2.CallbackAdapter;
import app.render2.BasePaint;

import belvelia.Wrapper;

import animation3.Animation2;
import animation3.AnimationEndListener;

import com.vivo.nsr.core.NsrManager;

import lighteffect.EffectUniforms;
import lighteffect.LightEffect;

public final class SpotGlowPaint extends BasePaint {
    public final float baseWidth = 200.0f;
    public final float baseHeight = 200.0f;
    public final float maxSize = 400.0f;
    public final LightEffect shader;

    public SpotGlowPaint(Context context) {
        // The Paint is created here so that the private constructor can still reach it after super
        // to set its shader and blend mode.
        this(context, new Paint());
    }

    // The paint handed to the base class also carries the mask shader.
    private SpotGlowPaint(Context context, Paint paint) {
        super(paint);
        LightEffect newEffect = new LightEffect(context, 2);
        this.shader = newEffect;
        newEffect.setColor(-16777216);
        paint.setShader(this.shader);
        paint.setBlendMode(BlendMode.DST_IN);
    }

    /**
     * Registers four animations on group 1003, each with its own PathInterpolator and an adapter
     * bound to this paint; only the third receives the caller's end listener, wrapped together
     * with this paint.
     */
    public final void buildAnimations(BaseCanvasEffect effect, AnimationEndListener onEnd) {
        PathInterpolator spring = new PathInterpolator(0.78f, 0.0f, 0.92f, 0.47f);
        effect.addEffectToGroup(1003, new Animation2(0, 500, spring, new ViewBridge(27, this), null));
        PathInterpolator sharp = new PathInterpolator(0.44f, 0.0f, 0.76f, 0.0f);
        effect.addEffectToGroup(1003, new Animation2(0, 250, sharp, new DispatchAdapter(25, this), null));
        PathInterpolator exit = new PathInterpolator(0.07f, 0.14f, 0.25f, 1.0f);
        effect.addEffectToGroup(1003, new Animation2(500, 750, exit, null, new NsrManager(25, this), new Wrapper(this, onEnd, 23)));
        PathInterpolator opacity = new PathInterpolator(0.51f, 0.33f, 0.74f, 0.87f);
        effect.addEffectToGroup(1003, new Animation2(250, 250, opacity, new CallbackAdapter(this), null));
    }

    /**
     * Intensity sets the diffusion height scale, while setRadius below sets the width scale on the
     * same shader.
     */
    public final void setIntensity(float intensity) {
        LightEffect shader = this.shader;
        shader.getClass();
        EffectUniforms.setDiffusionHeightScale(shader, intensity);
    }

    public final void setRadius(float radius) {
        LightEffect shader = this.shader;
        shader.getClass();
        EffectUniforms.setDiffusionWidthScale(shader, radius);
    }
}
