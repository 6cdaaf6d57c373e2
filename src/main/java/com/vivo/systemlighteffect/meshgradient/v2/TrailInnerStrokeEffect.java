/*
 * Draws a stroke light effect along a shape, with gradient and rotating shaders that follow one
 * angle in degrees. onSizeChanged records the size, then sets a centered circle path in shapeMode
 * 1 or zeroes the node offsets in shapeMode 2, and finally reapplies the stored angle through
 * setAngle. setAngle updates the shader uniforms. For a non-square view in shapeMode 2 it also
 * updates a lazily built blur node; otherwise it asks the base class to refresh.
 */
package com.vivo.systemlighteffect.meshgradient.v2;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.Path;
import android.os.Trace;
import android.view.View;
import android.view.animation.PathInterpolator;

import androidx.profileinstaller.e_2;

import app.display.util.MiscUtils;
import app.helper.CommonUtils2;
import app.lighteffect.LightShaderUniforms;
import app.render2.GlowRenderParams;
import app.render2.PaintEffectDrawer;
import app.render2.StrokeMeshBuilder;

import com.vivo.systemlighteffect.base.BaseLightEffect;

import shader.effect.BlurEffect;
import shader.effect.EffectDrawable;
import shader.effect.EffectParam;
import shader.effect.EffectShader;
import shader.effect.EffectUpdater;

import albeza.ScreenUtils;

public class TrailInnerStrokeEffect extends BaseLightEffect {
  
  private static final String TAG = "TrailInnerStrokeEffect";

  public GlowRenderParams outlineMesh;

  public int viewWidth;
  public int viewHeight;

  public EffectDrawable gradientNode;

  public EffectShader rotatingShader;
  public PaintEffectDrawer gradientNode2;

  public final boolean isCircleMode = true;
  public float angle = 315.0f;
  public EffectParam shadowMesh = null;
  public EffectShader shadowShader;
  public BlurEffect blurNode;
  public int shapeMode = 1;
  public int paddingLeft = 0;

  public int shadowEnabled = 0;
  public int shadowOffset = 0;
  /** Whether the gradient layer was set up (non-zero) and whether the rotating one was. */
  public int gradientFlag = 0;
  public int rotationFlag = 0;
  /** Has the effect drawn again when one of its nodes changes. */
  public EffectUpdater updater;

  public final float strokeWidth;

  public TrailInnerStrokeEffect(Context context) {
    super(context);

    new PathInterpolator(0.25f, 0.45f, 0.3f, 1.0f);
    strokeWidth = ScreenUtils.dpToPx(context, 2.0f);

  }

  /**
   * Each 8-bit channel is masked after the shift, so the sign of the int does not matter, and the
   * channels come back in RGBA order scaled to 0..1; 0x80FF0000 gives {1, 0, 0, 0.502}.
   */
  public static float[] toColorFloats(int argb) {
    float a = (float) ((argb >> 24) & 0xFF) / 255.0f;
    float r = (float) ((argb >> 16) & 0xFF) / 255.0f;
    float g = (float) ((argb >> 8) & 0xFF) / 255.0f;
    float b = (float) (argb & 0xFF) / 255.0f;

    return new float[]{r, g, b, a};
  }

  /**
   * Sets the shadow color, rebuilds the stroke mesh from the opacity with 1.0 as the second
   * argument, and copies its vertex, uv and index arrays into outlineMesh. shadowShader must be
   * non-null when shadowEnabled is non-zero, and outlineMesh must be non-null whenever the mesh
   * has vertices.
   */
  public final void updateShadow(float opacity, int color) {
    if (shadowEnabled == 0) return;

    shadowShader.setColor(toColorFloats(color));
    Trace.beginSection("TrailInnerStrokeEffect.OutlineMesh shadow");
    StrokeMeshBuilder shadowYuans = buildStrokeMesh(opacity, 1.0f);
    Trace.endSection();

    // A mesh with no vertices leaves the previous buffers in outlineMesh untouched.
    if (shadowYuans.vertices != null) {
      outlineMesh.vertices = shadowYuans.vertices;
      outlineMesh.uvs = shadowYuans.uvs;
      outlineMesh.indices = shadowYuans.indices;
    }
  }

