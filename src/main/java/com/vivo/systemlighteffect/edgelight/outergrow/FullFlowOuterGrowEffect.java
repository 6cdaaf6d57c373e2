/*
 * Outer glow along the edges drawn as a mesh: one LightEffect of variant 4 fills a layer whose
 * vertices, uvs and indices update() rebuilds from createMesh(blurRadius, spreadWidth) before
 * calling updateGlow. The effect is its own update listener, while animations 1001, 1002, 2000 and
 * 1003 and the frame listener are FullFlowListener instances with indices 0 to 5. draw pads its
 * offscreen layer by spreadWidth so the glow beyond the bounds is kept.
 */
package com.vivo.systemlighteffect.edgelight.outergrow;

import animation3.Animation2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.animation.PathInterpolator;

import app.render2.GlowRenderParams;
import app.render2.StrokeMeshBuilder;

import com.vivo.systemlighteffect.base.ColorPlateBasedOuterGrowLightEffect;

import light.effect.LightEffectListener;

import listener.FullFlowListener;

import lighteffect.LightEffect;

public class FullFlowOuterGrowEffect extends ColorPlateBasedOuterGrowLightEffect
        implements LightEffectListener {
    public float blurRadius = 2;
    public float spreadWidth = 50;
    public LightEffect flowShader = null;
    public GlowRenderParams flowLayer = null;
    public final float scale;
    public float progress;

    public FullFlowOuterGrowEffect(Context ctx) {
        super(ctx, 301, 1.0F, 200.0F);
        scale = 100.0F;
        progress = 0.0F;

        // The field initializers have already set 2 and 50 when this runs, so values an override
        // assigns survive and are the ones update() later passes to createMesh; a subclass
        // instance initializer assigning them would run after this call and win.
        setDefaults();

        flowShader = new LightEffect(handleRadius, 4);
        Paint paint = new Paint();
        paint.setShader(flowShader);
        flowLayer = new GlowRenderParams(paint);
        // With progress 0 the alpha is 0; at progress 1 it would be 100 / 255, about 0.39.
        flowShader.setAlpha(progress * scale / 255.0F);
        addLayer(flowLayer);

        initAnimators();

        this.updateListener = this;
        addAnimation(1001, new Animation2(new PathInterpolator(0.33F, 0.0F, 0.67F, 1.0F), new FullFlowListener(this, 0)));
        addAnimation(1002, new Animation2(new FullFlowListener(this, 1), new FullFlowListener(this, 2)));
        addAnimation(2000, new Animation2(Integer.MAX_VALUE, new FullFlowListener(this, 3)));
        addAnimation(1003, new Animation2(Integer.MAX_VALUE, new FullFlowListener(this, 4)));

        setFrameListener(new FullFlowListener(this, 5));
    }

    // Called from the constructor so subclasses can change blurRadius and spreadWidth
    public void setDefaults() {
    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.saveLayer(left() - spreadWidth, top() - spreadWidth, right() + spreadWidth,
                bottom() + spreadWidth, null, Canvas.ALL_SAVE_FLAG);
        super.draw(canvas);
        canvas.restore();
    }

    @Override
    public final void update() {
        StrokeMeshBuilder strokeMesh = createMesh(blurRadius, spreadWidth);
        // When createMesh returns no vertices the previous geometry stays in place and updateGlow
        // still runs.
        if (strokeMesh.vertices != null) {
            flowLayer.vertices = strokeMesh.vertices;
            flowLayer.uvs = strokeMesh.uvs;
            flowLayer.indices = strokeMesh.indices;
        }
        updateGlow();
    }
}
