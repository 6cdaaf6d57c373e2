/*
 * Runs one complete offscreen render on the dumper's handler thread and stores the result in the
 * owner's outputBitmap. The task carries a fixed snapshot of all colour parameters. run creates
 * the engine surface, then pauses it, then creates the surface again and pushes the parameters. It
 * renders and reads the engine's texture back through a temporary framebuffer into a Bitmap. It
 * then pauses and destroys the engine and counts down the latch that
 * GlBitmapDumper.setColorParameter waits on. All native calls are skipped when the renderer's
 * engine is null, but the GL readback and latch countdown still run.
 */
package app.render5;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;

import java.io.FileNotFoundException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.CountDownLatch;

import javax.microedition.khronos.opengles.GL10;

import app.util.display.ThemeUiUtils;

/**
 * 在渲染线程中渲染并导出结果Bitmap
 */
public final class DumpTask implements Runnable {
  private static final String TAG = "DumpGLBitmap";

  /**
   * Source of the renderer, output size, colour space and alpha flag, and the place the result is
   * written back to.
   */
  public final GlBitmapDumper owner;

  public final Bitmap bitmapInput;
  public final boolean bOpenSmartBlur;
  public final boolean useGlass;
  public final float timeBlur;
  public final Bitmap clockBitmap; //时间区域滤镜图片
  public final RectF clockRect; //时间区域信息
  public final int[] timeMask1; //偏色filterMask[0]预乘处理后
  public final int[] timeMask2; //偏色filterMask[2]预乘处理后
  public final float[] timeOpacity; //filterAlpha
  public final int[] timeFusion;//filterMode
  public final float timeSaturation; //饱和度

  public final float widgetBlur;
  public final Bitmap widgetBitmap;
  public final RectF widgetRect;
  public final int[] widgetMask1; //偏色filterMask[0]预乘处理后
  public final int[] widgetMask2; //偏色filterMask[2]预乘处理后
  public final float[] widgetOptical; //filterAlpha
  public final int[] widgetFusionType;//filterMode
  public final float widgetSaturation; //饱和度

  public final boolean isSupportBlur;
  /**
   * Latch of count 1 created by setColorParameter; counting it down here releases that caller's
   * bounded wait.
   */
  public final CountDownLatch doneLatch;

  public DumpTask(GlBitmapDumper nOwner, Bitmap nBitmapInput,
                  boolean nIsSupportBlur, boolean nBOpenSmartBlur, boolean nUseGlass, float nTimeBlur, Bitmap nClockBitmap, RectF nRcClockPadding,
                  int[] nTimeMask1, int[] nTimeMask2, float[] nTimeOpacity, int[] nTimeFusion, float nTimeSaturation,
                  float widgetBlur, Bitmap widgetBitmap, RectF widgetRectPadding, int[] widgetMask1, int[] widgetMask2, float[] widgetOpacity, int[] widgetFusionType, float widgetSaturation,
                  CountDownLatch nDoneSignal) {
    owner = nOwner;
    bitmapInput = nBitmapInput;
    isSupportBlur = nIsSupportBlur;
    bOpenSmartBlur = nBOpenSmartBlur;
    useGlass = nUseGlass;
    timeBlur = nTimeBlur;
    clockBitmap = nClockBitmap;
    clockRect = nRcClockPadding;
    timeMask1 = nTimeMask1;
    timeMask2 = nTimeMask2;
    timeOpacity = nTimeOpacity;
    timeFusion = nTimeFusion;
    timeSaturation = nTimeSaturation;

    this.widgetBlur = widgetBlur;
    this.widgetBitmap = widgetBitmap;
    this.widgetRect = widgetRectPadding;
    this.widgetMask1 = widgetMask1;
    this.widgetMask2 = widgetMask2;
    this.widgetOptical = widgetOpacity;
    this.widgetFusionType = widgetFusionType;
    this.widgetSaturation = widgetSaturation;
    doneLatch = nDoneSignal;
  }

