/*
 * Bundles four unrelated small callbacks into one Consumer, chosen by the action number given at
 * construction. accept casts its argument and the two stored objects to the types that action
 * expects. Action 0 collects parent directories of paths read from a JSONObject. Action 1 installs
 * a nine-stop sweep gradient on a BorderHighLightEffect. Action 2 applies an ambient light
 * strength to a View, and action 3 shares one frame-rate animator across canvas effects through
 * the controller.
 */
package com.evmerel.theme.utils;

import android.view.View;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;
import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import animation3.AnimationDispatcher;
import app.canvas.effect.BaseCanvasEffect;
import effects2.LightEffectController;

import java.io.File;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.Set;
import java.util.function.Consumer;

import org.json.JSONObject;

public final class ActionConsumer implements Consumer {

    public final int action;
    public final Object first;
    public final Object second;

    /**
     * The second constructor argument is stored in second and the third in first, so callers pass
     * (action, second, first).
     */
    public ActionConsumer(int i, Object obj, Object obj2) {
        this.action = i;
        this.second = obj;
        this.first = obj2;
    }

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        switch (this.action) {
            case 0:
                ((Set) this.second).add(new File(((JSONObject) this.first).optString((String) obj)).getParentFile().getAbsolutePath());
                break;
            case 1:
                int[] iArr = (int[]) this.second;
                float[] fArr = (float[]) this.first;
                BorderHighLightEffect effect = (BorderHighLightEffect) obj;
                // Anything other than two non-null arrays of exactly nine entries leaves the
                // effect untouched; mIsUpdateEdgePos is set together with the two arrays.
                if (iArr != null && fArr != null && iArr.length == fArr.length && iArr.length == 9) {
                    effect.mIsUpdateEdgePos = true;
                    effect.mSweepGradientColors = iArr;
                    effect.mSweepGradientPositions = fArr;
                    return;
                }
                return;
            case 2: {
                LightEffectController controller = (LightEffectController) this.second;
                BaseCanvasEffect canvasEffect = (AmbientLightEffect) this.first;
                View view = (View) obj;
                // Nothing is applied while strengthEnabled is false; for styles 0, 1, 2 and 3 the
                // call below receives 2, 3, 1 and 4.
                if (canvasEffect.strengthEnabled) {
                    int strength = canvasEffect.strength;
                    int multiStyle = controller.multiStyle;
                    // maps the controller's style (0..3) to the value expected on the view, anything else to 0
                    androidx.profileinstaller.e_2.Y(view, strength, multiStyle != 0 ? multiStyle != 1 ? multiStyle != 2 ? multiStyle != 3 ? 0 : 4 : 1 : 3 : 2, 1, 0);
                }
                return;
            }
            case 3: {
                LightEffectController controller = (LightEffectController) this.second;
                BaseCanvasEffect canvasEffect = (BaseCanvasEffect) this.first;
                Reference animatorRef = controller.fpsRefListener;
                AnimationDispatcher animator;
                // The first call with no stored reference adopts this effect's primary animator,
                // sets the controller's fps on it and keeps it weakly. Later calls reuse that
                // animator without calling setFrameRate again, and once it has been collected the
                // effect keeps its own primary.
                if (animatorRef == null) {
                    animator = (AnimationDispatcher) canvasEffect.groups.primary;
                    animator.setFrameRate(controller.fps);
                    controller.fpsRefListener = new WeakReference<>(animator);
                } else {
                    animator = (AnimationDispatcher) animatorRef.get();
                }
                if (animator != null) {
                    canvasEffect.groups.primary = animator;
                }
                canvasEffect.fps = controller.fps;
                // With fps 60 the label is the effect name followed by " draw60".
                canvasEffect.drawLabel = canvasEffect.name + " draw" + canvasEffect.fps;
                return;
            }
            default:
                // Actions 4 and above are created nowhere and do nothing.
                return;
        }
    }
}
