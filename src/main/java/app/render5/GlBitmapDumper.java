/*
 * Holds the shared offscreen rendering state: EGL handles, a HandlerThread with its
 * MessageDispatcher, one ColorRenderer, the output size and colour info, and the last rendered
 * bitmap. getHandler lazily creates the single instance, whose constructor starts the thread and
 * sends message 1 to the dispatcher. setColorTranslucent expands packed colours and scalars into
 * the array form that setColorParameter takes. setColorParameter scales the input, records its
 * colour space and alpha, posts a DumpTask to the handler thread and blocks up to one second for
 * it. initDisplay must run before initEgl, because initEgl uses the egl and eglDisplay values that
 * initDisplay sets.
 */
package app.render5;

import android.graphics.Bitmap;
import android.graphics.ColorSpace;
import android.graphics.RectF;
import android.opengl.EGL14;
import android.opengl.EGLExt;
import android.os.HandlerThread;
import android.util.Log;

import java.io.FileNotFoundException;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.khronos.egl.EGL10;
import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.egl.EGLContext;
import javax.microedition.khronos.egl.EGLDisplay;
import javax.microedition.khronos.egl.EGLSurface;

import app.dispatch4.MessageDispatcher;
import app.util.display.ThemeUiUtils;

public final class GlBitmapDumper {
  private static final String TAG = "DumpGLBitmap";

  /**
   * Volatile so the instance reference written inside the lock is visible to threads reading it.
   */
  public static volatile GlBitmapDumper instance = null; //单例模式

  public EGL10 egl = null; //surface manager
  public EGLContext eglContext = EGL10.EGL_NO_CONTEXT;
  public EGLDisplay eglDisplay = EGL10.EGL_NO_DISPLAY;
  public EGLSurface eglSurface = EGL10.EGL_NO_SURFACE;
  public HandlerThread thread = null;
  public MessageDispatcher handler = null;
  public ColorRenderer colorRenderer = null;
  public Bitmap outputBitmap = null;
  public int width = 0; //output width
  public int height = 0; //output height

  /**
   * Starts as sRGB and is replaced by the input bitmap's colour space on each setColorParameter
   * call, which may set it to null.
   */
  public ColorSpace colorSpace = ColorSpace.get(ColorSpace.Named.SRGB);
  /**
   * Used by DumpTask only when colorSpace is non-null.
   */
  public boolean hasAlpha = false; //bitmap is transparency or not

  /**
   * Creates only a renderer; no thread, dispatcher or EGL state is set up, and the argument is not
   * read.
   */
  public GlBitmapDumper(int ignored) {
    colorRenderer = new ColorRenderer();
  }

  public GlBitmapDumper() {
    egl = null;
    eglContext = EGL10.EGL_NO_CONTEXT;
    eglDisplay = EGL10.EGL_NO_DISPLAY;
    eglSurface = EGL10.EGL_NO_SURFACE;
    thread = null;
    handler = null;
    colorRenderer = null;
    outputBitmap = null;
    width = 0; //output width
    height = 0; //output height

    // The dispatcher gets this object and the new thread's looper, so posted tasks and messages
    // run on that thread; message 1 is queued at once.
    thread = new HandlerThread("DumpGLBitmapThread");
    thread.start();
    handler = new MessageDispatcher(this, thread.getLooper(), 14);
    handler.sendEmptyMessage(1);

    ThemeUiUtils.logDebug("Blurs DumpGLBitmap() end.", TAG);
  }

  /**
   * 单例类获取入口
   * @return 单例的Handler
   */
  public static MessageDispatcher getHandler() {
      // Both checks hold the same class lock, and so does static synchronized release, which calls
      // this method re-entrantly.
      synchronized (GlBitmapDumper.class) {
          if (instance == null) {
              synchronized (GlBitmapDumper.class) {
                  if (instance == null) {
                      instance = new GlBitmapDumper();
                  }
              }
          }
      }
      // Returns whatever handler the instance holds at this moment; reset sets that field to null.
      return instance.handler;
  }

  /**
   * 初始化EGL显示
   */
  public void initDisplay() {
    // Throws RuntimeException when no display is available or initialization fails; the
    // two-element array receives the EGL major and minor version.
    egl = (EGL10) EGLContext.getEGL();
    eglDisplay = egl.eglGetDisplay(EGL10.EGL_DEFAULT_DISPLAY);

    if (eglDisplay == EGL10.EGL_NO_DISPLAY) {
      throw new RuntimeException("Failed to get EGL display");
    }

    int[] version = new int[2];
    if (!egl.eglInitialize(eglDisplay, version)) {
      throw new RuntimeException("Failed to initialize EGL");
    }
  }

