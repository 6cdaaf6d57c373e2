/*
 * Combines a mesh-warped bitmap layer with a runtime shader painted into a rounded rectangle that
 * covers the canvas. The constructor builds the warping layer from the bitmap and a binary mesh
 * asset, sizes it to the view and adds it as a layer, then compiles the shader from a raw
 * resource. The first draw starts two animations driven by GlobalLightUpdater. Every draw sets the
 * resolution and start point uniforms and then paints the rectangle inside an offscreen layer.
 */
package com.vivo.systemlighteffect.globallight;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.RuntimeShader;

import animation3.Animation2;

import app.canvas.effect.BaseCanvasEffect;
import app.helper.ResourceRef;
import app.lighteffect.GlobalLightUpdater;
import app.log.AppUtils;

import com.vivo.livetextsdk.widget.LightEffectListener;
import com.vivo.systemlighteffect.R;

import effects.ShaderUniforms;

import caldeto.MeshWarpingEffect2;

public class GlobalLightWithWarpingCanvasEffect extends BaseCanvasEffect {
    public final RuntimeShader runtimeShader;
    public Paint paint;
    public boolean initialized = false;
    public RectF bounds;

    public final int viewWidth;
    public final int viewHeight;
    public final MeshWarpingEffect2 warpEffect;

    public GlobalLightWithWarpingCanvasEffect(Context context, Bitmap bitmap, int viewWidth, int viewHeight) {
        super(context);
        
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;

        Paint warpPaint = new Paint();
        this.warpEffect = new MeshWarpingEffect2(bitmap, warpPaint,
                AppUtils.readAssetBytes(new ResourceRef(context, 1, "sample/mesh_data_18x40_37_c2_le.bin", 3)));
        // The warp layer sits at the origin and is sized to the view width and height passed to
        // the constructor.
        this.warpEffect.offsetX = 0.0F;  
        this.warpEffect.offsetY = 0.0F;
        this.warpEffect.width = viewWidth;
        this.warpEffect.height = viewHeight;
        this.warpEffect.listener = new LightEffectListener(3, this);
        addLayer(this.warpEffect);
    
        this.paint = new Paint();
        String shaderCode = AppUtils.readRawResourceString(R.raw.global_light_with_warping_effect, context);
        com.torviria.core.utils.a.c();
        this.runtimeShader = (ShaderUniforms.createShader(shaderCode.trim()));
        this.paint.setShader(this.runtimeShader);

    }

    @Override
    public final void draw(Canvas canvas) {
        canvas.saveLayer(0.0F, 0.0F, canvas.getWidth(), canvas.getHeight(), null, Canvas.ALL_SAVE_FLAG);

        super.draw(canvas);

        // 第一次调用了，设置了一个动画
        if (!this.initialized) {
            this.initialized = true;
            // This paint replaces the constructor's paint for every later draw, and the shader is
            // attached to it again below.
            this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            this.paint.setStyle(Paint.Style.FILL_AND_STROKE);
            
            addEffect(new Animation2(0, 1660, new GlobalLightUpdater(this, 0)));
            // Both numbers here are the first animation's numbers plus 134 (0 + 134 = 134, 1660 +
            // 134 = 1794), and its updater uses index 1 instead of 0.
            addEffect(new Animation2(134, 1794, new GlobalLightUpdater(this, 1)));
        }

        // The rectangle is kept from the first canvas seen, so later size changes do not resize
        // it.
        if (this.bounds == null) {
            this.bounds = new RectF(0.0F, 0.0F, canvas.getWidth(), canvas.getHeight());
        }

        // 设置shader参数
        RuntimeShader shader = this.runtimeShader;
        ShaderUniforms.setResolution(shader, this.viewWidth, this.viewHeight);
        ShaderUniforms.setStartPoint(shader);

        this.paint.setShader(shader);
        canvas.drawRoundRect(this.bounds, 100.0F, 100.0F, this.paint);
        
        canvas.restore();
    }

}
