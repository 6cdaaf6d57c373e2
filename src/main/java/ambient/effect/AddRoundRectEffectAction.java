/*
 * Adds or updates a rounded-rectangle ambient light effect on the AmbientLightEffect given to
 * accept. The id is looked up in effectNodes: a missing entry becomes a new type 2 EffectItem, and
 * an entry of another type is logged and skipped. Size, corner radii and position are then
 * applied, and the corner radii are mirrored onto the layer when it is an ArcScanParams. Optional
 * debug settings can enlarge the size before the layer is attached.
 */
package ambient.effect;

import android.content.Context;
import android.os.Trace;
import android.provider.Settings;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import app.display.util.MiscUtils;
import app.render2.ArcScanParams;
import app.render2.LightEffectLayer;
import effects.EffectItem;
import albeza.ScreenUtils;

import java.util.HashMap;
import java.util.function.Consumer;

/**
 * Captures nine arguments for a deferred call on an AmbientLightEffect. posX and posY are handed
 * to setPosition along with the center.
 */
public final class AddRoundRectEffectAction implements Consumer {
    public final int effectId;
    public final float effectWidth;
    public final float effectHeight;
    public final float centerX;
    public final float centerY;
    public final float posX;
    public final float posY;
    public final float roundX;
    public final float roundY;

    public AddRoundRectEffectAction(int effectId, float effectWidth, float effectHeight, float centerX, float centerY, float posX, float posY, float roundX, float roundY) {
        this.effectId = effectId;
        this.effectWidth = effectWidth;
        this.effectHeight = effectHeight;
        this.centerX = centerX;
        this.centerY = centerY;
        this.posX = posX;
        this.posY = posY;
        this.roundX = roundX;
        this.roundY = roundY;
    }

    @Override
    public final void accept(Object target) {
        AmbientLightEffect ambientLightEffect = (AmbientLightEffect) target;
        int effectId = this.effectId;
        float effectWidth = this.effectWidth;
        float effectHeight = this.effectHeight;
        float centerX = this.centerX;
        float centerY = this.centerY;
        float posX = this.posX;
        float posY = this.posY;
        float roundX = this.roundX;
        float roundY = this.roundY;
        MiscUtils.logDebug("AmbientLightEffect", "addRoundRectAmbientEffect effectId = " + effectId + ", effectWidth = " + effectWidth + ", effectHeight = " + effectHeight + ", centerX = " + centerX + ", centerY = " + centerY + ", posX =" + posX + ", posY = " + posY + ", roundX = " + roundX + ", roundY = " + roundY);
        Trace.beginSection("AmbientLightEffect.addRoundRectAmbientEffect");
        HashMap hashMap = ambientLightEffect.effectNodes;
        EffectItem effectItem = (EffectItem) hashMap.get(effectId);
        Context context = ambientLightEffect.context;
        // Unlike the circle action, the new item is marked invisible after createLayer and the
        // conditional start, not before them.
        if (effectItem == null) {
            effectItem = new EffectItem(2, context);
            effectItem.effectId = effectId;
            hashMap.put(effectId, effectItem);
            effectItem.createLayer();
            if (ambientLightEffect.started) {
                effectItem.start();
            }
            effectItem.layer.visible = false;
        } else {
            int type = effectItem.type;
            // Type 2 marks rounded-rect items, so an id holding any other shape returns before
            // size or radii change.
            if (type != 2) {
                MiscUtils.logError("AmbientLightEffect", "addRoundRectAmbientEffect effectId is not rect");
                return;
            }
        }
        // Corner radii are kept on the item and, for ArcScanParams layers, on the layer too, so
        // the two copies agree.
        effectItem.setSize(effectWidth, effectHeight);
        effectItem.roundX = roundX;
        effectItem.roundY = roundY;
        LightEffectLayer lightEffectLayer = effectItem.layer;
        if (lightEffectLayer instanceof ArcScanParams) {
            ArcScanParams arcScanParams = (ArcScanParams) lightEffectLayer;
            arcScanParams.cornerRadiusX = roundX;
            arcScanParams.cornerRadiusY = roundY;
        }
        effectItem.setPosition(centerX, centerY, posX, posY);
        // Debug mode rereads HDR, duration and debug radius from Settings.Global and grows the
        // rect by padding given in dp.
        if (Settings.Global.getInt(context.getContentResolver(), "ambient_debug_key", 0) == 1) {
            effectItem.setHdr(Settings.Global.getFloat(context.getContentResolver(), "ambient_debug_hdr_key", 1.0f));
            effectItem.setDuration(Settings.Global.getInt(context.getContentResolver(), "ambient_debug_animation_duration_radius_key", 200));
            float extraWidth = ScreenUtils.dpToPx(context, Settings.Global.getInt(context.getContentResolver(), "ambient_debug_react_width_d_radius_key", 0));
            float extraHeight = ScreenUtils.dpToPx(context, Settings.Global.getInt(context.getContentResolver(), "ambient_debug_react_height_d_radius_key", 0));
            // This replaces the size set above: width 300 with 8 dp of width padding becomes 300
            // plus the pixel value of 8 dp. The position already set is not recomputed for the new
            // size.
            effectItem.setSize(effectWidth + extraWidth, effectHeight + extraHeight);
            effectItem.setDebugRadius(Settings.Global.getInt(context.getContentResolver(), "ambient_debug_radius_key", 100));
        }
        // Attached for both new and reused items, after all geometry and debug values are in
        // place.
        ambientLightEffect.attachLayer(effectItem.layer);
        Trace.endSection();
    }
}
