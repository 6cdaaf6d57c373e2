/*
 * Attaches a border-type effect to the controller's view, or hands e_2.k a code, depending on
 * mode. Mode 0 creates a BorderHighLightEffect when none is held and the border feature is
 * enabled; mode 1 creates a TrailInnerStrokeEffect when none is held and also sets the view's
 * clip-to-bounds to false. Both attach with the controller's layerType, name the effect after
 * effectId, keep it weakly in the controller, then run ActionConsumer code 3 on the view with the
 * new effect. addBorderHighLight picks mode 0 or 1 from the border version.
 */
package effects2;

import android.view.View;

import com.evmerel.theme.utils.ActionConsumer;
import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;
import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

import app.helper.CommonUtils2;
import albeza.util.AlbeZaConfig;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

public final class EffectAttachConsumer implements Consumer {
    public final int mode;
    public final LightEffectController controller;

    public EffectAttachConsumer(LightEffectController lightEffectController, int mode) {
        this.mode = mode;
        this.controller = lightEffectController;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i;
        View view = (View) obj;
        switch (this.mode) {
            case 0:
                LightEffectController lightEffectController = this.controller;
                // The null check keeps repeated calls from stacking a second border effect on the
                // same controller.
                if (lightEffectController.borderEffectRef == null && AlbeZaConfig.isBorderEnabled()) {
                    BorderHighLightEffect borderHighLightEffect = new BorderHighLightEffect(view.getContext());
                    ViewEffectHelper.attach(view, borderHighLightEffect, lightEffectController.layerType);
                    borderHighLightEffect.setName(lightEffectController.effectId + "#BorderHighLightEffect");
                    lightEffectController.borderEffectRef = new WeakReference(borderHighLightEffect);
                    lightEffectController.applyToView(new ActionConsumer(3, lightEffectController, borderHighLightEffect));
                    return;
                }
                return;
            case 1:
                LightEffectController trailController = this.controller;
                // Unlike mode 0, this path does not check AlbeZaConfig.isBorderEnabled here;
                // addBorderHighLight checks it before choosing this mode.
                if (trailController.trailEffectRef == null) {
                    TrailInnerStrokeEffect trailInnerStrokeEffect = new TrailInnerStrokeEffect(view.getContext());
                    ViewEffectHelper.attach(view, trailInnerStrokeEffect, trailController.layerType);
                    CommonUtils2.invokeMethodQuietly(view, "setClipToBounds", new Class[]{Boolean.TYPE}, new Object[]{Boolean.FALSE});
                    trailInnerStrokeEffect.setName(trailController.effectId + "#TrailInnerStrokeEffect");
                    trailController.trailEffectRef = new WeakReference(trailInnerStrokeEffect);
                    trailController.applyToView(new ActionConsumer(3, trailController, trailInnerStrokeEffect));
                    return;
                }
                return;
            default:
                // Maps effectType to a code: 0 gives 2, 1 gives 3, 2 gives 1, 3 gives 4 and any
                // other value gives 0. For example, the default effectType 1 from create yields 3.
                int type = this.controller.effectType;
                if (type != 0) {
                    if (type != 1) {
                        if (type != 2) {
                            i = 4;
                            if (type != 3) {
                                i = 0;
                            }
                        } else {
                            i = 1;
                        }
                    } else {
                        i = 3;
                    }
                } else {
                    i = 2;
                }
                androidx.profileinstaller.e_2.k(i, 1, view);
                return;
        }
    }
}
