/*
 * Keeps a map of light effect items keyed by a caller-chosen effect id and takes each item through
 * creating, styling, showing and hiding. addOvalAmbientEffect creates or updates an oval item
 * (type 4) with its radius, size and center. setColorsAndAlphas, setBlurRadius and
 * setAnimationDuration then style an item that already exists. showAmbientEffect adds the item's
 * layer, sets HDR paint info from its alpha, and then either redraws at once (mode 0) or puts the
 * appear animation into the id's animation group and removes the hide animation.
 * hideAmbientLightEffect does the reverse. The per-id animation groups in the base class's
 * groups.secondary are the state that show and hide share.
 */
package com.vivo.systemlighteffect.ambientlight;

import ambient.effect.AnimationCallback;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.os.Trace;

import animation3.Animation2;
import animation3.AnimationGroup;

import app.canvas.effect.BaseCanvasEffect;

import effects.AnimationEndListener;
import effects.EffectItem;
import effects.ShaderHelper;

import java.util.HashMap;

import app.render2.LightEffectLayer;

import app.display.util.MiscUtils;

import albeza.ViewHdrUtils;

import albeza.util.VibrancyUtils;

/**
 * 多彩的氛围光特效
 */

public class AmbientLightEffect extends BaseCanvasEffect {
    private static final String TAG = "AmbientLightEffect";
    /**
     * Effect items by effect id. A repeated id in addOvalAmbientEffect reuses the stored item
     * rather than creating a second one.
     */
    public final HashMap<Integer, EffectItem> effectNodes = new HashMap<>(2);
    /**
     * Used to build items and to read the Settings.Global debug keys.
     */
    public final Context context;

    public AmbientLightEffect(Context context) {
        super(context);
        this.context = context;
    }

    /** Adds the layer (once) and redraws. */
    public final void attachLayer(LightEffectLayer layer) {
        addLayer(layer);
        refresh();
    }

    /** Centers the layer's rect again on its point, after its size changed. */
    public final void updateLayer(LightEffectLayer layer) {
        layer.setPosition(layer.x, layer.y);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        MiscUtils.logDebug(TAG, "onSizeChanged:" + w + " h" + h + "oldw " + oldw + " oldh" + oldh);
    }


    /**
     * @param effectWidth  物体轮廓的大小
     * @param effectHeight 物体轮廓的大小
     * @param x            有形状物体居中XY坐标
     * @param y            有形状物体居中XY坐标
     */
    public final void addOvalAmbientEffect(int effectId, float effectWidth, float effectHeight, float radius, float x, float y) {
        MiscUtils.logDebug(TAG, "addOvalAmbientEffect effectId = " + effectId + ", effectWidth = " + effectWidth + ", effectHeight = " +
                effectHeight + ", radius = " + radius + ", x = " + x + ", y = " + y);

        // Marks this call in system traces; the endSection at the end closes it.
        Trace.beginSection("AmbientLightEffect.addOvalAmbientEffect");
        EffectItem ambientEffectNode = effectNodes.get(effectId);
        // First call for this id: build an oval item that stays hidden until showAmbientEffect.
        // Its animations start right away only when this effect is already started.
        if (ambientEffectNode == null) {
            // type 4: oval
            ambientEffectNode = new EffectItem(4, context);
            ambientEffectNode.effectId = effectId;
            effectNodes.put(effectId, ambientEffectNode);
            LightEffectLayer node = ambientEffectNode.layer;
            node.visible = false;
            ambientEffectNode.setRadius(radius);
            ambientEffectNode.setSize(effectWidth, effectHeight);
            node.setPosition(x, y);
            ambientEffectNode.setupAnimations();
            if (started) {
                ambientEffectNode.startAnimations();
            }
        } else if (ambientEffectNode.type != 4) {
            MiscUtils.logError(TAG, "addOvalAmbientEffect effectId is not oval");
            return;
        }
        // Runs for new and existing items alike, so a second call with the same id updates radius,
        // size and center.
        ambientEffectNode.setRadius(radius);
        ambientEffectNode.setSize(effectWidth, effectHeight);
        LightEffectLayer node = ambientEffectNode.layer;
        node.setPosition(x, y);
        updateLayer(node);

        Trace.endSection();

    }


