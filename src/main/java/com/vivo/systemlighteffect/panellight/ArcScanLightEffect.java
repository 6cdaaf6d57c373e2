/*
 * A surface light effect that fills an arc-scan layer with a LightEffect shader on an anti-aliased
 * paint; the layer starts disabled. An Animation2 of 0 and 2000 in group 3001 sends its updates to
 * a TaggedDelegate. Its second callback calls setArcMove(this, false), which clears the shader's
 * moving flag and resets arcOffset and arcSpeed. switchHdrInfo forwards HDR settings to the same
 * paint.
 */
package com.vivo.systemlighteffect.panellight;

import animation3.Animation2;

import android.content.Context;
import android.graphics.Paint;

import belvelia.TaggedDelegate;

import app.display.util.MiscUtils;
import app.render2.ArcScanParams;

import com.vivo.livetextsdk.widget.LightEffectListener;
import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import lighteffect.LightEffect;

import shader.effect.ShaderUniforms;

import albeza.ViewHdrUtils;

public class ArcScanLightEffect extends BaseSurfaceLightEffect {
  
  public float arcOffset = 0.0f; // 弧形光的初始位移

  public final LightEffect arcShader;

  public final float startScale = 1.2f, endScale = 0.9f;
  public final float[] arcColor = {1.0f, 1.0f, 1.0f};
  public final float arcWidth = 1.4f;
  public final float arcHeight = 2.0f;

  public final Paint arcPaint;
  public final ArcScanParams arcNode;

  public float arcSpeed = 0.0f;

  public ArcScanLightEffect(Context context) {
    super(context);

    MiscUtils.logDebug("ArcScanSurfaceLightEffect", "[initArcScanLight]");
    arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    arcPaint.setStyle(Paint.Style.FILL);

    arcShader = new LightEffect(this.context, 0);
    arcPaint.setShader(arcShader);

    arcNode = new ArcScanParams(arcPaint);
    arcNode.listener = new LightEffectListener(5, this);

    arcNode.enabled = false;

    Animation2 arcShaderAnimation = new Animation2(0, 2000,
        new TaggedDelegate(27, this), () -> setArcMove(this, false));
    addEffectToGroup(3001, arcShaderAnimation);

    // 添加到效果
    addLayer(arcNode);
  }
  
  /**
   * Writes 1 or 0 to the shader's moving uniform. Stopping also zeroes offset and speed, so the
   * next run begins from zero.
   */
  public static void setArcMove(ArcScanLightEffect effect, boolean move) {
    
    MiscUtils.logDebug("ArcScanSurfaceLightEffect", "[setArcMove] move:"+move);
    if (effect.arcShader != null) {
      ShaderUniforms.setArcMoving(effect.arcShader, move ? 1 : 0);
    } else {
      MiscUtils.logError("ArcScanSurfaceLightEffect", "[setArcMove] mArcShader is null");
    }
    if (!move) {
      effect.arcOffset = 0.0f;
      effect.arcSpeed = 0.0f;
    }
  }
  
  public static void switchHdrInfo(ArcScanLightEffect effect, boolean hdrEnable, float hdrRatio) {

    MiscUtils.logDebug(
        "ArcScanSurfaceLightEffect", "[switchHdrInfo] hdrEnable:"+hdrEnable+", hdrRatio:"+hdrRatio);
    if (effect.arcPaint != null) {
      ViewHdrUtils.setPaintHdrInfo(effect.arcPaint, hdrEnable, hdrRatio);
    }
  }
}
