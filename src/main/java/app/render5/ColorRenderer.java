/*
 * Wraps one native ColorTranslucentRenderEngine and the handle it returns, so Java callers can
 * drive the native colour-translucent renderer. The constructor creates the engine. getTextureId
 * reads back the texture the engine renders into. setColorParams flattens the Java inputs and
 * forwards them, with each overlay bitmap's premultiplied flag, to the engine. DumpTask destroys
 * the engine and nulls it, and every method here returns early once engine is null.
 */
package app.render5;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.vivo.spacesystemblurdemoOS6.render.ColorTranslucentRenderEngine;

import java.io.FileNotFoundException;

import app.util.display.ThemeUiUtils;

//renderer for color translucent background
public final class ColorRenderer {
  static final String TAG = "ColorTranslucentRender";
  /**
   * DumpTask.run destroys the native engine and sets this to null, so null means released.
   */
  public ColorTranslucentRenderEngine engine = null;
  /**
   * Opaque handle from nativeCreateEngine, passed to every native call; DumpTask resets it to 0 on
   * release.
   */
  public long engineHandle = 0;

  // 是否预乘，默认不预乘
  public boolean clockPremultiplied = false;
  /**
   * Both flags keep their previous value when the matching bitmap is null, because they are only
   * overwritten for non-null bitmaps.
   */
  public boolean widgetPremultiplied = false;

  public ColorRenderer() {
    engine = new ColorTranslucentRenderEngine();
    engineHandle = engine.nativeCreateEngine();
    ThemeUiUtils.logDebug("Blurs ColorTranslucentRender nativeCreateEngine", TAG);
  }

  /**
   * 获取当前纹理对应id
   *
   * @return 纹理id，引擎已释放时返回0
   */
  public int getTextureId() {
    if (engine == null) {
      return 0;
    }
    ThemeUiUtils.logDebug("Blurs " + TAG + " getTextureId: " + engine.nativeGetTextureId(engineHandle), TAG);
    // Asks the engine a second time; the log line above makes its own native call.
    return engine.nativeGetTextureId(engineHandle);
  }


  /**
   * 设置参数并传给native引擎
   */
  public void setColorParams(Bitmap bitmapInput, boolean isSupportBlur, boolean bOpenSmartBlur, boolean useGlass, float timeBlur, Bitmap clockBitmap,
                             RectF rcClockPadding, int[] timeMask1, int[] timeMask2, float[] timeOpacity, int[] timeFusion, float timeSaturation, float widgetBlur,
                             Bitmap widgetBitmap, RectF rcWidgetPadding, int[] widgetMask1, int[] widgetMask2, float[] widgetOpacity, int[] widgetFusionType, float widgetSaturation,
                             int width, int height) throws FileNotFoundException {
    ThemeUiUtils.logDebug("Blurs " + TAG + " setColorParams bitmapInput: " + bitmapInput + " bmpClock: " + clockBitmap
                    + " bmpWidget: " + widgetBitmap + " width: " + width + " height: " + height,
            TAG);
    if (engine == null) {
      return;
    }

    //将bitmap的预乘属性传给jni
    if (clockBitmap != null) {
      clockPremultiplied = clockBitmap.isPremultiplied();
    }
    if (widgetBitmap != null) {
      widgetPremultiplied = widgetBitmap.isPremultiplied();
    }

    // Both padding rects must be non-null; they are flattened in left, top, right, bottom order
    // for the native side.
    float[] clockPadding = new float[] {rcClockPadding.left, rcClockPadding.top, rcClockPadding.right, rcClockPadding.bottom};
    float[] widgetPadding = new float[] {rcWidgetPadding.left, rcWidgetPadding.top, rcWidgetPadding.right, rcWidgetPadding.bottom};
    engine.nativeSetColorParams(engineHandle, bitmapInput, isSupportBlur, bOpenSmartBlur, useGlass, timeBlur, clockBitmap, clockPadding,
                                timeMask1, timeMask2, timeOpacity, timeFusion, timeSaturation, widgetBlur, widgetBitmap, widgetPadding,
                                widgetMask1, widgetMask2, widgetOpacity, widgetFusionType, widgetSaturation,
                                width, height, clockPremultiplied, widgetPremultiplied);
  }
}
