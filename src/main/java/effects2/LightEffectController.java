/*
 * Holds one view and the light effects attached to it, all by weak reference, and routes work to
 * them through consumers. create sets defaults, a unique effectId and fps 60; the add, show, hide
 * and set methods build consumers that run against the view or an effect. Each apply method runs
 * its consumer only when the reference was set, the object is still reachable and
 * DeviceUtils2.isAlbeZaEnabled is true, so calls made before an effect is attached, or after it is
 * collected, do nothing.
 */
package effects2;

import android.view.View;

import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;
import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;
import com.vivo.systemlighteffect.meshgradient.v2.TrailInnerStrokeEffect;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

import ambient.effect.BorderEnableConsumer;
import ambient.effect.EffectSetupConsumer;
import animation3.AnimationDispatcher;
import app.display.util.MiscUtils;
import com.evmerel.theme.fragment.BehaviorWallpaperDispatcher;
import albeza.DeviceUtils2;
import albeza.ViewHdrUtils;
import albeza.util.AlbeZaConfig;

public final class LightEffectController {
    /**
     * Static counter read and incremented in create, giving each controller created the next
     * number in its effectId.
     */
    public static int id;
    public WeakReference viewRef;
    public WeakReference borderEffectRef;
    public WeakReference trailEffectRef;
    public WeakReference ambientEffectRef;
    public WeakReference fpsRefListener;
    public int fps;
    /**
     * Layer passed to ViewEffectHelper.attach for border and trail effects; create sets 2.
     */
    public int layerType;
    /**
     * Passed to attach for the ambient effect and mapped to a code in EffectAttachConsumer mode 2;
     * create sets 1.
     */
    public int effectType;
    public String effectId;
    /**
     * -1 means not read yet; addBorderHighLight caches AlbeZaConfig.getBorderVersion here on first
     * use.
     */
    public int borderVersion;
    // Draw orders set for effect types 3 and 4 (DelegatingConsumer).
    public int typeThreeValue;
    public int typeFourValue;
    // Vibrancy style (0..3) that views showing an ambient effect take.
    public int multiStyle;

    public static LightEffectController create(View view) {
        ViewHdrUtils.checkHdrSupport(view.getContext());
        LightEffectController lightEffectController = new LightEffectController();
        lightEffectController.fpsRefListener = null;
        lightEffectController.fps = 0;
        lightEffectController.layerType = 2;
        lightEffectController.effectType = 1;
        lightEffectController.effectId = null;
        lightEffectController.borderVersion = -1;
        lightEffectController.viewRef = new WeakReference(view);
        // For example, a Button created when id is 4 gets "[LightEffect]Button4", and the counter
        // moves to 5.
        lightEffectController.effectId = "[LightEffect]" + view.getClass().getSimpleName() + id;
        id = id + 1;
        MiscUtils.logDebug("ViewEffect", "builder id:" + lightEffectController.effectId);
        MiscUtils.logDebug("ViewEffect", "setFPS fps:60 id:" + lightEffectController.effectId);
        WeakReference weakReference = lightEffectController.fpsRefListener;
        if (weakReference != null) {
            AnimationDispatcher animationDispatcher = (AnimationDispatcher) weakReference.get();
            if (animationDispatcher != null) {
                animationDispatcher.setFrameRate(60);
            }
        }
        // fps is stored, and a border effect, if one is held, gets its frame rate and draw tag
        // through CustomLogicListener mode 2.
        lightEffectController.fps = 60;
        lightEffectController.applyToBorderEffect(new CustomLogicListener(60, 2));
        return lightEffectController;
    }

    public final void addBorderHighLight() {
        if (!AlbeZaConfig.isBorderEnabled()) {
            return;
        }
        if (this.borderVersion == -1) {
            this.borderVersion = AlbeZaConfig.getBorderVersion();
        }
        MiscUtils.logDebug("ViewEffect", "addBorderHL id:" + this.effectId + ", Version:" + this.borderVersion);
        int i = this.borderVersion;
        // Versions 1 and 2 pick EffectAttachConsumer mode 0 (border highlight) or mode 1 (trail
        // stroke); any other version adds nothing.
        if (1 == i) {
            applyToView(new EffectAttachConsumer(this, 0));
        } else if (2 == i) {
            applyToView(new EffectAttachConsumer(this, 1));
        }
    }

