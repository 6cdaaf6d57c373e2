/*
 * Layers gear-style light effects over the base seekbar: a glowing track fill, a thumb highlight,
 * a border light and an optional blurred disc under the thumb. The constructor reads sizes and
 * colors, calls refreshEffectState to read night mode and ambient-light support, then builds the
 * material, thumb and track effects. canUseEffect2DrawTrack gates most steps, so when it is false
 * the effects are neither built nor drawn. Thumb moves go through setStretchThumbPosition into
 * updateEffectLayers, which resizes and moves each effect, and onDraw stacks the layers in a fixed
 * order. Touch events set the touching flag, which swaps thumb offsets, blur and alphas, and run
 * the press and release animators.
 */
package com.torviria.widget.vgearseekbar;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.torviria.core.utils.VBlurUtils;
import com.torviria.core.utils.VLightEffectUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VNightModeUtils;
import com.torviria.core.utils.VReflectionUtils;
import com.torviria.core.utils.VResUtils;

import ambient.effect.EffectDrawable;
import ambient.effect.LightEffectApi;
import com.vivo.wallet.pay.plugin.model.PluginUtils;
import wallpaper2.MiscHelpers;
import app.helper.CommonUtils2;

/**
 * Subclasses supply drawTrack2 and drawThumb2, and onDraw decides where they fall among the effect
 * layers.
 */
abstract class VSeekbarColorEffect extends VBaseSeekbar {
    public static final int NONE_STATE = 0;
    /**
     * Alpha pair for the track gradient; refreshEffectState overwrites both entries with day or
     * night values.
     */
    public final float[] trackAlphas = {0.40f, 0.34f};
    /**
     * refreshEffectState changes only index 1, so index 0 stays at full opacity in both modes.
     */
    public final float[] thumbAlphas = {1.0f, 0.65f};
    /**
     * Used instead of thumbAlphas by updateEffectLayers while a non-vigour thumb is being dragged.
     */
    public final float[] activeThumbAlphas = {0.7f, 0.3f};
    /**
     * Stop positions matched index by index with the two-entry color and alpha arrays.
     */
    public final float[] gradientPositions = {0.0f, 1.0f};
    /**
     * Keys that tie the gradient, shadow and highlight calls to one shape inside an effect
     * drawable; set from the view id in the constructor.
     */
    public final int trackId;
    public final int thumbId;
    /**
     * applyColorEffect writes the same color into both entries, so the gradient varies only by
     * alpha; both stay zero until then.
     */
    public final int[] trackColors = new int[2];
    public final int[] thumbColors = new int[2];
    /**
     * Nine stroke colors paired with the positions from VLightEffectUtils.calculatePositions in
     * updateEffectLayers.
     */
    public final int[] borderColors;
    public final int borderStrokeWidth;
    /**
     * Blur radii and offsets come from dimension resources in pixels; the active variants apply
     * only while touching with a non-vigour thumb.
     */
    public final float effectBlurRadius;
    public final float thumbEffectBlurRadius;
    public final float thumbActiveBlurRadius;
    public final int effectOffsetY;
    public final int effectOffsetX;
    public final int thumbEffectOffsetY;
    public final int thumbEffectOffsetX;
    public final int thumbActiveOffsetY;
    public final int thumbActiveOffsetX;
    /**
     * Horizontal travel that ACTION_MOVE must exceed before it starts the press animation.
     */
    public final int touchSlop;
    public EffectDrawable trackEffect;
    public EffectDrawable thumbEffect;
    public EffectDrawable borderEffect;
    /**
     * True only when the system supports blur and the global light effect is on; see
     * refreshEffectState.
     */
    public boolean blurSupported = false;
    public boolean ambientLightEnabled = false;
    public Paint materialPaint;
    public Path clipPath;
    /**
     * Holds the result of the reflective setMaterial call and is reset to false whenever material
     * setup fails.
     */
    public boolean materialEnabled = false;
    public boolean thumbMaterialEnabled = false;
    public boolean showEffectColor = true;
    public boolean showBorderLight = true;
    /**
     * Cleared during a drag when the thumb shrinks below its default size; onDraw then skips the
     * thumb effect for vigour-style thumbs unless stretching from the start.
     */
    public boolean thumbEffectVisible = true;
    public boolean newAmbientLightSupported = false;
    public int uiMode;
    public boolean nightMode;
    /**
     * Set on ACTION_MOVE, not on ACTION_DOWN, and cleared on ACTION_UP or ACTION_CANCEL.
     */
    public boolean touching = false;
    /**
     * Allocated in initTrackEffects, which must run before updateTouchPoint writes to them.
     */
    public PointF currentTouchPoint;
    public PointF previousTouchPoint;
    public ValueAnimator pressAnimator2;
    /**
     * Handed to the release animation's update listener as its position argument.
     */
    public int savedThumbPos;
    public ValueAnimator releaseAnimator2;
    /**
     * Stops a second press animation within one gesture; cleared on ACTION_UP or ACTION_CANCEL.
     */
    public boolean pressAnimPending = false;
    /**
     * Lets onDraw apply the canvas night-mode setting once; cleared on a configuration change and
     * on becoming visible so the next draw applies it again.
     */
    public boolean canvasNightModeApplied = false;

