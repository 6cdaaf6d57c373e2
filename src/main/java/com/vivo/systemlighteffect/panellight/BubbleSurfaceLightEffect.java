/*
 * Masks the base surface effect with a DST_IN paint, so earlier drawing stays visible only where
 * the mask shader has alpha. The mask layer is added after initLayers and initRenderer. draw wraps
 * the whole super.draw in a saveLayer, so the mask cuts only this effect's own output rather than
 * what is already on the canvas.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import app.render2.ArcScanParams;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import lighteffect.EffectUniforms;
import lighteffect.LightEffect;

import lighteffect.HighlightUniforms;

public class BubbleSurfaceLightEffect extends BaseSurfaceLightEffect {

  public final Paint maskPaint;

  public final ArcScanParams maskNode;

  public final LightEffect maskShader;

  public final float bubbleScaleX = 0.75f;
  public final float bubbleScaleY = 0.4f;

  public float surfaceHeight;

  public BubbleSurfaceLightEffect(Context context) {
    super(context, 101, 1.0f);

    initLayers();

    initRenderer();

    maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    maskPaint.setStyle(Paint.Style.FILL);
    maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

    maskShader = new LightEffect(context, 1);
    maskPaint.setShader(maskShader);

    maskNode = new ArcScanParams(maskPaint);
    addLayer(maskNode);
  }

  @Override
  public final void draw(Canvas canvas) {
    if (maskNode != null) {
      canvas.saveLayer(0, 0, maskNode.width, maskNode.height, null);
    }
    super.draw(canvas);
    if (maskNode != null) {
      canvas.restore();
    }
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    surfaceHeight = h;

    if (maskNode != null) {
      maskNode.width = w;
      maskNode.height = h;
      maskNode.offsetX = 0.0f;
      maskNode.offsetY = 0.0f;
    }
    // Sizes the shader to the surface and sets the first area's bottom at 0.75 of the height, for
    // example 600 for h = 800; 0.4 is passed as the second area's bottom alpha.
    if (maskShader != null) {
      maskShader.setPosition(w, h);
      EffectUniforms.setArea1Bottom(maskShader, bubbleScaleX * surfaceHeight);
      HighlightUniforms.setArea1BottomAlphaDefault(maskShader);
      EffectUniforms.setArea2BottomAlpha(maskShader, bubbleScaleY);
    }
  }
}
