/*
 * Applies a circle-shaped ambient light effect to the AmbientLightEffect passed to accept. The
 * constructor captures an id, a radius and a center. accept looks the id up in the effect's
 * effectNodes map and creates a type 1 EffectItem when the id is absent, then sets the radius and
 * center. When the global setting ambient_debug_key is 1, debug settings override HDR, duration,
 * radius padding and debug radius, and the item's layer is then attached. An existing entry of
 * another type is logged and left unchanged.
 */
package ambient.effect;

import android.content.Context;
import android.os.Trace;
import android.provider.Settings;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import app.display.util.MiscUtils;
import app.render2.LightEffectLayer;
import effects.EffectItem;
import albeza.ScreenUtils;

import java.util.HashMap;
import java.util.function.Consumer;

/**
 * Deferred call on an effect: the object passed to accept must be an AmbientLightEffect, or the
 * cast throws.
 */
public final class AddCircleEffectAction implements Consumer {
    public final int effectId;
    public final float radius;
    public final float x;
    public final float y;

    public AddCircleEffectAction(int effectId, float radius, float x, float y) {
        this.effectId = effectId;
        this.radius = radius;
        this.x = x;
        this.y = y;
    }

    @Override
    public final void accept(Object target) {
        AmbientLightEffect ambientLightEffect = (AmbientLightEffect) target;
        int effectId = this.effectId;
        float radius = this.radius;
        float x = this.x;
        float y = this.y;
        MiscUtils.logDebug("AmbientLightEffect", "addCircleAmbientEffect effectId = " + effectId + ", radius = " + radius + ", x = " + x + ", y = " + y);
        Trace.beginSection("AmbientLightEffect.addCircleAmbientEffect");
        HashMap hashMap = ambientLightEffect.effectNodes;
        EffectItem effectItem = (EffectItem) hashMap.get(effectId);
        Context context = ambientLightEffect.context;
        // A new item starts hidden and has its layer created before start, and start is called
        // only if the effect is already started.
        if (effectItem == null) {
            effectItem = new EffectItem(1, context);
            effectItem.effectId = effectId;
            hashMap.put(effectId, effectItem);
            effectItem.layer.visible = false;
            effectItem.createLayer();
            if (ambientLightEffect.started) {
                effectItem.start();
            }
        } else {
            // Type 1 marks circle items, so an id already holding another shape ends the call
            // before any geometry is touched.
            int type = effectItem.type;
            if (type != 1) {
                MiscUtils.logError("AmbientLightEffect", "addCircleAmbientEffect effectId is not circle");
                return;
            }
        }
        effectItem.setRadius(radius);
        LightEffectLayer lightEffectLayer = effectItem.layer;
        lightEffectLayer.setCenter(x, y);
        // Debug overrides are read from Settings.Global on every call, with defaults of HDR 1.0,
        // duration 200, extra 0 dp and debug radius 100.
        if (Settings.Global.getInt(context.getContentResolver(), "ambient_debug_key", 0) == 1) {
            effectItem.setHdr(Settings.Global.getFloat(context.getContentResolver(), "ambient_debug_hdr_key", 1.0f));
            effectItem.setDuration(Settings.Global.getInt(context.getContentResolver(), "ambient_debug_animation_duration_radius_key", 200));
            // This replaces the radius set above: radius 50 with ambient_debug_circle_d_key 10
            // becomes 50 plus the pixel value of 10 dp.
            effectItem.setRadius(radius + ScreenUtils.dpToPx(context, Settings.Global.getInt(context.getContentResolver(), "ambient_debug_circle_d_key", 0)));
            effectItem.setDebugRadius(Settings.Global.getInt(context.getContentResolver(), "ambient_debug_radius_key", 100));
        }
        // New and reused items are both attached, and only after all geometry and debug values are
        // set.
        ambientLightEffect.attachLayer(lightEffectLayer);
        Trace.endSection();
    }
}
