/*
 * Wraps a single warp layer, built from a bitmap, a fresh Paint and the triangle bytes, in a
 * canvas effect with the given width and height and zero offset. The constructor stops playback
 * and zeroes the layer's progress and warp strength. It then registers a new Animation2 whose
 * value updates go to a ThemeCallbackDispatcher and calls playTogether(0), so the effect starts
 * running as soon as it is built.
 */
package com.vivo.systemlighteffect.caldeto;

import animation3.Animation2;
import animation3.AnimationGroup;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.SystemClock;

import app.canvas.effect.BaseCanvasEffect;
import app.display.util.MiscUtils;
import app.themeeditor.ThemeCallbackDispatcher;

import com.vivo.livetextsdk.widget.LightEffectListener;

import caldeto.MeshWarpingEffect2;

public class MeshWarpingEffect extends BaseCanvasEffect {
  public final MeshWarpingEffect2 warpEffect;
  
  public Animation2 animation;
  
  public MeshWarpingEffect(Context context, Bitmap bitmap, int width, int height, byte[] triangles) {
    super(context);
    
    this.warpEffect = new MeshWarpingEffect2(bitmap, new Paint(), triangles);
    warpEffect.offsetX = 0.0f;
    warpEffect.offsetY = 0.0f;
    warpEffect.width = width;
    warpEffect.height = height;

    this.warpEffect.listener = new LightEffectListener(4, this);
    addLayer(warpEffect);
    
    stop();
    warpEffect.progress = 0.0f;
    warpEffect.warpStrength = 0.0f;
    
    if(animation != null) {
      AnimationGroup group = (AnimationGroup) ((java.util.HashMap) this.groups.secondary).get(0);
      if (group != null) {
        group.animations.remove(animation);
      }
    }
    this.animation = new Animation2(100, 1600, 
        new ThemeCallbackDispatcher(28, this)::onValueUpdate);
    addEffect(this.animation);

    SystemClock.elapsedRealtime();
    MiscUtils.logDebug("BaseCanvasEffect", "play id:" + id);
    playTogether(0);
  }

}
