/*
 * Pushes a vibrancy flag and level into a border or a trail effect, and the constructor used
 * decides which: the (View, boolean, int, int) form sets mode 0 for a BorderHighLightEffect, the
 * (boolean, int, View, int) form sets mode 1 for a TrailInnerStrokeEffect. ViewBorderConsumer
 * builds both with the controller's view, and the controller runs each on the effect it holds. For
 * the border, only config 0 reaches the view and paints; for the trail, each paint-bearing node
 * that exists gets applyVibrancy on the view.
 */
package effects2;

import android.graphics.Paint;
import android.view.View;

import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;
import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

import app.helper.CommonUtils2;

import java.util.function.Consumer;

public final class EffectFlagConsumer implements Consumer {
    public final int mode;
    public final View view;
    public final boolean enabled;
    public final int gravity;
    public final int config;

    public EffectFlagConsumer(View view, boolean enabled, int gravity, int config) {
        this.mode = 0;
        this.view = view;
        this.enabled = enabled;
        this.gravity = gravity;
        this.config = config;
    }

    /**
     * Same parameter types in another order, so overload resolution picks this mode 1 form for any
     * (boolean, int, View, int) call.
     */
    public EffectFlagConsumer(boolean enabled, int gravity, View view, int config) {
        this.mode = 1;
        this.enabled = enabled;
        this.gravity = gravity;
        this.view = view;
        this.config = config;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.mode) {
            case 0:
                BorderHighLightEffect borderHighLightEffect = (BorderHighLightEffect) obj;
                boolean enabled = this.enabled;
                borderHighLightEffect.vibrancyEnabled = enabled;
                int gravity = this.gravity;
                borderHighLightEffect.vibrancyLevel = gravity;
                // The vibrancy flag and level are stored for any config. The view-level and paint
                // changes happen only for config 0.
                if (this.config == 0) {
                    // enableBorderLightVibrancy sends config 0 to the border, so its calls run
                    // this block, with gravity 3 as the level passed to e_2.Y when enabled.
                    if (enabled) {
                        androidx.profileinstaller.e_2.Y(this.view, gravity, 1, 2, -1);
                    } else {
                        androidx.profileinstaller.e_2.k(1, 2, this.view);
                    }
                    Paint paint = borderHighLightEffect.edgePaint;
                    // Each paint is touched only once the effect has created it; setVibrancyEffect
                    // is reached by name through invokeMethodQuietly.
                    if (paint != null) {
                        CommonUtils2.invokeMethodQuietly(paint, "setVibrancyEffect", new Class[]{Boolean.TYPE}, new Object[]{Boolean.valueOf(enabled)});
                    }
                    Paint innerPaint = borderHighLightEffect.innerPaint;
                    if (innerPaint != null) {
                        CommonUtils2.invokeMethodQuietly(innerPaint, "setVibrancyEffect", new Class[]{Boolean.TYPE}, new Object[]{Boolean.valueOf(enabled)});
                        return;
                    }
                    return;
                }
                return;
            default:
                TrailInnerStrokeEffect trailInnerStrokeEffect = (TrailInnerStrokeEffect) obj;
                boolean trailEnabled = this.enabled;
                int trailGravity = this.gravity;
                trailInnerStrokeEffect.getClass();
                // Vibrancy is on only when enabled is set and gravity is 0. For example,
                // enableBorderLightVibrancy passes gravity 0 and config 3 to the trail, so it
                // follows the flag.
                trailInnerStrokeEffect.vibrancyEnabled = trailEnabled && trailGravity == 0;
                // Here config, not gravity, is the level, so both paths of
                // enableBorderLightVibrancy end at level 3: the border gets it as gravity, the
                // trail as config.
                trailInnerStrokeEffect.vibrancyLevel = this.config;
                if (trailInnerStrokeEffect.gradientNode2 != null) {
                    trailInnerStrokeEffect.applyVibrancy(this.view, trailInnerStrokeEffect.gradientNode2.paint);
                }
                if (trailInnerStrokeEffect.outlineMesh != null) {
                    trailInnerStrokeEffect.applyVibrancy(this.view, trailInnerStrokeEffect.outlineMesh.paint);
                }
                if (trailInnerStrokeEffect.gradientNode != null) {
                    trailInnerStrokeEffect.applyVibrancy(this.view, trailInnerStrokeEffect.gradientNode.paint);
                }
                return;
        }
    }
}
