/*
 * Attaches one ambient light effect to a view for a controller, and only when the controller holds
 * no ambient reference yet and realtime blur is enabled for the view's context. It creates the
 * AmbientLightEffect, attaches it with the controller's effectType (border and trail use layerType
 * instead), sets the view's clip-to-bounds reflectively to the clipToBounds field, which is false,
 * names the effect after effectId, and keeps it weakly in ambientEffectRef.
 */
package effects2;

import android.view.View;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import app.display.util.MiscUtils;
import app.helper.CommonUtils2;
import albeza.util.VibrancyUtils;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

public final class AiMaskHelper implements Consumer {
    public final LightEffectController controller;
    public final boolean clipToBounds = false;

    public AiMaskHelper(LightEffectController lightEffectController) {
        this.controller = lightEffectController;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        View view = (View) obj;
        LightEffectController lightEffectController = this.controller;
        // Once ambientEffectRef is set, later calls do nothing, even if the effect has been
        // collected, because a cleared WeakReference is still a non-null field.
        if (lightEffectController.ambientEffectRef == null) {
            if (!VibrancyUtils.isRealtimeBlurEnabled(view.getContext())) {
                MiscUtils.logDebug("ViewEffect", "addAmbientLight: 当前环境不支持环境光 id:" + lightEffectController.effectId);
                return;
            }
            AmbientLightEffect ambientLightEffect = new AmbientLightEffect(view.getContext());
            ViewEffectHelper.attach(view, ambientLightEffect, lightEffectController.effectType);
            CommonUtils2.invokeMethodQuietly(view, "setClipToBounds", new Class[]{Boolean.TYPE}, new Object[]{Boolean.valueOf(this.clipToBounds)});
            ambientLightEffect.setName(lightEffectController.effectId + "#AmbientLightEffect");
            lightEffectController.ambientEffectRef = new WeakReference(ambientLightEffect);
        }
    }
}