    public VSeekbarColorEffect(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VSeekbarColorEffect(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    /**
     * The order here matters: refreshEffectState must run before the init calls, because they
     * check the flags it sets through canUseEffect2DrawTrack and isMaterialSupported.
     */
    public VSeekbarColorEffect(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

        borderColors = new int[]{
                VResUtils.getColor(context, R.color.torviria_seekbar_border_inner_stroke_color_bright_side1),
                VResUtils.getColor(context, R.color.torviria_seekbar_border_inner_stroke_color_bright_side2),
                VResUtils.getColor(context, R.color.torviria_seekbar_border_inner_stroke_color_bright_side2),
                VResUtils.getColor(context, R.color.torviria_seekbar_border_inner_stroke_color_bright_side3),
                VResUtils.getColor(context, R.color.torviria_seekbar_border_inner_stroke_color_dark_side1),
                VResUtils.getColor(context, R.color.torviria_seekbar_border_inner_stroke_color_dark_side1),
                VResUtils.getColor(context, R.color.torviria_seekbar_border_inner_stroke_color_dark_side2),
                VResUtils.getColor(context, R.color.torviria_seekbar_border_inner_stroke_color_dark_side2),
                VResUtils.getColor(context, R.color.torviria_seekbar_border_inner_stroke_color_dark_side3),
        };
        borderStrokeWidth = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_seekbar_border_inner_stroke_width);
        effectBlurRadius = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_seekbar_effect_blur_radius);
        thumbEffectBlurRadius = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_seekbar_thumb_effect_blur_radius);
        thumbActiveBlurRadius = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_seekbar_thumb_active_effect_blur_radius);
        effectOffsetY = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_seekbar_effect_offset_y);
        effectOffsetX = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_seekbar_effect_offset_x);
        thumbEffectOffsetY = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_seekbar_thumb_effect_offset_y);
        thumbEffectOffsetX = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_seekbar_thumb_effect_offset_x);
        thumbActiveOffsetY = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_seekbar_thumb_active_effect_offset_y);
        thumbActiveOffsetX = VResUtils.getDimensionPixelSize(context, R.dimen.torviria_seekbar_thumb_active_effect_offset_x);
        touchSlop = ViewConfiguration.get(contextBridge).getScaledTouchSlop();
        uiMode = contextBridge.getResources().getConfiguration().uiMode;

        // Until this runs every capability flag is false, so the init calls below would do
        // nothing.
        refreshEffectState();

        trackId = getId();
        // For example a view id of 5 gives a track id of 5 and a thumb id of 10.
        thumbId = getId() + getId();

        PluginUtils.appendBooleanAndDebug(new StringBuilder(" VSeekbarColorEffect isSupportAmbientLight:").append(ambientLightEnabled)
                .append(" isSupportVibrancy:"), blurSupported, "VSeekbarColorEffect_6.0.2.2");

        initMaterialEffect();
        initThumbEffect();
        initTrackEffects();
    }


    /**
     * Turning the effect on rebuilds any effect drawables that don't exist yet; turning it off
     * only clears the flag, which makes canUseEffect2DrawTrack false so the effects stop drawing
     * and updating.
     */
    public void setShowEffectColor(boolean show) {
        if (showEffectColor == show) return;
        showEffectColor = show;
        PluginUtils.infoWithBoolean(" setShowEffectColor isShowEffectColor:", show, "VSeekbarColorEffect_6.0.2.2");
        if (showEffectColor) {
            initMaterialEffect();
            initThumbEffect();
            initTrackEffects();
        }
    }

    /**
     * Enabling re-runs material setup; disabling makes isMaterialSupported false, so onDraw skips
     * the disc while initMaterialEffect returns early.
     */
    public void setShowThumbMaterial(boolean show) {
        if (thumbMaterialEnabled == show) return;
        thumbMaterialEnabled = show;
        PluginUtils.appendBooleanAndDebug(new StringBuilder(" setNeedThumbMaterial isSupportVibrancy:"), blurSupported,
                "VSeekbarColorEffect_6.0.2.2");
        initMaterialEffect();
    }

    /**
     * Read by updateEffectLayers and onDraw; nothing is redrawn here, so the change shows on the
     * next layer update or draw.
     */
    public void setShowBorderLight(boolean show) {
        showBorderLight = show;
    }

    /**
     * The base class picks the new colors first, and then the effect gradients copy them.
     */
    @Override
    public void applyNightColors(int originResId, int adapterResId, int nightResId) {
        super.applyNightColors(originResId, adapterResId, nightResId);
        applyColorEffect();
    }

    @Override
    public void applyThumbColorState(int originResId, int adapterResId) {
        super.applyThumbColorState(originResId, adapterResId);
        applyColorEffect();
    }

    /**
     * Copies the current track paint color and thumb color into both stops of each gradient and
     * pushes them to the effect drawables; it does nothing when effects are off.
     */
    public final void applyColorEffect() {
        if (!canUseEffect2DrawTrack()) {
            return;
        }
        int trackColorNew = trackPaint.getColor();

        trackColors[0] = trackColorNew;
        trackColors[1] = trackColorNew;
        int thumbColorNew = thumbColor;

        thumbColors[1] = thumbColorNew;
        thumbColors[0] = thumbColorNew;

        if (trackEffect != null) {
            trackEffect.addColorStops(trackId, trackColors, trackAlphas, gradientPositions);
        }
        if (thumbEffect != null) {
            thumbEffect.addColorStops(thumbId, thumbColors, thumbAlphas, gradientPositions);
        }
    }

    /**
     * Draws one effect layer shifted by the start padding plus a per-type offset, inside
     * save/restore so the shift does not leak. Example: padding 16, thumbSize 24 and type 0 shift
     * by (22, 0); type 1 with height 48 and trackHeight 8 shifts by (16, 20).
     */
    public final void drawEffectLayer(Canvas canvas, EffectDrawable effectDrawable, int offsetType) {
        if (canvas == null || effectDrawable == null) return;

        if (!canUseEffect2DrawTrack()) return;

        float offsetY = 0;
        float offsetX = 0;
        // types 1 and 2 are centered vertically on the track, others are shifted by a quarter thumb
        switch (offsetType) {
            case 1:
            case 2:
                offsetY = (getHeight() - trackHeight) / 2.0f;
                break;
            default:
                offsetX = thumbSize / 4.0f;
                break;
        }
        float start = getPaddingStart();
        int count = canvas.save();
        canvas.translate(start + offsetX, offsetY);
        effectDrawable.draw(canvas);

        canvas.restoreToCount(count);
    }

    public abstract void drawTrack2(Canvas canvas);

    public abstract void drawThumb2(Canvas canvas);

    /**
     * While stretching from the start, the thumb origin (isPre) moves left by leftStretchDistance
     * and the filled width is 0. Otherwise it is the inner width plus the stretch width, scaled
     * and rounded: width 300, paddings 20 and 20, stretch 0 and scale 0.5 give 130.5, truncated to
     * 130.
     */
    public final int getThumbTravel(boolean isPre) {
        if (isStretching && stretchFromStart) {
            return isPre ? -leftStretchDistance : 0;
        } else {
            int progressRange = getWidth() - getPaddingStart() - getPaddingEnd();

            float progressAfterScale = progressRange + getStretchWidth();
            return (int) (progressAfterScale * getScale() + 0.5f);
        }
    }


    /**
     * isPre returns the base offset as it stands. Otherwise a dragged non-vigour thumb uses the
     * active offset, and any other case scales the base offset by current over default thumb size,
     * as float math: thumbSize 18, default 24 and offset 4 give 3.
     */
    public final float getThumbEffectOffsetY(boolean isPre) {
        float thumbEffectOffsetY = this.thumbEffectOffsetY;
        if (!isPre) {
            if (!isVigourThumbStyle() && touching) {
                thumbEffectOffsetY = thumbActiveOffsetY;
            } else {
                thumbEffectOffsetY = ((float) thumbSize / thumbSizeDefault) * this.thumbEffectOffsetY;
            }
        }
        return thumbEffectOffsetY;
    }

    /**
     * A reflective setMaterial result that is false, null or throws leaves material off and stops
     * here. The paint and clip path are built once and reused.
     */
    public final void initMaterialEffect() {
        if (!isMaterialSupported()) return;
        try {
            // Unboxing a null result throws inside the try, so it lands in the catch.
            materialEnabled = (Boolean) CommonUtils2.invokeReflectively(this, "setMaterial", 0, 3);
        } catch (Exception e) {
            materialEnabled = false;
        }

        if (!materialEnabled) return;

        if (materialPaint == null) {
            materialPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            materialPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            materialPaint.setStrokeWidth(VResUtils.getDimensionPixelSize(contextBridge, R.dimen.torviria_seekbar_clip_circle_stroke_width));
        }
        if (clipPath == null) {
            clipPath = new Path();
        }

        int materialColor = VResUtils.getColor(contextBridge, R.color.torviria_seekbar_color_seekbar_thumb_rom13_5);
        materialPaint.setColor(materialColor);
        // Uses the night mode read by the last refreshEffectState, so a mode change needs that to
        // run first.
        float opacity = nightMode ? 0.2f : 0.3f;

        // If any of the three reflective calls fails, material is cleared if possible and
        // disabled, so onDraw skips the disc.
        try {
            CommonUtils2.invokeReflectively(this, "setVibrancyEffect", 0, 1);
            CommonUtils2.invokeReflectively(this,
                    "setMaterialCustomized", 0.1f, 0.0f, materialColor, opacity, 0, 0, 0.0f, 0, 1.0f, 0);
            CommonUtils2.invokeReflectively(this, "setVibrancyEffectOptLevel", 4);
        } catch (Exception e) {
            try {
                CommonUtils2.invokeReflectively(this, "clearMaterial");
            } catch (Exception e1) {
                VLogUtils.d("VSeekbarColorEffect_6.0.2.2", " clearMaterial fail");
            }
            materialEnabled = false;
            VLogUtils.e("VSeekbarColorEffect_6.0.2.2", " initBlurMaterial fail");
        }

        PluginUtils.appendBooleanAndDebug(new StringBuilder("是否支持材质模糊 isSupport = "),
                materialEnabled, "VSeekbarColorEffect_6.0.2.2");
    }

    /**
     * Builds the track and border effects only once each; later calls just update the layer type
     * and replace the touch points.
     */
    public final void initTrackEffects() {
        if (!canUseEffect2DrawTrack()) return;
        updateLayerType();

        // Clamped so the mesh never gets a negative width when padding exceeds the view width.
        int colorExpansionWidth = Math.max(getThumbTravel(false), 0);

        float colorExpansionHeight = trackHeight;

        if (trackEffect == null) {

            // The gradient is sized to the filled track and centered on it, with the Y center
            // moved down by effectOffsetY.
            EffectDrawable effect = EffectDrawable.create(0, this);
            LightEffectApi api = effect.effectDrawable;
            api.reset();
            api.addMeshGradient(trackId, colorExpansionWidth, colorExpansionHeight,
                    colorExpansionWidth / 2f, colorExpansionHeight / 2f + effectOffsetY, colorExpansionWidth / 2f, colorExpansionHeight / 2f, maxTrackHeight / 2f, maxTrackHeight / 2f);
            api.addColorStops(trackId, trackColors, trackAlphas, gradientPositions);
            api.addShadow(effectBlurRadius, trackId);
            api.addNoise();
            api.addTrail(trackId, 300);
            trackEffect = effect;
        }

        // New objects on every call, so earlier coordinates are lost until updateTouchPoint fills
        // them.
        previousTouchPoint = new PointF();
        currentTouchPoint = new PointF();

        if (borderEffect == null) {
            EffectDrawable effect = EffectDrawable.create(1, this);
            LightEffectApi api = effect.effectDrawable;
            api.applyToView();
            api.setBorderGlow();
            api.setBorderWidth(borderStrokeWidth);
            api.enableBorderStroke();
            api.enableTrail();
            borderEffect = effect;
        }
    }

    /**
     * Built once, at the thumb origin: start padding plus the isPre travel plus the X offset, and
     * half height plus the base Y offset. The highlight radius is 80% of half the default thumb,
     * so a default of 24 gives 9.6.
     */
    public final void initThumbEffect() {
        if (!canUseEffect2DrawTrack()) return;
        if (thumbEffect == null) {
            updateLayerType();
            float thumbEffectOffsetX = this.thumbEffectOffsetX + getPaddingStart() + getThumbTravel(true);
            float thumbEffectOffsetY = getHeight() / 2.0f + getThumbEffectOffsetY(true);
            float thumbSize = thumbSizeDefault;
            EffectDrawable effect = EffectDrawable.create(0, this);
            LightEffectApi api = effect.effectDrawable;
            api.reset();
            api.addHighlight(thumbId, thumbSize, thumbSize, (thumbSize / 2f) * 0.8f, thumbEffectOffsetX, thumbEffectOffsetY);
            api.addColorStops(thumbId, thumbColors, thumbAlphas, gradientPositions);
            api.addShadow(thumbEffectBlurRadius, thumbId);
            api.addNoise();
            api.addRing(thumbId);
            thumbEffect = effect;
        }
    }

    /**
     * All four conditions must hold; blurSupported already implies the ambient light effect is
     * enabled.
     */
    public final boolean isMaterialSupported() {
        return thumbMaterialEnabled && blurSupported && newAmbientLightSupported && SeekBarGearDrawableUtil.isGearStyleEnabled(contextBridge);
    }

    /**
     * Positions the thumb from the scaled inner width plus the stretch width, minus one thumb size
     * when progress is not thumb-centered. Example: offset 300, paddings 20 and 20, stretch 0,
     * scale 0.5 and centered progress give thumbPos 130, so with no left stretch the thumb spans
     * 130 to 130 + thumbSize. The effect layers update even when the thumb is null.
     */
    public final void setStretchThumbPosition(int offset, Drawable thumb, float scale, int dy) {
        if (thumb == null) {
            VLogUtils.i("VBaseSeekbar_6.0.2.2", "setStretchThumbPos thumb is null");
        } else {
            // A zero thumbSize field falls back to the drawable's intrinsic height for the bounds
            // height.
            int thumbSize = this.thumbSize != 0 ? this.thumbSize : thumb.getIntrinsicHeight();
            int available = offset - getPaddingLeft() - getPaddingRight();

            int thumbPos = (int) (scale * (getStretchWidth() + available + (!progressInThumbCenter ? -this.thumbSize : 0)) + 0.5f);

            int top, bottom;
            // Integer.MIN_VALUE means keep the thumb's current vertical bounds.
            if (dy == Integer.MIN_VALUE) {
                Rect oldBounds = thumb.getBounds();

                top = oldBounds.top;
                bottom = oldBounds.bottom;
            } else {
                top = dy;
                bottom = top + thumbSize;
            }
            this.thumbInnerOffset = thumbPos;
            this.thumbHorizontalShift = this.thumbInnerOffset - leftStretchDistance;
            final int left = thumbHorizontalShift;
            final int right = left + thumbSize;

            Drawable background = getBackground();
            if (background != null) {
                // Moves the hotspot into background coordinates so the touch feedback follows the
                // thumb.
                final int offsetX = getPaddingLeft() - thumbOffset;
                final int offsetY = getPaddingTop();
                background.setHotspotBounds(left + offsetX, top + offsetY, right + offsetX, bottom + offsetY);
            }

            thumb.setBounds(thumbHorizontalShift, top, right, bottom);

            invalidate();
            updateGestureExclusion();
        }
        updateEffectLayers();
    }

    /**
     * Cancels a running release so the press takes over, then does nothing if a press is pending,
     * running, or effects are off. The animator runs 0 to 1 over 200 ms; listeners are replaced on
     * each start so only one pair stays attached.
     */
    public final void startPressAnimation2() {

        if (releaseAnimator2 != null && releaseAnimator2.isRunning()) releaseAnimator2.cancel();

        if (pressAnimPending) return;
        if (pressAnimator2 != null && pressAnimator2.isRunning()) return;
        if (!canUseEffect2DrawTrack()) return;
        pressAnimPending = true;

        if (pressAnimator2 == null) {
            pressAnimator2 = ValueAnimator.ofFloat(0f, 1f);
            pressAnimator2.setDuration(200L);
            MiscHelpers.setPathInterpolator(0.25f, 0.45f, 0.3f, 1f, pressAnimator2);
        }
        if (null == pressAnimator2) {
            return;
        }
        int presspos = this.trackHeight;
        pressAnimator2.removeAllListeners();
        pressAnimator2.removeAllUpdateListeners();
        pressAnimator2.addUpdateListener(new SeekbarColorAnimUpdateListener(this, presspos, 0));
        pressAnimator2.addListener(new ColorEffectAnimListener(this, 0));
        pressAnimator2.start();
    }

    /**
     * Recomputes every effect's geometry from the current thumb travel, thumb size and track
     * height; called after each thumb move and during drags.
     */
    public final void updateEffectLayers() {

        if (showEffectColor) {
            if (trackEffect != null) {
                float colorExpansionOffsetX = effectOffsetX + (getThumbTravel(false) / 2.0f);
                // The Y offset scales effectOffsetY by where trackHeight sits between its min and
                // max: min 4, max 12, track 8 and offset 6 add 3 to half the height. getHeight() /
                // 2 is integer division, so 49 gives 24.
                float colorExpansionOffsetY = (getHeight() / 2) + ((float) (trackHeight - minTrackHeight) / (maxTrackHeight - minTrackHeight) * effectOffsetY);
                int colorExpansionWidth = Math.max(getThumbTravel(false), 0);
                // The spotlight reaches half a thumb past the fill, and collapses to 0 when there
                // is no fill.
                float spotlightWidth = colorExpansionWidth == 0 ? 0 : colorExpansionWidth + thumbSize / 2f;
                float spotlightHeight = trackHeight * 0.8f;

                float colorExpansionHeight = trackHeight;

                float colorExpansionCornerRadius = colorExpansionHeight / 2f;
                EffectDrawable effectDrawable = trackEffect;
                LightEffectApi light = effectDrawable.effectDrawable;
                light.addGlow(colorExpansionCornerRadius, colorExpansionCornerRadius, trackId);
                light.addShadow(effectBlurRadius, trackId);
                effectDrawable.addSpotlight(spotlightWidth * 1.0f, spotlightHeight, colorExpansionOffsetX, colorExpansionOffsetY, trackId);
            }

            if (thumbEffect != null) {
                int thumbSize = this.thumbSize;
                if (thumbSize != 0) {

                    float thumbEffectOffsetY = getHeight() / 2.0f + getThumbEffectOffsetY(false);
                    float thumbSize2 = this.thumbSize;

                    // The X position follows the thumb's inner offset less the left stretch, using
                    // the active X offset only while dragging a non-vigour thumb.
                    float thumbEffectOffsetX = getPaddingStart() + this.thumbInnerOffset + (!isVigourThumbStyle() && touching ? this.thumbActiveOffsetX : this.thumbEffectOffsetX) - this.leftStretchDistance;
                    // The highlight grows from 80% to 100% of the thumb radius while a non-vigour
                    // thumb is dragged.
                    float thumbOffsetRartio = !isVigourThumbStyle() && touching ? 1.0f : 0.8f;
                    float radius = (thumbSize2 / 2f) * thumbOffsetRartio;
                    boolean mIsVigour = isVigourThumbStyle();
                    // Vigour-style thumbs keep the alphas set by applyColorEffect.
                    if (!mIsVigour) {
                        thumbEffect.addColorStops(thumbId, thumbColors, touching ? activeThumbAlphas : thumbAlphas, gradientPositions);
                    }
                    thumbEffect.effectDrawable.addShadow(!isVigourThumbStyle() && touching ? thumbActiveBlurRadius : thumbEffectBlurRadius, thumbId);
                    thumbEffect.effectDrawable.addBorder(thumbId, thumbSize2, thumbSize2, radius, thumbEffectOffsetX, thumbEffectOffsetY);
                }
            }
        }

        // The border spans the fill plus half a thumb. If that is not longer than the thumb, it
        // shrinks to zero size and switches to trail mode: travel 10 and thumb 24 give 22, which
        // is hidden.
        if (showBorderLight) {
            if (trackHeight > minHeightCompat) {

                int borderWidth = Math.max(getThumbTravel(false), 0) + (thumbSize / 2);
                int borderHeight = trackHeight;

                int thumbSize2 = this.thumbSize;
                if (borderWidth <= thumbSize2) {
                    setBorderLightVisible(false);
                    borderWidth = 0;

                    borderHeight = 0;
                } else {
                    setBorderLightVisible(true);
                }

                if (borderEffect != null) {
                    float borderRadius = trackHeight / 2.0f;

                    float[] positions = VLightEffectUtils.calculatePositions(borderWidth, borderHeight);
                    borderEffect.effectDrawable.setPositions(positions, borderColors);
                    borderEffect.effectDrawable.setBorderRadius(borderRadius, borderRadius);
                    borderEffect.setBorderSize(borderWidth, borderHeight);
                }
            }
        }
    }


    /**
     * Does nothing unless gear style is enabled, so the flags keep their earlier values, which are
     * false at construction. Night mode raises the track and thumb alphas.
     */
    public final void refreshEffectState() {
        if (contextBridge == null || !SeekBarGearDrawableUtil.isGearStyleEnabled(contextBridge)) return;
        nightMode = VNightModeUtils.isNightMode(contextBridge);
        newAmbientLightSupported = VLightEffectUtils.isSupportNewAmbientLight();
        ambientLightEnabled = VLightEffectUtils.getGlobalLightEffectEnabled(contextBridge);
        blurSupported = VBlurUtils.isSystemSupportBlur(contextBridge) && ambientLightEnabled;
        if (nightMode) {
            trackAlphas[0] = 0.50f;
            trackAlphas[1] = 0.44f;
            thumbAlphas[1] = 0.85f;

            activeThumbAlphas[0] = 0.80f;
            activeThumbAlphas[1] = 0.50f;
        } else {
            trackAlphas[0] = 0.40f;
            trackAlphas[1] = 0.34f;
            thumbAlphas[1] = 0.65f;

            activeThumbAlphas[0] = 0.70f;
            activeThumbAlphas[1] = 0.30f;
        }
    }

    /**
     * Visible selects flow mode and hidden selects trail mode; it does nothing before the border
     * effect exists.
     */
    public final void setBorderLightVisible(boolean visible) {
        if (visible) {
            if (borderEffect != null) {
                borderEffect.effectDrawable.enableFlow();
            }
        } else {
            if (borderEffect != null) {
                borderEffect.effectDrawable.enableTrail();
            }
        }
    }

    /**
     * Puts both points at the middle of the filled track and the vertical center, so previous
     * always equals current.
     */
    public final void updateTouchPoint() {
        currentTouchPoint.x = getThumbTravel(false) / 2f;
        currentTouchPoint.y = (getHeight() / 2f);
        previousTouchPoint.x = currentTouchPoint.x;
        previousTouchPoint.y = currentTouchPoint.y;
    }

    /**
     * Re-reads the flags, builds any effects that are now allowed and reapplies colors. Material
     * is only set up again when uiMode changed, for example on a night-mode switch, because its
     * opacity depends on night mode.
     */
    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        canvasNightModeApplied = false;
        refreshEffectState();
        initThumbEffect();
        initTrackEffects();
        applyColorEffect();
        if (newConfig != null && uiMode != newConfig.uiMode) {
            uiMode = newConfig.uiMode;
            if (isMaterialSupported()) {
                initMaterialEffect();
            }
        }
    }

    /**
     * Draws, in order: thumb effect, track effect (vigour only), track, then thumb and border
     * light, whichever is thinner on top. Material mode cuts the thumb's inner circle out of these
     * layers, then fills it with the vibrancy paint after the clip is restored.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        if (!canvasNightModeApplied) {
            VReflectionUtils.setCanvasNightMode(canvas, 0);
            canvasNightModeApplied = true;
        }
        // The base drawing runs only when effects are off and shouldDrawTrackOnly allows it.
        if (!canUseEffect2DrawTrack() && shouldDrawTrackOnly()) {
            super.onDraw(canvas);
        }
        int count1 = canvas.save();
        // Mirrors the canvas horizontally for RTL so the drawing code below can assume
        // left-to-right.
        if (isLayoutRtl() && progressInThumbCenterFlag) {
            canvas.translate(getWidth(), 0);
            canvas.scale(-1, 1);
        } else {
            canvas.translate(0, 0);
        }

        float thumbOriginLeft = getPaddingStart() + getThumbTravel(true);
        float thumbOriginTop = getHeight() / 2.0f;

        float left = thumbOriginLeft;
        float top = thumbOriginTop;
        float radius = getThumbInnerRadius() + 0.5f;
        int savedCount = canvas.save();
        if (isMaterialSupported() && materialEnabled) {
            if (null != clipPath) {
                clipPath.reset();
                clipPath.addCircle(left, top, radius, Path.Direction.CW);
                // DIFFERENCE keeps the layers out of the disc area, so the disc drawn later isn't
                // mixed with them.
                canvas.clipPath(clipPath, Region.Op.DIFFERENCE);
            }
        }

        if (canUseEffect2DrawTrack() && (!isVigourThumbStyle() || thumbEffectVisible || isStretching && stretchFromStart)) {
            if (thumbEffect != null) {
                thumbEffect.draw(canvas);
            }
        }

        if (isVigourThumbStyle() && trackHeight > minHeightCompat) {
            drawEffectLayer(canvas, trackEffect, 0);
        }
        drawTrack2(canvas);

        // When the track is at least as tall as the thumb, the border light goes over the thumb;
        // otherwise the thumb goes over the border.
        if (trackHeight >= thumbSize) {
            drawThumb2(canvas);
            if (isVigourThumbStyle() && showBorderLight && trackHeight > minHeightCompat) {
                drawEffectLayer(canvas, borderEffect, 1);
            }
        } else {
            if (isVigourThumbStyle() && showBorderLight && trackHeight > minHeightCompat) {
                drawEffectLayer(canvas, borderEffect, 1);
            }
            drawThumb2(canvas);
        }
        canvas.restoreToCount(savedCount);

        if (isMaterialSupported() && materialEnabled) {
            if (null != materialPaint) {
                if (isMaterialSupported() && materialPaint != null && materialEnabled) {
                    try {
                        CommonUtils2.invokeReflectively(materialPaint, "setVibrancyEffect", true);
                    } catch (Exception e) {
                        VLogUtils.e("VSeekbarColorEffect_6.0.2.2", "setPaintVibrancyEffect fail");
                    }
                }

                canvas.drawCircle(left, top, radius, materialPaint);
            }
        }

        canvas.restoreToCount(count1);
    }

    /**
     * Consumes every event by returning true; the effect handling runs only when effects are on.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (!canUseEffect2DrawTrack()) return true;

        int action = event.getActionMasked();
        switch (action) {

            // Starts the press when the down point is within one thumb size of the thumb. Example,
            // left-to-right: stretchRateStart 150, left padding 20 and thumbInnerOffset 120 give a
            // distance of 10, which is within a thumb of 24.
            case MotionEvent.ACTION_DOWN:
                updateTouchPoint();

                int progressRange = getWidth() - getPaddingStart() - getPaddingEnd();

                boolean isRtl = isLayoutRtl() && progressInThumbCenterFlag;
                float distance;
                // In mirrored RTL the thumb offset is measured from the other end of the inner
                // width.
                if (isRtl) {
                    distance = Math.abs(stretchRateStart - getPaddingRight() - progressRange + this.thumbInnerOffset);
                } else {
                    distance = Math.abs(stretchRateStart - getPaddingLeft() - this.thumbInnerOffset);
                }

                if (distance <= thumbSize) {
                    startPressAnimation2();
                }
                break;

            case MotionEvent.ACTION_MOVE:
                touching = true;
                updateTouchPoint();
                // Dragging past the slop from stretchRateStart also starts the press if it hasn't
                // started yet.
                if (Math.abs(event.getX() - stretchRateStart) > touchSlop) {
                    startPressAnimation2();
                }

                // Hides the thumb effect for vigour thumbs while the drag has shrunk the thumb
                // below default.
                thumbEffectVisible = this.thumbSize >= thumbSizeDefault;

                updateEffectLayers();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                thumbEffectVisible = true;
                // Unless a release is already running, cancel the press and run the 200 ms release
                // animation toward savedThumbPos.
                if (releaseAnimator2 == null || !releaseAnimator2.isRunning()) {
                    if (pressAnimator2 != null && pressAnimator2.isRunning()) pressAnimator2.cancel();
                    if (releaseAnimator2 == null) {
                        releaseAnimator2 = ValueAnimator.ofFloat(0f, 1f);
                        releaseAnimator2.setDuration(200L);
                        MiscHelpers.setPathInterpolator(0.25f, 0.45f, 0.3f, 1f, releaseAnimator2);
                    }
                    if (releaseAnimator2 != null) {
                        releaseAnimator2.removeAllUpdateListeners();
                        releaseAnimator2.removeAllListeners();
                        int releasePos = this.savedThumbPos;
                        releaseAnimator2.addUpdateListener(new SeekbarColorAnimUpdateListener(this, releasePos, 1));
                        releaseAnimator2.addListener(new ColorEffectAnimListener(this, 1));
                        releaseAnimator2.start();
                    }
                }
                // Cleared so the next gesture can start a press animation again.
                pressAnimPending = false;

                break;
        }

        return true;
    }

    /**
     * Becoming visible forces the canvas night mode to be applied again, and any visibility change
     * refreshes flags, builds allowed effects and reapplies colors, without setting up material
     * again.
     */
    @Override
    public void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == View.VISIBLE) {
            canvasNightModeApplied = false;
        }
        refreshEffectState();
        initThumbEffect();
        initTrackEffects();
        applyColorEffect();
    }

    /**
     * Every condition must pass: a context, no custom thumb or custom progress drawable, vigour
     * style, thumb-centered progress, gear style, ambient light enabled and supported, and the
     * effect color shown. Any failure disables effect drawing.
     */
    public final boolean canUseEffect2DrawTrack() {
        if (contextBridge == null) return false;
        if (customThumbAllowedFinal) {
            return false;
        }

        if (hasCustomProgressDrawable && userProgressDrawable != null) {
            return false;
        }

        if (!vigourStyle) {
            return false;
        }

        if (!progressInThumbCenter) {
            return false;
        }

        if (!SeekBarGearDrawableUtil.isGearStyleEnabled(contextBridge)) {
            return false;
        }

        if (!ambientLightEnabled) {
            return false;
        }

        if (!showEffectColor) {
            return false;
        }

        if (!newAmbientLightSupported) {
            return false;
        }
        return true;
    }

}
