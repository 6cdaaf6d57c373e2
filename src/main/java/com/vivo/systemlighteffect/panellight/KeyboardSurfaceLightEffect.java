/*
 * A keyboard light surface built from up to three optional layers chosen by the constructor flags:
 * a one-shot scan particle emitter tied to animation group 4003, a looping input-box emitter tied
 * to group 4001, and a DST_IN gradient mask added last. draw wraps super.draw in a save layer only
 * when the mask exists. onSizeChanged stores the size, lays out the mask shader's bands from
 * gradientOffset and gradientSize, and places the scan emitter. Because animDuration is 1000 and
 * isExpandKeyboard is true, only the 1000 branch with the expanded settings runs.
 */
package com.vivo.systemlighteffect.panellight;

import animation3.Animation2;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import app.display.util.MiscUtils;
import spring.physics.SpringConfig;
import app.render2.ArcScanParams;
import app.render2.ParticleEmitter;

import com.vivo.systemlighteffect.base.BaseSurfaceLightEffect;

import light.panel.KeyboardLightListener;

import lighteffect.EffectUniforms;
import lighteffect.LightEffect;

import shader.effect.EffectShader;

import albeza.ViewHdrUtils;

public class KeyboardSurfaceLightEffect extends BaseSurfaceLightEffect {
  
  
  public Paint gradientPaint;
  
  public ArcScanParams gradientNode;
  /**
   * Field initializers run after the base constructor, so the inherited context is available here;
   * the value is 50 dp in pixels, for example 150 at a density of 3.
   */
  public final float gradientSize =
    50.f * context.getResources().getDisplayMetrics().density;
  /**
   * Final, so the branch choice in onSizeChanged is fixed at the 1000 case.
   */
  public final int animDuration = 1 * 1000;
  public float[] gradientColors;
  /**
   * Set to particleSize, so the blank band before the gradient is 40 dp, for example 120 px at a
   * density of 3.
   */
  public final float gradientOffset;
  
  public LightEffect gradientShader;
  
  public final float particleSize =
    40.f * context.getResources().getDisplayMetrics().density;
  public Paint scanParticlePaint;
  public ParticleEmitter scanParticleEmitter;
  public Paint inputBoxParticlePaint;
  public ParticleEmitter inputBoxParticleEmitter;
  public final boolean isExpandKeyboard;
  public float surfaceWidth;
  public float surfaceHeight;
  public long lastFrameTime = 0;
  