  /**
   * 初始化EGL
   * @param width 宽
   * @param height 高
   * @param version OpenGL ES版本号
   */
  public void initEgl(int width, int height, int version) {
    // version 3 or higher asks for configs that support both ES3 and ES2; anything lower asks for
    // ES2 only. Colour channels are 8 bits each, with 16-bit depth and 8-bit stencil.
    int[] config_attribs = {
      EGL10.EGL_RENDERABLE_TYPE, version >= 3 ? (EGLExt.EGL_OPENGL_ES3_BIT_KHR | EGL14.EGL_OPENGL_ES2_BIT) : EGL14.EGL_OPENGL_ES2_BIT,
      EGL10.EGL_BLUE_SIZE, 8,
      EGL10.EGL_GREEN_SIZE, 8,
      EGL10.EGL_RED_SIZE, 8,
      EGL10.EGL_ALPHA_SIZE, 8,
      EGL10.EGL_DEPTH_SIZE, 16,
      EGL10.EGL_STENCIL_SIZE, 8,
      EGL10.EGL_NONE
    };
    EGLConfig[] configs = new EGLConfig[1];
    int[] num_configs = new int[1];
    // Requests at most one matching config and uses the first slot.
    if (!egl.eglChooseConfig(eglDisplay, config_attribs, configs, 1, num_configs)) {
      throw new RuntimeException("Failed to choose EGL config");
    }
    EGLConfig config = configs[0];
    // Always requests client version 3, whatever the version argument; that argument only affects
    // config selection.
    int[] context_attribs = {
        EGL14.EGL_CONTEXT_CLIENT_VERSION, 3,//使用版本3.0
        EGL14.EGL_NONE
    };
    eglContext = egl.eglCreateContext(eglDisplay, config, EGL10.EGL_NO_CONTEXT,
      context_attribs);
    if (eglContext == EGL10.EGL_NO_CONTEXT) {
      throw new RuntimeException("Failed to create EGL context");
    }
    int[] surface_attribs = {
            EGL10.EGL_WIDTH, width, //获取宽
            EGL10.EGL_HEIGHT, height, //获取高
            EGL10.EGL_NONE //结束
    };
    // Pbuffer surface of width by height, so rendering happens offscreen with no window.
    eglSurface = egl.eglCreatePbufferSurface(eglDisplay, config, surface_attribs);
    if (eglSurface == EGL10.EGL_NO_SURFACE) {
      throw new RuntimeException("Failed to create EGL surface");
    }
    // Binds the context to the calling thread, so later GL calls on this thread, such as those in
    // DumpTask, use it.
    if (!egl.eglMakeCurrent(eglDisplay, eglSurface, eglSurface, eglContext)) {
      throw new RuntimeException("Failed to make EGL context current");
    }
  }

  /**
   * 复位
   */
  public void reset() {
    // Only drops references and installs a fresh ColorRenderer; no EGL or thread teardown call is
    // made here.
    eglContext = EGL10.EGL_NO_CONTEXT;
    eglDisplay = EGL10.EGL_NO_DISPLAY;
    eglSurface = EGL10.EGL_NO_SURFACE;
    thread = null;
    handler = null;
    colorRenderer = null;
    outputBitmap = null;
    width = 0; //output width
    height = 0; //output height

    colorRenderer = new ColorRenderer();
  }

  /**
   * 获取对象信息
   * @return Bitmap对象
   */
  public Bitmap getBitmap() {
    ThemeUiUtils.logDebug("Blurs getBitmap", TAG);
    return outputBitmap;
  }

  /**
   * 处理任务释放操作
   */
  public static synchronized void release() {
    ThemeUiUtils.logDebug("Blurs release DumpGLBitmap mInstance", TAG);
    if (instance == null) {
      ThemeUiUtils.logDebug("Blurs release mInstance is null", TAG);
      return;
    }
    MessageDispatcher handler = getHandler();
    handler.sendEmptyMessage(2);
  }