  @Override
  public final void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    if (!isCircleMode) return;

    super.onSizeChanged(w, h, oldw, oldh);

    // 计算可用的区域
    float radius = Math.min(w, h) / 2f - Math.max(0, 0);

    MiscUtils.logDebug(TAG, "[onSizeChanged]  w:" + w +
        " h:" + h +
        "mPaddingLeft:0, mPaddingRight:0, mPaddingTop:0, mPaddingBottom:0, radius:" + radius);

    viewWidth = w;
    viewHeight = h;

    if (shapeMode == 1) {
      float cx = w / 2f;
      float cy = h / 2f;

      Path shapePath = new Path();
      // 限制圆的半径
      float maxRadius = radius; // 限制半径不超出画布
      // 添加圆形路径
      shapePath.addCircle(cx, cy, Math.min(maxRadius, Math.min(w, h) / 2f - 0), Path.Direction.CW);

      setShapePath(shapePath);
    } else if (shapeMode == 2) {

      if (gradientNode != null) {
        gradientNode.offsetX = 0 - 0.0f;
        gradientNode.offsetY = 0 - 0.0f;
      }
      if (gradientNode2 != null) {
        gradientNode2.offsetX = 0 - 0.0f;
        gradientNode2.offsetY = 0 - 0.0f;
      }
      if (outlineMesh != null) {
        outlineMesh.offsetX = 0 - 0.0f;
        outlineMesh.offsetY = 0 - 0.0f;
      }
    }
    setAngle(this.angle);
  }

  /**
   * Picks one of two helper calls on the view depending on vibrancyEnabled, then passes the same
   * flag to the paint's setVibrancyEffect through a reflective call by name with one boolean
   * parameter.
   */
  public final void applyVibrancy(View view, Paint paint) {
    if (vibrancyEnabled) {
      e_2.Y(view, vibrancyLevel, 1, 2, -1);
    } else {
      e_2.k(1, 2, view);
    }
    if (paint != null) {
      CommonUtils2.invokeMethodQuietly(paint, "setVibrancyEffect", new Class[]{boolean.class}, new Object[]{vibrancyEnabled});
    }
  }

  // ========== 优化 setAngle：避免重新创建 PathShader ==========
  public final void setAngle(float angle) {
    this.angle = angle;
    if (rotatingShader != null) {
      LightShaderUniforms.setRotateAngle(rotatingShader, angle);
    }

    if (gradientNode != null) {
      // The gradient spans half a turn: angle 315 gives startT 0.875 and endAngle 495 % 360 = 135,
      // so endT is 0.375.
      float startT = angle / 360f;
      float endAngle = (angle + 180f) % 360f;
      // Java's % keeps the sign of the dividend, so a negative angle needs this step: -270 becomes
      // -90 and then 270.
      if (endAngle < 0) endAngle += 360f;
      float endT = endAngle / 360f;
      EffectShader shader = gradientNode.effect;
      LightShaderUniforms.setGradientSize(shader, startT, endT);
    }

    // The blur node is built once, with the size current at that call. Later calls only update its
    // angle and refresh it when the angle has moved by more than 0.001, which skips refreshes for
    // float noise.
    if (shapeMode == 2 && viewWidth != viewHeight) {

      if (blurNode == null) {
        blurNode = new BlurEffect(viewWidth, viewHeight, angle, new EffectUpdater(this));

      } else if (!(Math.abs(angle - blurNode.angle) <= 0.001)) {
        blurNode.angle = angle;
        blurNode.refresh();
      }
    } else {
      refreshEffect();
    }
  }
}
