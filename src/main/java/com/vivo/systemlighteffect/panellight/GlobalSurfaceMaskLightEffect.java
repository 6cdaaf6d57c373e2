/*
 * Uses the same mask arrangement as the bubble effect, but with LightEffect type 5 and the save
 * layer placed around drawContent instead of draw. DST_IN keeps earlier drawing only where the
 * mask shader has alpha, and the save layer confines that masking to this effect's content.
 */
package com.vivo.systemlighteffect.panellight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import app.display.util.MiscUtils;

import app.render2.ArcScanParams;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import lighteffect.EffectUniforms;
import lighteffect.LightEffect;

import lighteffect.HighlightUniforms;

public class GlobalSurfaceMaskLightEffect extends BaseSurfaceLightEffect {

  public final Paint maskPaint;

  public final ArcScanParams maskNode;

  public final LightEffect maskShader;

  public float surfaceHeight;

  public GlobalSurfaceMaskLightEffect(Context context) {
    super(context, 101, 1.0f);

    initLayers();

    initRenderer();

    maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    maskPaint.setStyle(Paint.Style.FILL);
    maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

    maskShader = new LightEffect(context, 5);
    maskPaint.setShader(maskShader);

    maskNode = new ArcScanParams(maskPaint);
    addLayer(maskNode);
  }

  @Override
  public final void drawContent(Canvas canvas) {
    if (maskNode != null) {
      // Layer bounds come from the mask size set in onSizeChanged, so before the first size change
      // they are whatever the node started with.
      canvas.saveLayer(0, 0, maskNode.width, maskNode.height, null);
    }
    super.drawContent(canvas);
    if (maskNode != null) {
      canvas.restore();
    }
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    MiscUtils.logDebug(
        "GlobalSurfaceMaskLightEffect",
        "[onSizeChanged] w:"
            + w
            + ", h:"
            + h
            + ", oldw:"
            + oldw
            + ", oldh:"
            + oldh
            + ", Padding: [0, 0, 0, 0]");

    surfaceHeight = h;

    if (maskNode != null) {
      maskNode.width = w;
      maskNode.height = h;
      maskNode.offsetX = 0.0f;
      maskNode.offsetY = 0.0f;
    }
    if (maskShader != null) {
      maskShader.setPosition(w, h);
      EffectUniforms.setGradientType(maskShader, 0);

      HighlightUniforms.setArea1BottomAlphaDefault(maskShader);
      EffectUniforms.setArea2BottomAlpha(maskShader, 0.4f);

      // The bands split at 32% of the height and at 0.68h + 0.32h, which is the full height: h =
      // 1000 gives 320 and 1000.
      EffectUniforms.setArea1Bottom(maskShader, 0.32f * surfaceHeight);
      EffectUniforms.setArea2Bottom(maskShader, 0.68f * surfaceHeight + 0.32f * surfaceHeight);
    }
  }
}