  /**
   * 设置参数，传输一堆参数到后台解析处理
   * @param nInputBitmap 输入Bitmap
   * @param isSupportBlur 是否支持模糊
   * @param bOpenSmartBlur 是否支持智能模糊
   * @param useGlass 是否支持毛玻璃
   * @param timeBlur 时间区域模糊程度
   * @param clockBitmap 时钟
   * @param rcClockPadding 时钟区域区间
   * @param timeMask1 时间区域颜色掩码1
   * @param timeMask2 时间区域颜色掩码2
   * @param timeOpacity 透明度
   * @param timeFusion 融合信息
   * @param timeSaturation 时间区域饱和度
   * @param widgetBlur 组件区域模糊程度
   * @param widgetBitmap 组件Bitmap
   * @param rcWidgetPadding 组件区域边距
   * @param widgetMask1 组件区域颜色掩码1
   * @param widgetMask2 组件区域颜色掩码2
   * @param widgetOpacity 透明度
   * @param widgetFusionType 融合信息
   * @param widgetSaturation 组件区域饱和度
   * @param width 宽
   * @param height 高
   */
  public void setColorParameter(Bitmap nInputBitmap, boolean isSupportBlur, boolean bOpenSmartBlur, boolean useGlass, float timeBlur, Bitmap clockBitmap, RectF rcClockPadding,
                                int[] timeMask1, int[] timeMask2, float[] timeOpacity, int[] timeFusion, float timeSaturation,
                                float widgetBlur, Bitmap widgetBitmap, RectF rcWidgetPadding, int[] widgetMask1, int[] widgetMask2, float[] widgetOpacity, int[] widgetFusionType, float widgetSaturation,
                                int width, int height) throws FileNotFoundException {
    ThemeUiUtils.logDebug("Blurs setColorParameter in", TAG);
    // Recreates the renderer only when the field is null, not when its engine was already
    // destroyed.
    if (colorRenderer == null) {
      colorRenderer = new ColorRenderer();
      ThemeUiUtils.logDebug("Blurs mColorRenderer is null, create again", TAG);
    }
    //输入图片的大小

    this.width = width;
    this.height = height;

    // Scales with filtering only when the size differs; for example a 540 by 1200 input with width
    // 1080 and height 2400 becomes a new 1080 by 2400 bitmap.
    Bitmap inputBitmap = (width == nInputBitmap.getWidth() && height == nInputBitmap.getHeight()) ? nInputBitmap
                    : Bitmap.createScaledBitmap(nInputBitmap, this.width, this.height, true);

    ThemeUiUtils.logDebug("Blurs size width: " + width + "  height: " + height
                         + " rcClock: " + rcClockPadding + " rcWidget: " + rcWidgetPadding,
                    TAG);
    try {
      // Any exception here is logged, and colorSpace and hasAlpha keep their previous values.
      colorSpace = inputBitmap.getColorSpace(); //可能返回null
      hasAlpha = inputBitmap.hasAlpha();
      ThemeUiUtils.logDebug("Blurs inputBitmap ColorSpace: " + ((colorSpace != null) ? colorSpace.getName() : "unknow") + " hasAlpha: " + hasAlpha, TAG);
    } catch (Exception e) {
      String msg = "Blurs inputBitmap exception:" + e.getMessage();
      ThemeUiUtils.logDebug(msg, TAG);
    }

    //交给渲染线程异步处理，并等待完成
    CountDownLatch doneSignal = new CountDownLatch(1);//检查计算状态
    // Posts to the singleton's handler, which is this object's handler when this object is the
    // instance.
    getHandler().post(new DumpTask(this, inputBitmap, isSupportBlur, bOpenSmartBlur, useGlass, timeBlur, clockBitmap, rcClockPadding,
                              timeMask1, timeMask2, timeOpacity, timeFusion, timeSaturation,
                              widgetBlur, widgetBitmap, rcWidgetPadding, widgetMask1, widgetMask2, widgetOpacity, widgetFusionType, widgetSaturation,
                              doneSignal));
    try {
      ThemeUiUtils.logDebug("Blurs dumpImages time set", TAG);
      // The boolean result is not checked; after a timeout execution continues and outputBitmap
      // keeps its current value.
      doneSignal.await(1000, TimeUnit.MILLISECONDS);
      if (outputBitmap != null) {
        ThemeUiUtils.logDebug("Blurs bitmapOut ColorSpace: " + outputBitmap.getColorSpace() + " hasAlpha: " + outputBitmap.hasAlpha(), TAG);
      }
    } catch (InterruptedException e) {
      String msg = "Blurs dumpImages exception:" + e.getMessage();
      Log.e(TAG, String.valueOf(msg));
    }
    ThemeUiUtils.logDebug("Blurs dumpImages end", TAG);
  }

