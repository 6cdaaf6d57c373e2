/*
 * Resizes and repositions an existing effect item by its type, then refreshes the
 * AmbientLightEffect; a missing id does nothing. Types 1 and 4 set the size and put the layer
 * center at the given point. Type 2 sets the size and a position with offsets of half the width
 * and half the height. Type 3 also switches the item to mode 5 and positions the layer from a
 * computed top-left corner.
 */
package ambient.effect;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import app.display.util.MiscUtils;
import app.render2.LightEffectLayer;
import effects.EffectItem;
import effects.EffectUtils;

import java.util.function.Consumer;

public final class UpdateSizeAction implements Consumer {
    public final int effectId;
    public final float effectWidth;
    public final float effectHeight;
    public final float centerX;
    public final float centerY;

    public UpdateSizeAction(int effectId, float effectWidth, float effectHeight, float centerX, float centerY) {
        this.effectId = effectId;
        this.effectWidth = effectWidth;
        this.effectHeight = effectHeight;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public final void accept(Object target) {
        AmbientLightEffect ambientLightEffect = (AmbientLightEffect) target;
        int effectId = this.effectId;
        float effectWidth = this.effectWidth;
        float effectHeight = this.effectHeight;
        float centerX = this.centerX;
        float centerY = this.centerY;
        MiscUtils.logDebug("AmbientLightEffect", "updateAmbientLightSizeAndPosition" + effectId + ",effectWidth=" + effectWidth + ",effectHeight=" + effectHeight + ",centerX=" + centerX + ",centerY=" + centerY);
        EffectItem effectItem = (EffectItem) ambientLightEffect.effectNodes.get(effectId);
        if (effectItem != null) {
            LightEffectLayer lightEffectLayer = effectItem.layer;
            int type = effectItem.type;
            if (type != 1) {
                if (type == 2) {
                    effectItem.setSize(effectWidth, effectHeight);
                    // Example: width 200 and height 100 centered at (500, 300) pass offsets 100
                    // and 50.
                    effectItem.setPosition(centerX, centerY, effectWidth / 2.0f, effectHeight / 2.0f);
                } else if (type == 3) {
                    effectItem.setSize(effectWidth, effectHeight);
                    effectItem.mode = 5;
                    // The mode reaches the animation handle only when the handle is valid;
                    // otherwise it is only stored on the item.
                    if (EffectUtils.isHandleValid(effectItem.animHandle)) {
                        EffectUtils.applyMode(EffectUtils.unwrapHandle(effectItem.animHandle), effectItem.mode);
                    }
                    // This reads item.width after setSize, so width 200 centered at x 500 gives
                    // left 400. setCenter then receives this corner, not the center.
                    float left = centerX - (effectItem.width / 2.0f);
                    effectItem.left = left;
                    float top = centerY - (effectItem.height / 2.0f);
                    effectItem.top = top;
                    lightEffectLayer.setCenter(left, top);
                } else if (type == 4) {
                    effectItem.setSize(effectWidth, effectHeight);
                    lightEffectLayer.setCenter(centerX, centerY);
                }
            } else {
                effectItem.setSize(effectWidth, effectHeight);
                lightEffectLayer.setCenter(centerX, centerY);
            }
            // Refresh runs for any id that is found, including types no branch handles.
            ambientLightEffect.refresh();
        }
    }
}
