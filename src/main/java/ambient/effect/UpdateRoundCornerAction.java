/*
 * Updates the corner radii of an existing rounded effect. The id is looked up in effectNodes, and
 * missing ids or items whose type is not 2 or 3 are ignored. The radii are written to the item
 * and, for ArcScanParams layers, to the layer as well, and then the effect refreshes.
 */
package ambient.effect;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import app.display.util.MiscUtils;
import app.render2.ArcScanParams;
import app.render2.LightEffectLayer;
import effects.EffectItem;

import java.util.function.Consumer;

public final class UpdateRoundCornerAction implements Consumer {
    public final int effectId;
    public final float roundX;
    public final float roundY;

    public UpdateRoundCornerAction(int effectId, float roundX, float roundY) {
        this.effectId = effectId;
        this.roundX = roundX;
        this.roundY = roundY;
    }

    @Override
    public final void accept(Object target) {
        AmbientLightEffect ambientLightEffect = (AmbientLightEffect) target;
        int effectId = this.effectId;
        float roundX = this.roundX;
        float roundY = this.roundY;
        MiscUtils.logDebug("AmbientLightEffect", "updateAmbientLightSizeAndPosition" + effectId + ",roundX=" + roundX + ",roundY=" + roundY);
        EffectItem effectItem = (EffectItem) ambientLightEffect.effectNodes.get(effectId);
        if (effectItem == null) {
            return;
        }
        int type = effectItem.type;
        // Only types 2 and 3 carry corner radii; type 2 is the rounded rect created by
        // AddRoundRectEffectAction.
        if (type == 2 || type == 3) {
            effectItem.roundX = roundX;
            effectItem.roundY = roundY;
            LightEffectLayer lightEffectLayer = effectItem.layer;
            if (lightEffectLayer instanceof ArcScanParams) {
                ArcScanParams arcScanParams = (ArcScanParams) lightEffectLayer;
                arcScanParams.cornerRadiusX = roundX;
                arcScanParams.cornerRadiusY = roundY;
            }
            // Refresh runs only after a change, so an ignored id causes no redraw.
            ambientLightEffect.refresh();
        }
    }
}
