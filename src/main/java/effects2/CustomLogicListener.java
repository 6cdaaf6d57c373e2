package effects2;

import android.graphics.Paint;

import app.render2.LightEffectBase;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;
import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;
import shader.effect.EffectParam;

import java.util.function.Consumer;

/**
 * Writes one int into an effect, with the target chosen by mode. The caller must pass the effect
 * class that the mode casts to, or the cast throws ClassCastException.
 */
public final class CustomLogicListener implements Consumer {
    public final int mode;
    public final int value;

    public CustomLogicListener(int value, int mode) {
        this.mode = mode;
        this.value = value;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.value;
        // mode selects which effect property receives the value
        switch (this.mode) {
            case 2:
                LightEffectBase base = (BorderHighLightEffect) obj;
                base.fps = i;
                // Rebuilt so the tag reflects the new fps. For example, fps 60 appends " draw60"
                // to tag.
                base.drawTag = base.tag + " draw" + base.fps;
                return;
            case 4:
                Paint paint = ((BorderHighLightEffect) obj).B0;
                // Modes 4 and 5 do nothing when the target paint or param is null.
                if (paint != null) {
                    paint.setColor(i);
                    return;
                }
                return;
            case 5:
                TrailInnerStrokeEffect trailEffect = (TrailInnerStrokeEffect) obj;
                EffectParam effectParam = trailEffect.Y;
                if (effectParam != null) {
                    effectParam.type = i;
                    trailEffect.B(effectParam.scale, i);
                    return;
                }
                return;
            case 6:
                ((BorderHighLightEffect) obj).q(i);
                return;
            default:
                TrailInnerStrokeEffect trailInnerStrokeEffect = (TrailInnerStrokeEffect) obj;
                float f = i;
                // The value is widened to float and written only while a0 is non-zero.
                if (trailInnerStrokeEffect.a0 != 0) {
                    trailInnerStrokeEffect.d0.floatParam.set(f);
                }
                return;
        }
    }
}