  public KeyboardSurfaceLightEffect(
    Context context,
    boolean isNeedSurfaceGradient, boolean isNeedScanParticle, boolean isNeedInputBoxParticle
  ) {
    super(context, 205, 1.0f);
    
    new SpringConfig(0.3f, 1.0f);
    new SpringConfig(1.00f, 1.0f);
    
    isExpandKeyboard = true;
    gradientOffset = particleSize;
    
    // 初始化动画定义
    // 输入框发光扩散特效动画定义
    Animation2 inputBoxAnimation = new Animation2(
        0, Integer.MAX_VALUE,
        new KeyboardLightListener(this, 0));
    
    Animation2 scanAnimation = new Animation2(
        350, 3000,
        new KeyboardLightListener(this, 1),
        new KeyboardLightListener(this, 2));
    
    MiscUtils.logDebug("KeyboardSurfaceLightEffect",
        "[KeyboardSurfaceLightEffect]  isNeedSurfaceGradient="
            + isNeedSurfaceGradient + ", isNeedScanParticle:"
            + isNeedScanParticle + ", isNeedInputBoxParticle:"
            + isNeedInputBoxParticle);

    initLayers();
    
    // Without a renderer the HDR ratio is skipped and only a warning is logged.
    if (canvasRenderer != null) {
      canvasRenderer.setHdrRatio(1.6f);
      MiscUtils.logDebug("BaseSurfaceLightEffect", "setHdr:1.6");
    } else {
      MiscUtils.logWarning(
          "BaseSurfaceLightEffect", "setHdr but mBlurNode is null");
    }
    
    // 初始化键盘出现扫描竖线颗粒
    if (isNeedScanParticle) {
      // 初始化键盘出现扫描特效发射器
      MiscUtils.logDebug("KeyboardSurfaceLightEffect", "addScanParticleEmitter");
      
      EffectShader scanParticleShader =
        new EffectShader(this.context, 4);
      // Scan particles use feather 1 and input-box particles 0.9; both paints blend with OVERLAY
      // and get an HDR ratio of 3.
      EffectUniforms.setFeather(scanParticleShader, 1);
      
      scanParticlePaint = new Paint();
      scanParticlePaint.setBlendMode(BlendMode.OVERLAY);
      
      ViewHdrUtils.setPaintHdrInfo(scanParticlePaint, true, 3.00f);
      scanParticlePaint.setShader(scanParticleShader);
      
      scanParticleEmitter = new ParticleEmitter(scanParticlePaint);
      // Scan emitter settings: bursts of 1, no looping, at most 120 emissions, lifetime 2000 and
      // 80 layers, with scale shrinking from 1 to 0.5.
      scanParticleEmitter.burstCount = 1;
      scanParticleEmitter.looping = false;
      scanParticleEmitter.emitLimit = 120;
      scanParticleEmitter.particleLifetime = 2000;
      scanParticleEmitter.layers = 80;
      // 设置缩放范围：开始时为初始缩放，结束时为缩小的缩放
      scanParticleEmitter.startScale = 1f;
      scanParticleEmitter.endScale = 0.5f;
      
      scanParticleEmitter.setVelocityRange(2f, 2f);
      scanParticleEmitter.enabled = true;
      scanParticleEmitter.start();
      
      scanParticleEmitter.setSizeRange(0.5f, 1f);
      // 设置渐变颜色：
      // 开始：中心区域最白(RGB: 1,1,1)，边缘逐渐变透明(A: 1->0)
      // 结束：边缘完全透明
      scanParticleEmitter.setStartColor(1, 1, 1, 1, 0, 0, 0, 0);
      scanParticleEmitter.setEndColor(1, 1, 1, 1, 0, 0, 0);
      addLayer(scanParticleEmitter);
      addEffectToGroup(4003, scanAnimation);
    }
    
    // 初始化输入盒颗粒
    if (isNeedInputBoxParticle) {
      MiscUtils.logDebug("KeyboardSurfaceLightEffect",
          "addInputBoxParticleEmitter");
      EffectShader inputBoxParticleShader =
        new EffectShader(this.context, 4);
      EffectUniforms.setFeather(inputBoxParticleShader, 0.9f);
      
      inputBoxParticlePaint = new Paint();
      inputBoxParticlePaint.setBlendMode(BlendMode.OVERLAY);
      
      ViewHdrUtils.setPaintHdrInfo(inputBoxParticlePaint, true, 3.00f);
      inputBoxParticlePaint.setShader(inputBoxParticleShader);
      
      inputBoxParticleEmitter = new ParticleEmitter(inputBoxParticlePaint);
      // Input-box emitter settings: bursts of 2, looping, at most 80 emissions, lifetime 500 and
      // 40 layers, with a constant scale of 2.
      inputBoxParticleEmitter.burstCount = 2;
      inputBoxParticleEmitter.looping = true;
      inputBoxParticleEmitter.emitLimit = 80;
      inputBoxParticleEmitter.particleLifetime = 500;
      inputBoxParticleEmitter.layers = 40;
      // 设置缩放范围
      inputBoxParticleEmitter.startScale = 2f;
      inputBoxParticleEmitter.endScale = 2f;

      inputBoxParticleEmitter.setVelocityRange(2f, 2f);
      inputBoxParticleEmitter.enabled = true;
      inputBoxParticleEmitter.start();

      inputBoxParticleEmitter.setSizeRange(0.5f, 1f);
      inputBoxParticleEmitter.setStartColor(0.3f, 0.3f, 0.3f, 1, 0.7f, 0.7f, 0.7f, 0);
      inputBoxParticleEmitter.setEndColor(0.3f, 0.3f, 0.3f, 0, 0.7f, 0.7f, 0.7f);
      addLayer(inputBoxParticleEmitter);
      addEffectToGroup(4001, inputBoxAnimation);
    }

    // The DST_IN gradient node is added after the emitters. Without surface gradient it stays
    // null, and draw then draws without an extra layer.
    if (isNeedSurfaceGradient) {
      // An anti-aliased fill with DST_IN, so drawing this node keeps earlier layer content only
      // where the gradient shader's alpha is non-zero.
      gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
      gradientPaint.setStyle(Paint.Style.FILL);
      gradientPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
      
      gradientShader = new LightEffect(context, 3);
      gradientPaint.setShader(gradientShader);
      
      gradientNode = new ArcScanParams(gradientPaint);
      addLayer(gradientNode);
    }
  }
  