    public final void hideAmbientLightEffect(int effectId, AnimationEndListener listener) {
        MiscUtils.logDebug(TAG, "hideAmbientLightEffect effectId = " + effectId);
        Trace.beginSection("AmbientLightEffect.hideAmbientLightEffect");
        EffectItem ambientEffectNode = effectNodes.get(effectId);
        if (ambientEffectNode != null) {
            // Mode 0 has no animation, so the layer is only positioned again and redrawn.
            if (ambientEffectNode.mode == 0) {
                updateLayer(ambientEffectNode.layer);
                refresh();
            } else {
                Animation2 effectAnimator = ambientEffectNode.getHideAnimation();
                int layerId = ambientEffectNode.effectId;
                // The appear animation may still be running. It is stopped and taken out of the
                // id's group so that only the hide animation plays.
                Animation2 lastAnimator = ambientEffectNode.appearAnimation;
                MiscUtils.logDebug(TAG, "effectId:" + layerId + " hideAnimation remove appearAnimation:" + lastAnimator.hashCode());
                lastAnimator.running = false;
                // groups.secondary maps an effect id to its AnimationGroup; a missing group means
                // no animation was queued for that id.
                AnimationGroup group = (AnimationGroup) ((HashMap) groups.secondary).get(ambientEffectNode.effectId);
                if (group != null) {
                    group.animations.remove(lastAnimator);
                }
                effectAnimator.running = true;
                addEffectToGroup(ambientEffectNode.effectId, effectAnimator);
                // When the hide ends, the hide animation is marked not running before the caller's
                // listener is told; a null listener is skipped.
                ambientEffectNode.listener = (AnimationEndListener) () -> {
                    effectAnimator.running = false;
                    if (listener != null) {
                        listener.onAnimationEnd();
                    }
                };
                playTogether(ambientEffectNode.effectId);
            }

            // An alpha above 1 was applied as an HDR level in showAmbientEffect, so here the paint
            // is set back to plain 1.0 info.
            if (ambientEffectNode.alpha > 1.0f) {
                // Restore hdr info
                ViewHdrUtils.setPaintHdrInfo(ambientEffectNode.paint, false, 1.0f);
            }
        }
        Trace.endSection();
    }


    /**
     * 设置动画时长
     */
    public final void setAnimationDuration(int effectId, int duration) {
        MiscUtils.logDebug(TAG, "setAnimationDuration effectId = " + effectId + ", duration = " + duration);
        EffectItem ambientEffectNode = effectNodes.get(effectId);
        if (ambientEffectNode != null) {
            ambientEffectNode.setDuration(duration);
        }
        // When the global setting ambient_debug_key is 1, the duration from
        // ambient_debug_animation_duration_radius_key (default 200) is applied after the passed
        // value and so replaces it.
        if (android.provider.Settings.Global.getInt(context.getContentResolver(), "ambient_debug_key", 0) == 1) {
            int value = android.provider.Settings.Global.getInt(context.getContentResolver(), "ambient_debug_animation_duration_radius_key", 200);
            ambientEffectNode.setDuration(value);
        }
    }

    /**
     * 设置模糊值
     *
     * @param bluradius 高斯模糊的半径
     */
    public final void setBlurRadius(float bluradius, int effectId) {
        EffectItem ambientEffectNode = effectNodes.get(effectId);
        if (ambientEffectNode != null) {
            MiscUtils.logDebug(TAG, "setBlurRadius effectId = " + effectId + ", blurRadius = " + bluradius);
            ambientEffectNode.setBlurRadius(bluradius);
        }
        // When ambient_debug_key is 1, the blur radius from ambient_debug_radius_key (default 100)
        // is applied last and replaces the passed value.
        if (android.provider.Settings.Global.getInt(context.getContentResolver(), "ambient_debug_key", 0) == 1) {
            int value = android.provider.Settings.Global.getInt(
                    context.getContentResolver(), "ambient_debug_radius_key", 100);
            ambientEffectNode.setBlurRadius(value);
        }
    }

    /**
     * 氛围光颜色属性列表， 分别要跟position 一 一对应。alphas 每个颜色定义的alpha
     */
    public final void setColorsAndAlphas(int effectId, int[] colors, float[] alphas, float[] positions) {
        EffectItem ambientEffectNode = effectNodes.get(effectId);
        // Unknown ids are ignored.
        if (ambientEffectNode == null) {
            return;
        }
        // All three arrays must be non-null and of equal length, with one entry per gradient stop;
        // otherwise nothing changes.
        if (colors == null || alphas == null || positions == null || colors.length != alphas.length || positions.length != alphas.length) {
            MiscUtils.logInfo("AmbientEffectNode", "setColorsAndAlphas colors or alphas is null 或者数组长度不一致");
            return;
        }
        // At most 10 stops are accepted.
        if (colors.length > 10) {
            MiscUtils.logInfo("AmbientEffectNode", "setColorsAndAlphas colors 长度超过10");
            return;
        }
        // Positions are stored for every type, before the type-specific handling.
        ambientEffectNode.positions = positions;

        Paint paint = ambientEffectNode.paint;
        int type = ambientEffectNode.type;
        // Type 1 draws a plain color, so only colors[0] is used and the alphas are ignored.
        if (type == 1) {
            paint.setColor(colors[0]); // Use the first color
        } else if (type == 4) {
            ambientEffectNode.colors = new int[colors.length];
            for (int i = 0; i < colors.length; i++) {
                // Each alpha in 0..1 replaces the color's own alpha byte; for example, 0.5 gives
                // (int) 127.5 = 127.
                ambientEffectNode.colors[i] = Color.argb((int) (alphas[i] * 255),          //a
                        Color.red(colors[i]),      //r
                        Color.green(colors[i]),    //g
                        Color.blue(colors[i]));     //b
            }
            float startAlpha = alphas[0];
            float endAlpha = alphas[alphas.length - 1];
            // The last stop's alpha is kept on the 0..255 scale.
            ambientEffectNode.lastAlpha = (int) (endAlpha * 255);
            ambientEffectNode.startColor = colors[0];
            ambientEffectNode.endColor = colors[colors.length - 1];

            LightEffectLayer node = ambientEffectNode.layer;
            // The radial gradient is built from the layer's x and y and the item's radius as they
            // are at this call.
            Shader newShader = new RadialGradient(node.x, node.y, ambientEffectNode.radius
                    , ambientEffectNode.colors, positions, Shader.TileMode.CLAMP);
            ambientEffectNode.shader = newShader;
            paint.setShader(newShader);
        } else {
            // Other types keep the colors as RGBA floats in 0..1 for a runtime shader; for
            // example, red 255 with alpha 0.5 gives {1, 0, 0, 0.5}.
            ambientEffectNode.colorsFloat = new float[colors.length][];
            for (int i = 0; i < colors.length; i++) {
                ambientEffectNode.colorsFloat[i] = new float[]{
                        Color.red(colors[i]) / 255.0f,
                        Color.green(colors[i]) / 255.0f,
                        Color.blue(colors[i]) / 255.0f,
                        alphas[i]
                };
            }
            // The new colors reach the shader input only when ShaderHelper reports the shader
            // ready; otherwise they stay stored in colorsFloat.
            if (ShaderHelper.isReady(ambientEffectNode.shader)) {
                ambientEffectNode.setShaderInput(ShaderHelper.createInputShader(ambientEffectNode.shader));
            }
        }
    }