    public final void enableBorderLightVibrancy(boolean supportVibrancy) {
        MiscUtils.logDebug("ViewEffect", "enableBorderLightVibrancy supportVibrancy:" + supportVibrancy + " id:" + this.effectId);
        MiscUtils.logDebug("ViewEffect", "enableBorderLightVibrancy2 supportVibrancy:" + supportVibrancy + " id:" + this.effectId);
        // A spaceLevel of 0 ends the call after logging an error, before any effect is touched.
        if (DeviceUtils2.getInstance().spaceLevel == 0) {
            MiscUtils.logError("ViewEffect", "enableBorderLightVibrancy: 当前设备不支持透彩色");
            return;
        }
        // The first consumer sends the flag to the border as gravity 3 with config 0, the second
        // to the trail as gravity 0 with config 3. Both go through the view first, so nothing
        // changes once the view is gone.
        applyToView(new ViewBorderConsumer(this, supportVibrancy, 3, 0, 0));
        applyToView(new ViewBorderConsumer(this, supportVibrancy, 0, 3, 1));
    }

    public final void hideBorderLight() {
        MiscUtils.logDebug("ViewEffect", "hideBorderHL id:" + this.effectId);
        applyToBorderEffect(new BehaviorWallpaperDispatcher(7));
        applyToTrailEffect(new BehaviorWallpaperDispatcher(8));
    }

    public final void applyToAmbientEffect(java.util.function.Consumer consumer) {
        if (this.ambientEffectRef != null) {
            DeviceUtils2.getInstance();
            if (DeviceUtils2.isAlbeZaEnabled()) {
                AmbientLightEffect ambientLightEffect = (AmbientLightEffect) this.ambientEffectRef.get();
                if (ambientLightEffect != null) {
                    consumer.accept(ambientLightEffect);
                }
            }
        }
    }

    public final void applyToBorderEffect(java.util.function.Consumer consumer) {
        if (this.borderEffectRef != null) {
            DeviceUtils2.getInstance();
            if (DeviceUtils2.isAlbeZaEnabled()) {
                BorderHighLightEffect borderHighLightEffect = (BorderHighLightEffect) this.borderEffectRef.get();
                if (borderHighLightEffect != null) {
                    consumer.accept(borderHighLightEffect);
                }
            }
        }
    }

    public final void applyToTrailEffect(java.util.function.Consumer consumer) {
        if (this.trailEffectRef != null) {
            DeviceUtils2.getInstance();
            if (DeviceUtils2.isAlbeZaEnabled()) {
                TrailInnerStrokeEffect trailInnerStrokeEffect = (TrailInnerStrokeEffect) this.trailEffectRef.get();
                if (trailInnerStrokeEffect != null) {
                    consumer.accept(trailInnerStrokeEffect);
                }
            }
        }
    }

    public final void applyToView(java.util.function.Consumer consumer) {
        if (this.viewRef != null) {
            DeviceUtils2.getInstance();
            if (DeviceUtils2.isAlbeZaEnabled()) {
                View view = (View) this.viewRef.get();
                if (view != null) {
                    consumer.accept(view);
                }
            }
        }
    }

    public final void setOpenClipPath() {
        MiscUtils.logDebug("ViewEffect", "setBorderHLOpenClipPath id:" + this.effectId);
        applyToBorderEffect(new BorderEnableConsumer(1));
    }

    public final void setBorderShape(int edgeConfig, int innerConfig) {
        StringBuilder builder = new StringBuilder("setBorderHLShapeType id:");
        androidx.profileinstaller.c_2.t(builder, this.effectId, " shapeType: 1 edgeConfig:", edgeConfig, " innerConfig:");
        builder.append(innerConfig);
        builder.append(" gradientConfig:0");
        MiscUtils.logDebug("ViewEffect", builder.toString());
        // The same edge and inner configs go to both effects, told apart by the last argument 1 or
        // 2; an effect that is not held is skipped.
        applyToBorderEffect(new EffectSetupConsumer(1, edgeConfig, innerConfig, 1));
        applyToTrailEffect(new EffectSetupConsumer(1, edgeConfig, innerConfig, 2));
    }

    public final void showBorderLight() {
        MiscUtils.logDebug("ViewEffect", "showBorderHL id:" + this.effectId);
        applyToBorderEffect(new BehaviorWallpaperDispatcher(9));
        applyToTrailEffect(new BehaviorWallpaperDispatcher(10));
    }

    public final void useMeshNode() {
        MiscUtils.logDebug("ViewEffect", "useBorderHLMeshNode id:" + this.effectId);
        applyToBorderEffect(new BehaviorWallpaperDispatcher(6));
    }
}
