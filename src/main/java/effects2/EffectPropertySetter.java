package effects2;

import android.graphics.Paint;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;
import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

import java.util.function.Consumer;

/**
 * Sets the inner highlight's colour (kinds 4 and 5) or alpha (kinds 6 and 7) on a border effect
 * (even kinds) or a trail effect (odd kinds). The colour keeps each paint's current alpha.
 */
public final class EffectPropertySetter implements Consumer {
    public final int value;
    public final int kind;

    public EffectPropertySetter(int value, int kind) {
        this.value = value;
        this.kind = kind;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        if (kind % 2 == 0) {
            apply(((BorderHighLightEffect) obj).innerPaint);
            return;
        }
        TrailInnerStrokeEffect trail = (TrailInnerStrokeEffect) obj;
        if (trail.gradientNode2 != null) {
            apply(trail.gradientNode2.paint);
        }
        if (trail.outlineMesh != null) {
            apply(trail.outlineMesh.paint);
        }
        if (trail.gradientNode != null) {
            apply(trail.gradientNode.paint);
        }
    }

    private void apply(Paint paint) {
        if (paint == null) {
            return;
        }
        if (kind == 4 || kind == 5) {
            paint.setColor((paint.getAlpha() << 24) | (value & 0xFFFFFF));
        } else {
            paint.setAlpha(value);
        }
    }
}