  /**
   * 设置颜色分类信息
   * @param nInputBitmap 输入Bitmap
   * @param isSupportBlur 是否支持模糊
   * @param nScreenWidth 屏幕宽度
   * @param nScreenHeight 屏幕高度
   * @param nClockBitmap 时钟Bitmap
   * @param nRcClockPadding 时钟区域边距
   * @param nTimeColor 时钟区域颜色
   * @param nTimeOpecity 透明度
   * @param nTimeFusion 融合信息
   * @param nTimeSaturation 饱和度
   * @param nTimeBlur 时间区域模糊程度
   * @param bOpenSmartBlur 是否支持智能模糊
   * @param useGlass 是否支持毛玻璃
   * @param nWidgetBitmap 组件Bitmap
   * @param nRcWidgetPadding 组件边距
   * @param nWidgetMask 组件区域颜色掩码
   * @param  params  相关参数信息
   * @param nWidgetBlur 组件区域模糊程度
   * @return 输出Bitmap
   */
  public Bitmap setColorTranslucent(Bitmap nInputBitmap, boolean isSupportBlur, int nScreenWidth, int nScreenHeight,
                                    Bitmap nClockBitmap, RectF nRcClockPadding, int nTimeColor, float nTimeOpecity, int nTimeFusion, float nTimeSaturation, float nTimeBlur,
                                    boolean bOpenSmartBlur, boolean useGlass, Bitmap nWidgetBitmap, RectF nRcWidgetPadding, int nWidgetMask[], float[] params, int[] nWidgetType, float[] nWidgetSaturation,
                                    float nWidgetBlur) {
    ThemeUiUtils.logDebug("Blurs setColorTranslucent transform params", TAG);

    //时间区域偏色滤镜
    int mTimeMask1Origin = nTimeColor; //偏色filterMask[0]原始值
    // The alpha byte is dropped; for example 0xFF3366CC gives [51, 102, 204].
    int[] mTimeMask1 = splitRgb(mTimeMask1Origin);

    // The time area's second mask is always zero.
    int[] mTimeMask2 = {0,0,0};

    //时间区域不透明度混合
    float mTimeOpacityOrigin = nTimeOpecity;
    // Opacity and fusion go in the first of three slots, with the rest set to zero.
    float[] mTimeOpacity = {mTimeOpacityOrigin,0.0f,0.0f};

    //时间区域融合信息
    int mTimeFusionOrigin = nTimeFusion;
    int[] mTimeFusion = {mTimeFusionOrigin,0,0};

    //组件偏色
    //MaskColor
    int mWidgetMask1Origin = nWidgetMask[0];
    int[] widgetMask1 = splitRgb(mWidgetMask1Origin);
    int mWidgetMask2Origin =nWidgetMask[2];
    // nWidgetMask[1] is not read.
    int[] widgetMask2 = splitRgb(mWidgetMask2Origin);

    ThemeUiUtils.logDebug("Blurs setColorTranslucent inputBitmap: " + nInputBitmap +
                    " isSupportBlur: " + isSupportBlur + " bOpenSmartBlur: " + bOpenSmartBlur + " useGlass: " + useGlass + " screenWidth: " + nScreenWidth +
                    " screenHeight: " + nScreenHeight, TAG);
    ThemeUiUtils.logDebug("Blurs setColorTranslucent timeBlur: " + nTimeBlur +
                    " clockBitmap: " + nClockBitmap +
                    " clockRect: " + nRcClockPadding.toString() +
                    " mTimeMask1: " + Arrays.toString(mTimeMask1) +
                    " mTimeMask2: " + Arrays.toString(mTimeMask2) +
                    " mTimeOpacity: " + Arrays.toString(mTimeOpacity) +
                    " mTimeFusion: " + Arrays.toString(mTimeFusion) +
                    " timeSaturation: " + nTimeSaturation,
            TAG);

    ThemeUiUtils.logDebug("Blurs setColorTranslucent widgetBlur: " + nWidgetBlur +
                    " widgetBitmap: " + nWidgetBitmap +
                    " widgetRect: " + nRcWidgetPadding.toString() +
                    " mWidgetMask1: " + Arrays.toString(widgetMask1) +
                    " mWidgetMask2: " + Arrays.toString(widgetMask2)+
                    " widgetOptical: " + Arrays.toString(params)+
                    " widgetFusionType: " + Arrays.toString(nWidgetType)+
                    " widgetSaturation: " + nWidgetSaturation[0],
            TAG);

    try {

       setColorParameter(nInputBitmap, isSupportBlur, bOpenSmartBlur, useGlass, nTimeBlur,
                         nClockBitmap, nRcClockPadding,
                         mTimeMask1, mTimeMask2, mTimeOpacity, mTimeFusion, nTimeSaturation,
                         nWidgetBlur, nWidgetBitmap, nRcWidgetPadding,
                         widgetMask1, widgetMask2,
                         params,nWidgetType,nWidgetSaturation[0],
                         nScreenWidth, nScreenHeight
                        );

    } catch (FileNotFoundException e) {
      // The exception is printed and the current outputBitmap is still returned.
      e.printStackTrace();
    }
    return outputBitmap;
  }

  /**
   * 参数信息拆分分类
   * @param params  rgb信息
   * @return 拆分后的rgb信息
   */
  public static int[] splitRgb(int params) {
    int[] resultColor = new int[3];
    resultColor[0] = params >> 16 & 0xff;
    resultColor[1] = params >> 8 & 0xff;
    resultColor[2] = params & 0xff;

    return resultColor;
  }
}
