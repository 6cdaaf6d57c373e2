package com.vivo.systemlighteffect.base;

import android.content.Context;
import android.graphics.Canvas;

import animation3.Animation2;

import app.canvas.effect.BaseCanvasEffect;

/**
 * Stands in for the vendor light-effect library's base of surface-drawn effects: its layers and
 * animation groups are those of a canvas effect; no surface renderer is rebuilt.
 */
public abstract class BaseSurfaceLightEffect extends BaseCanvasEffect {
    /** The vendor's surface renderer (its blur node); this stand-in builds none, so it stays null. */
    public SurfaceRenderer canvasRenderer;

    /** The place, size and HDR ratio of the vendor's surface renderer. */
    public static class SurfaceRenderer {
        public float x;
        public float y;
        public float width;
        public float height;
        public float hdrRatio = 1.0f;
        /** The layer of the outer glow. */
        public final GlowLayer glowLayer = new GlowLayer();

        public void setPosition(float x, float y) {
            this.x = x;
            this.y = y;
        }

        public void setSize(float width, float height) {
            this.width = width;
            this.height = height;
        }

        public void setHdrRatio(float ratio) {
            hdrRatio = ratio;
        }
    }

    /** The outer glow of the vendor's surface renderer: its width in pixels. */
    public static class GlowLayer {
        public float glowWidth;

        public void setGlowWidth(float width) {
            glowWidth = width;
        }
    }

    /** The width of the outer glow that subclasses ask the renderer for. */
    public float mGlowSize;

    /** Whether the effect also draws on the view's surface; this stand-in draws only its layers. */
    public boolean surfaceEnabled = true;

    /** The size the effect's view was last given. */
    public int layoutWidth;
    public int layoutHeight;

    public BaseSurfaceLightEffect(Context context) {
        super(context);
    }

    // Also takes the colour plate style and strength of the vendor's surface light, which this
    // stand-in does not draw.
    public BaseSurfaceLightEffect(Context context, int colorPlateStyle, float strength) {
        this(context);
    }

    // Hooks where the vendor base builds its own layers, particle emitters and renderer; this
    // stand-in has none beyond those the subclass adds.
    public void initLayers() {
    }

    public void initEmitters() {
    }

    public void initRenderer() {
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.layoutWidth = w;
        this.layoutHeight = h;
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    public void draw(Canvas canvas) {
        drawContent(canvas);
    }

    /** Draws the effect's layers; subclasses wrap it to draw around them. */
    public void drawContent(Canvas canvas) {
        super.draw(canvas);
    }

    /** The effect's bounds: those of its view. */
    public float getBoundsLeft() {
        return 0.0f;
    }

    public float getBoundsTop() {
        return 0.0f;
    }

    public float getBoundsRight() {
        return layoutWidth;
    }

    public float getBoundsBottom() {
        return layoutHeight;
    }

    public float getLayoutWidth() {
        return layoutWidth;
    }

    public float getLayoutHeight() {
        return layoutHeight;
    }

    public float getCenterX() {
        return layoutWidth / 2.0f;
    }

    public float getCenterY() {
        return layoutHeight / 2.0f;
    }

    // Adds the animation to the group of that id, as BaseCanvasEffect.addEffectToGroup does.
    public final void addAnimation(int groupId, Animation2 animation) {
        addEffectToGroup(groupId, animation);
    }

    // Starts the animations of the group of that id together, as BaseCanvasEffect.playTogether does.
    public final void startAnimation(int groupId) {
        playTogether(groupId);
    }
}