  @Override
  public void run() {
    try {
      //初始化：创建surface，成功后先暂停
      ColorRenderer renderer = owner.colorRenderer;
      ThemeUiUtils.logDebug("Blurs ColorTranslucentRender initComponent", ColorRenderer.TAG);
      boolean initialized;
      if (renderer.engine == null) {
        initialized = false;
      } else {
        ThemeUiUtils.logDebug("Blurs ColorTranslucentRender onSurfaceCreated", ColorRenderer.TAG);
        initialized = renderer.engine.nativeSurfaceCreated(renderer.engineHandle);
      }
      // Pauses only when the native surface-created call returned true.
      if (initialized && renderer.engine != null) {
        ThemeUiUtils.logDebug("Blurs ColorTranslucentRender onPause", ColorRenderer.TAG);
        renderer.engine.nativePause(renderer.engineHandle);
      }
      ThemeUiUtils.logDebug("Blurs setColorParameter initComponent: " + initialized, TAG);

      ColorRenderer surfaceRenderer = owner.colorRenderer;
      GL10 gl = (GL10) owner.egl;
      if (surfaceRenderer.engine != null) {
        ThemeUiUtils.logDebug("Blurs ColorTranslucentRender onSurfaceCreated", ColorRenderer.TAG);
        // The return value of this second surface-created call is not checked.
        surfaceRenderer.engine.nativeSurfaceCreated(surfaceRenderer.engineHandle);
      }

      // Uses owner.width and owner.height, which setColorParameter assigns before posting this
      // task.
      owner.colorRenderer.setColorParams(bitmapInput, isSupportBlur, bOpenSmartBlur, useGlass, timeBlur, clockBitmap, clockRect,
                                         timeMask1, timeMask2, timeOpacity, timeFusion, timeSaturation, widgetBlur, widgetBitmap, widgetRect, widgetMask1, widgetMask2, widgetOptical, widgetFusionType, widgetSaturation,
                                         owner.width, owner.height);
      ThemeUiUtils.logDebug("Blurs onSurfaceCreated", TAG);
    } catch (FileNotFoundException e) {
      ThemeUiUtils.logDebug("Blurs setColorParameter failed", TAG);
    }
    //渲染
    ThemeUiUtils.logDebug("Blurs draw and dump in.", TAG);
    ColorRenderer drawRenderer = owner.colorRenderer;
    if (drawRenderer.engine != null) {
      ThemeUiUtils.logDebug("Blurs ColorTranslucentRender onDrawFrame", ColorRenderer.TAG);
      drawRenderer.engine.nativeRender(drawRenderer.engineHandle);
    }
    //dump
    {
      //create texture frame buffer
      ThemeUiUtils.logDebug("Blurs getTextureId" + owner.colorRenderer.getTextureId(), TAG);
      // Is 0 when the engine is null, in which case no texture is attached to the framebuffer.
      int texture =owner.colorRenderer.getTextureId();
      int[] framebuffers = new int[1];

      // Attaching the engine's texture as colour attachment 0 of a fresh framebuffer makes
      // glReadPixels read that texture's pixels.
      GLES20.glGenFramebuffers(1, framebuffers, 0);
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
      GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);

      //read data from frame buffer
      ByteBuffer bb = ByteBuffer.allocateDirect(owner.width * owner.height * 4);
      bb.order(ByteOrder.nativeOrder());
      GLES20.glReadPixels(0, 0, owner.width, owner.height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, bb);

      //create bitmap
      Bitmap bmp = null;
      // A null colour space means setColorParameter could not read one, so the
      // default-colour-space overload is used and hasAlpha is ignored.
      if (owner.colorSpace != null) {
        bmp = Bitmap.createBitmap(owner.width, owner.height, Bitmap.Config.ARGB_8888, owner.hasAlpha, owner.colorSpace);
      } else {
        bmp = Bitmap.createBitmap(owner.width, owner.height, Bitmap.Config.ARGB_8888);
      }
      // Resets the buffer position to zero so copyPixelsFromBuffer starts at the first pixel.
      bb.rewind();
      bmp.copyPixelsFromBuffer(bb);

      //release resource
      GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
      GLES20.glDeleteFramebuffers(1, framebuffers, 0);
      // Publishes a mutable copy so the temporary bitmap can be recycled right after.
      owner.outputBitmap = bmp.copy(bmp.getConfig(), true);
      bmp.recycle();
    }

    //复位
    ThemeUiUtils.logDebug("Blurs onPause" , TAG);
    ColorRenderer pauseRenderer = owner.colorRenderer;
    if (pauseRenderer.engine != null) {
      ThemeUiUtils.logDebug("Blurs ColorTranslucentRender onPause", ColorRenderer.TAG);
      pauseRenderer.engine.nativePause(pauseRenderer.engineHandle);
    }

    // release
    ThemeUiUtils.logDebug("Blurs release" , TAG);
    ColorRenderer releaseRenderer = owner.colorRenderer;
    if (releaseRenderer.engine != null) {
      ThemeUiUtils.logDebug("Blurs ColorTranslucentRender release", ColorRenderer.TAG);
      // Destroys the native engine after each dump; nulling the field makes later ColorRenderer
      // calls return early.
      releaseRenderer.engine.nativeDestroyEngine(releaseRenderer.engineHandle);
      releaseRenderer.engine = null;
    }
    releaseRenderer.engineHandle = 0L;

    ThemeUiUtils.logDebug("Blurs draw and dump end." , TAG);
    // Reached only if nothing above threw an unchecked exception; otherwise the waiting caller
    // returns after its timeout.
    doneLatch.countDown();
  }
}
