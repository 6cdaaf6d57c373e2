/*
 * Listener that an animation notifies on start and on end, with the end behavior chosen by mode.
 * In mode 0 the target is an AmbientLightEffect and the payload an AmbientLightDrawable, and on
 * end it dispatches to the drawable's view only while the effect is still started. Any other mode
 * treats the payload as an EffectItem: it drops the item's paint HDR back to 1.0 when its ratio
 * exceeded 1.0, then refreshes the effect. On start it calls playTogether(2000) on the target.
 */
package ambient.effect;

import app.canvas.effect.BaseCanvasEffect;
import app.display.util.MiscUtils;
import com.evmerel.theme.fragment.BehaviorWallpaperDispatcher;
import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;
import animation3.AnimationStartListener;
import effects.AnimationEndListener;
import effects.EffectItem;
import albeza.ViewHdrUtils;

/**
 * The three-argument constructor takes the mode explicitly. The two-argument one fixes mode 1, for
 * appear animations of an EffectItem.
 */
public final class AnimationCallback implements AnimationEndListener, AnimationStartListener {
    public final int mode;
    public final BaseCanvasEffect target;
    public final Object payload;

    public AnimationCallback(Object payload, BaseCanvasEffect target, int mode) {
        this.mode = mode;
        this.payload = payload;
        this.target = target;
    }

    public AnimationCallback(AmbientLightEffect ambientLightEffect, EffectItem effectItem) {
        this.mode = 1;
        this.target = ambientLightEffect;
        this.payload = effectItem;
    }

    @Override
    public final void onAnimationEnd() {
        int mode = this.mode;
        BaseCanvasEffect target = this.target;
        Object payload = this.payload;
        switch (mode) {
            case 0:
                // An animation that ends after the effect has stopped does nothing.
                if (((AmbientLightEffect) target).started) {
                    ((AmbientLightDrawable) payload).withView(new BehaviorWallpaperDispatcher(3));
                    return;
                }
                return;
            default:
                EffectItem effectItem = (EffectItem) payload;
                MiscUtils.logDebug("AmbientLightEffect", "startAppearAnimation onAnimationEnd effectId:" + effectItem.effectId + "; hdrRatio = " + effectItem.hdrRatio);
                // Only a boosted HDR ratio needs resetting, so a ratio of 1.0 or less leaves the
                // paint as it is.
                if (effectItem.hdrRatio > 1.0f) {
                    ViewHdrUtils.setPaintHdrInfo(effectItem.paint, false, 1.0f);
                }
                ((AmbientLightEffect) target).refresh();
                return;
        }
    }

    @Override
    public final void onStart() {
        this.target.playTogether(2000);
    }
}