    public final void showAmbientEffect(int effectId) {

        // Without realtime blur support nothing is shown, and the layer is not added.
        if (!VibrancyUtils.isRealtimeBlurEnabled(context)) {
            MiscUtils.logDebug(TAG, "showAmbientEffect effectId = " + effectId + " is not support ambient light");
            return;
        }

        MiscUtils.logDebug(TAG, "showAmbientEffect effectId = " + effectId);
        Trace.beginSection("AmbientLightEffect.showAmbientEffect");
        EffectItem ambientEffectNode = effectNodes.get(effectId);
        if (ambientEffectNode != null) {
            LightEffectLayer node = ambientEffectNode.layer;
            updateLayer(node);
            addLayer(node);
            float alpha = ambientEffectNode.alpha;
            Paint paint = ambientEffectNode.paint;

            // An alpha of exactly 1 turns HDR info off; any other value, above or below 1, is
            // passed on as the HDR level.
            if (alpha == 1.0f) {
                // Close hdr info
                ViewHdrUtils.setPaintHdrInfo(paint, false, alpha);
            } else {
                // Set hdr info
                ViewHdrUtils.setPaintHdrInfo(paint, true, alpha);
            }

            if (ambientEffectNode.mode == 0) {
                refresh();
            } else {
                // Progress goes back to 0 so the appear animation starts from its beginning, and a
                // new AnimationCallback ties this effect to the item.
                ambientEffectNode.progress = 0.0f;
                ambientEffectNode.animationCallback = new AnimationCallback(this, ambientEffectNode);
                Animation2 effectAnimator = ambientEffectNode.appearAnimation;
                effectAnimator.running = true;
                addEffectToGroup(ambientEffectNode.effectId, effectAnimator);
                MiscUtils.logDebug(TAG, "effectId:" + ambientEffectNode.effectId + " startAppearAnimation remove hideAnimation:"
                        + ambientEffectNode.getHideAnimation().hashCode());
                // The hide animation is stopped and removed from the id's group so it cannot run
                // alongside the appear animation; playTogether is then called for that group.
                ambientEffectNode.getHideAnimation().running = false;
                int effectId1 = ambientEffectNode.effectId;
                Animation2 effectAnimator1 = ambientEffectNode.getHideAnimation();
                if (effectAnimator1 != null) {
                    AnimationGroup group = (AnimationGroup) ((HashMap) groups.secondary).get(effectId1);
                    if (group != null) {
                        group.animations.remove(effectAnimator1);
                    }
                }
                playTogether(ambientEffectNode.effectId);
            }
        }
        Trace.endSection();
    }

    public final void updateAmbientLightSizeAndPosition(int effectId, float effectWidth, float effectHeight, float radius, float centerX,
                                                        float centerY) {
        MiscUtils.logDebug(TAG, "updateAmbientLightSizeAndPosition" + effectId + ",effectWidth=" + effectWidth + ",effectHeight=" + effectHeight +
                ",centerX=" + centerX + ",centerY=" + centerY);
        EffectItem ambientEffectNode = effectNodes.get(effectId);
        if (ambientEffectNode != null) {
            int type = ambientEffectNode.type;
            // Only types 1 and 4 are resized and moved; items of other types are only redrawn.
            if (type == 1 || type == 4) {
                ambientEffectNode.setSize(effectWidth, effectHeight);
                ambientEffectNode.setRadius(radius);
                LightEffectLayer node = ambientEffectNode.layer;
                node.setPosition(centerX, centerY);
            }
            refresh();
        }
    }

}