  @Override
  public final void draw(Canvas canvas) {
    // The save layer makes the gradient node's DST_IN apply only to what this effect draws. Its
    // bounds come from the node size set in onSizeChanged.
    if (gradientNode != null) {
      canvas.saveLayer(0, 0, gradientNode.width, gradientNode.height, null);
    }
    super.draw(canvas);
    if (gradientNode != null) {
      canvas.restore();
    }
  }
  
  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    MiscUtils.logDebug("KeyboardSurfaceLightEffect",
        "[onSizeChanged] w:"
            + w
            + ", h:"
            + h
            + ", oldw:"
            + oldw
            + ", oldh:"
            + oldh
            + ", Padding: [0, 0, 0, 0], mIsExpandKeyboardView:"
            +isExpandKeyboard);

    surfaceWidth = w;
    surfaceHeight = h;

    if (gradientNode != null) {
      gradientNode.width = surfaceWidth;
      gradientNode.height = surfaceHeight;
      gradientNode.offsetX = 0.0f;
      gradientNode.offsetY = 0.0f;
    }
    if (gradientShader != null) {
      gradientShader.setPosition(surfaceWidth, surfaceHeight);

      // The default direction is created once and kept on later size changes; a value set before
      // layout is used instead.
      if (gradientColors == null) {
        gradientColors = new float[]{1.0f, 0.0f, 0.0f, 0.0f};
      }
      EffectUniforms.setGradientDir(gradientShader, gradientColors);

      // At a density of 3 the blank band is 120 px and the gradient band 150 px.
      EffectUniforms.setBlankWidth(gradientShader, gradientOffset);
      EffectUniforms.setGradientWidth(gradientShader, gradientSize);

      if (animDuration == 3 * 1000) {
        EffectUniforms.setGradientType(gradientShader, 1);
        if (isExpandKeyboard) {
          // 设置中间部分渐显
          switch (gradientShader.type) {
            case 3:
              EffectUniforms.setArea2BottomAlphaDefault(gradientShader);
              EffectUniforms.setArea3BottomAlphaDefault(gradientShader);
              EffectUniforms.setArea4BottomAlpha(gradientShader);
              break;
            default:
              EffectUniforms.setArea2BottomAlphaDefault(gradientShader);
              EffectUniforms.setArea3BottomAlphaDefault(gradientShader);
              EffectUniforms.setArea4BottomAlpha(gradientShader);
              break;
          }

          EffectUniforms.setExpandOff(gradientShader);
          EffectUniforms.setArea1Bottom(gradientShader, gradientOffset);

          EffectUniforms.setArea2Bottom(gradientShader,
              gradientOffset + gradientSize
          );

          // The third band ends 60% of the way from the gradient end to the surface bottom: h =
          // 1000 with 120 and 150 gives 0.6 * 730 + 270 = 708.
          EffectUniforms.setArea3Bottom(gradientShader,
              0.6f * (surfaceHeight - (gradientOffset + gradientSize)) + (gradientOffset + gradientSize)
          );
        } else {
          EffectUniforms.setAlpha(gradientShader, 0.78f);
          EffectUniforms.setExpandOn(gradientShader);
          EffectUniforms.setArea1Bottom(gradientShader, gradientOffset);
          EffectUniforms.setArea2Bottom(gradientShader,
              gradientOffset + gradientSize
          );
        }

      } else if (animDuration == 1000) {
        // This is the branch that runs: gradient type 0, full alpha and expand on, with the first
        // band ending at gradientOffset and the second at gradientOffset + gradientSize, for
        // example 120 and 270 at a density of 3.
        EffectUniforms.setGradientType(gradientShader, 0);

        // Both keyboard states set the same uniforms here.
        if (isExpandKeyboard) {
          EffectUniforms.setAlpha(gradientShader, 1.0f);

          EffectUniforms.setExpandOn(gradientShader);
          EffectUniforms.setArea1Bottom(gradientShader, gradientOffset);
          EffectUniforms.setArea2Bottom(gradientShader,
              gradientOffset + gradientSize
          );
        } else {
          EffectUniforms.setAlpha(gradientShader, 1.0f);
          EffectUniforms.setExpandOn(gradientShader);
          EffectUniforms.setArea1Bottom(gradientShader, gradientOffset);
          EffectUniforms.setArea2Bottom(gradientShader, gradientOffset + gradientSize);
        }
      }
    }
    // The scan emitter spans the full width and is 300 tall, with offsetX at half the width and
    // offsetY at particleSize + 150, for example 540 and 270 for a 1080-wide surface at a density
    // of 3.
    if (scanParticleEmitter != null) {
      scanParticleEmitter.width = surfaceWidth;
      scanParticleEmitter.height = 300;
      scanParticleEmitter.offsetX = surfaceWidth / 2;
      scanParticleEmitter.offsetY = particleSize + 150;
    }
  }
}
