/*
 * Declares the static native entry points of the ThemeProcess library. Through them the Java side
 * pushes device, feature and clock configuration into native code and queries scaling values and
 * readiness flags. The static initializer loads the library when the class is first initialized,
 * so loading always happens before the first native call. If loading fails, class initialization
 * fails and none of these methods can be called. The class holds no Java state, and every return
 * value, including the long status codes, comes straight from native code.
 */
package com.vivo.themeprocess.vag.common;

import android.graphics.Bitmap;
import android.graphics.Rect;

import com.vivo.themeprocess.EngineParam;

public class NativeResMgr {

    public native static void nativeAsynWaitAndDestroy();

    public native static void nativeRelease();

    public native static int nativeGetMaxScaleValue();

    public native static int nativeGetMaxScaleValueAnim();

    public native static float nativeGetImageExpandParam();

    public native static int nativeGetSuckImgThumScaleRadio();

    public native static void nativeSetWideColorGamutSupportState(boolean isSupport);

    // 是否支持手势动效
    public native static boolean nativeIsHasGestureAnimation();

    // 透传参数给native
    public native static void nativeSetConfig(boolean dealWithHWAccException, boolean compareHighVivoVersion);

    /**
     * 是否支持LiveWallpaperBox jpg /png
     */
    public native static void nativeSetLiveWallpaperBoxSupportJPG(boolean isSupport);

    //设置是否支持动感模糊
    public native static void nativeSetSupportBlur(boolean supportBlur);

    /**
     * 是否3D壁纸的图层开启层间距模式
     */
    public native static void nativeSetShowMode(boolean isOpened);

    /**
     * Takes the device type as a plain int; PlayerStatus keeps its own copy of a device type
     * through setDeviceType.
     */
    public native static void nativeSetDeviceType(int type);

    /**
     * 是否使用移动的偏移总和
     */
    public native static boolean nativeIsGestureAnimationUseSumOffset();

    /**
     * 初始化panel自定义数字字体
     */
    public native static void nativeSetClockBmp(int orientationType, int filePcType, Bitmap bg, Bitmap mask);

    /**
     * 使用自定义数字字体，主副屏
     */
    public native static boolean nativeIsClockReady(int orientationType, int mClockNum);

    /**
     * Takes the same orientation and clock count arguments as nativeIsClockReady above.
     */
    public native static boolean nativeIsClock2Ready(int orientationType, int mClockNum);

    public native static long nativeSetClock2Param(EngineParam.Clock2Param param);

    /**
     * 将剪影锁屏、深度锁屏、彩蛋锁屏的UI设置到panelMgr中
     *
     * @param type         机型
     * @param orientation  主副屏
     * @param pos          UI的位置和大小
     * @return 0 表示成功，其他表示失败
     */
    public native static long nativeSetClockFormRect(int type, int orientation, Rect pos);

    /**
     * Has the same parameter shape as nativeSetClockFormRect above, and its long result comes from
     * native code.
     */
    public native static long nativeSetClockDofRect(int type, int orientation, Rect pos);

    /**
     * 设置时钟样式
     *
     * @param newBounds       模版堆数字/时间colon的UI大小和位置
     * @param easterEggStyle  彩蛋:style
     * @param easterEggColor  彩蛋：颜色
     * @param easterEggHeight 彩蛋：高度
     * @return 0 表示成功，其他表示失败
     */
    public native static long nativeSetClockStyle(int type, int orientation, Rect newBounds, int easterEggStyle, int easterEggColor, int easterEggHeight);

    /**
     * native设置系统版本
     */
    public native static void nativeSetOSVersion(int version);

    /**
     * 机型是否支持深度锁屏
     */
    public native static void nativeSetMachineDeepSuport(boolean isSupport);

    //设置折叠屏前后调谐的开关标记
    public native static void nativeSetMediateStatus(boolean enable);

    /**
     * 深度锁屏是否开启
     *
     * @param state
     */
    public native static void nativeSetXzjState(boolean state);

    //是否开启控件深度，感应功能
    public native static void nativeSetWidgetDepthEnable(boolean enable);

    //图片扩展，3D预览、3D编辑、静态3D壁纸设置
    public native static boolean nativeExpend3DImage(String path3DInput, Bitmap bmpInput, String path3DBack, Bitmap bmpBack,
                                                    boolean mIsInMultiWinMode,
                                                    String cfgFolder, String cfgName, boolean isRisePrompt);

    static {
        // Runs once when the class is initialized, before any declared method can execute; an
        // UnsatisfiedLinkError here shows up at the first use of the class.
        System.loadLibrary("ThemeProcess");
    }
}
