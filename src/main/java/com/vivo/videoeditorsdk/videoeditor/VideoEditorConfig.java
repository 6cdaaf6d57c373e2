/*
 * Holds the editing SDK's global configuration as static state shared by every caller in the
 * process: the application context, output defaults, the aspect ratio, feature flags, LUT paths
 * and cached device properties. init is the setup entry point: it stores the context, starts codec
 * utilities, settles usage tracking, fills the platform macroblock budget and hands the context to
 * the boost manager. Many getters read Android debug system properties through reflection on
 * SystemProperties each time they are called, and fall back to off or 0 when a read fails. The
 * aspect setters all route through setViewPortRatio, so nRatio and mAspectRatioMode always change
 * together.
 */
package com.vivo.videoeditorsdk.videoeditor;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.vcode.Tracker;
import com.vivo.vcode.TrackerConfig;
import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.videoeditorsdk.boost.VBoostFrameworkManager;
import com.vivo.videoeditorsdk.computervision.FaceDetector;
import com.vivo.videoeditorsdk.utils.CodecUtils;
import com.vivo.videoeditorsdk.utils.EventTracker;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.ReflectUtils;
import com.vivo.videoeffect.videoprocess.VideoOffscreen;

import java.lang.reflect.Method;
import java.util.HashMap;

public final class VideoEditorConfig {
    /**
     * enableDebugLog reads this property through propertyEnable, and only the exact value "1"
     * turns debug logging on.
     */
    private static final String PROPERTY_ENABLE_DEBUG_LOG = "debug.videoeditor.enable.debug.log";
    private static String TAG = "VideoEditorConfig";
    /**
     * The four LUT_ names are keys meant for setLutPath and getLutPath; the map accepts any
     * string, so both calls must use the same spelling.
     */
    public static final String LUT_SDR_TO_HDR = "LUT_SDR_TO_HDR";
    public static final String LUT_HDR10_TO_HLG = "LUT_HDR10_TO_HLG";
    public static final String LUT_HLG_PREVIEW = "LUT_HLG_PREVIEW";
    public static final String LUT_P3_TO_HLG_BT2020 = "LUT_P3_TO_HLG_BT2020";
    public static final String SDKVersion = "v4.3.5.0";
    public static final String SDKBuildInfo = "master#8889fb1d6@2025-10-13_21:01:21";
    /**
     * Stays 0 until checkPlatformLimited, run from init, matches a platform name; that is the only
     * assignment in this class, and isLowLevelPlatform treats 0 as unknown.
     */
    public static long MAX_SUPPORT_MACROBLOCKS = 0;
    public static String ANDROIDASSETSFILEPREFIX = "file:///android_asset/";
    public static String ASSTESFILEPREFIX = "assets:/";

    public static final int AspectRatio_16v9 = 1;
    public static final int AspectRatio_1v1 = 2;
    public static final int AspectRatio_9v16 = 3;
    public static final int AspectRatio_2v1 = 4;
    public static final int AspectRatio_1v2 = 5;
    public static final int AspectRatio_4v3 = 6;
    public static final int AspectRatio_3v4 = 7;
    public static final int AspectRatio_21v9 = 8;
    public static final int AspectRatio_9v21 = 9;
    public static final int AspectRatio_UserDefine = 20;
    /**
     * Holds one of the AspectRatio_ constants; setViewPortRatio forces it to
     * AspectRatio_UserDefine, and because setAspectMode ends by calling setViewPortRatio, it reads
     * AspectRatio_UserDefine after either setter returns.
     */
    private static int mAspectRatioMode = AspectRatio_16v9;

    /**
     * Holds the application context stored by setContext, so it does not pin an activity; it is
     * null until setContext or init runs.
     */
    static Context mContext;

    /**
     * getVideoFrameRate returns this value, and setVideoFrameRate writes it without a range check.
     */
    public static int nVideoFrameRate = 25;
    public static int nAudioSampleRate = 48000;
    static int nAudioBitrate = 128000;
    /**
     * Viewport width-to-height ratio, starting at 16/9 (about 1.778); every aspect setter writes
     * it through setViewPortRatio.
     */
    static float nRatio = (float) 16 / 9;
    /**
     * Both maps are reused as tracking payloads, and each put replaces the same key, so a map
     * carries only the latest value when it is passed to Tracker.
     */
    static HashMap<String, String> VideoEditorConfig_AspectRatio = new HashMap();
    static HashMap<String, String> VideoEditorConfig_PackageName = new HashMap();
    static boolean bEnableFaceDetect = true;
    static String mAssetThemePath = "theme";
    static boolean isOnlyParseCurrentAspect = false;

    private static FaceDetector mFaceDetector = null;

    /**
     * Caches for system properties: null means not yet read (for the API level, -1 means not yet
     * read); getPlatformName and getDeviceName store "" on failure, so a failed read is not
     * retried.
     */
    static String platFormName = null;
    static String mDeviceName = null;
    static int mFirstAPILevel = -1;

    static boolean isOverseaOS = false;
    static boolean isEnableHDR = true;

    /**
     * Gates usage tracking in init and setViewPortRatio. It is false by default, and init can only
     * switch it off, so a caller that wants tracking must call setEnableVCode(true) before init.
     */
    private static boolean mEnableVCode = false;
    static boolean isEnableMoviePortrait = false;
    static boolean isEnableImprecisePreview = true;
    static boolean enableBrokenDecoderOnly = false;

    /**
     * LUT file paths keyed by name; getLutPath returns null for a name that was never set.
     */
    private static HashMap<String, String> cubeLutPathMap = new HashMap();

    // Sets the maximum supported macroblocks for known Qualcomm platforms
    private static void checkPlatformLimited() {
        // Only devices whose hardware string is "qcom" are checked. The name comes from
        // getPlatformName already upper-cased, and a name missing from the table leaves the field
        // unchanged, which is 0 on a first init.
        if (Build.HARDWARE.equalsIgnoreCase("qcom")) {
            String platformName = getPlatformName();
            if (!TextUtils.isEmpty(platformName)) {
                if (platformName.equalsIgnoreCase("SM8450")) {
                    MAX_SUPPORT_MACROBLOCKS = 7833600;
                } else if (platformName.equalsIgnoreCase("SM8350")) {
                    MAX_SUPPORT_MACROBLOCKS = 7776000;
                } else if (platformName.equalsIgnoreCase("SM8250") || platformName.equalsIgnoreCase("SDM870")) {
                    MAX_SUPPORT_MACROBLOCKS = 7776000;
                } else if (platformName.equalsIgnoreCase("SM8150")) {
                    MAX_SUPPORT_MACROBLOCKS = 3916800;
                } else if (platformName.equalsIgnoreCase("SM7325") || platformName.equalsIgnoreCase("SM6450") || platformName.equalsIgnoreCase("SM7550")) {
                    // For example, platform "SM7325" lands here with 1224000, which
                    // isLowLevelPlatform later counts as low level because it is at most 1944000.
                    MAX_SUPPORT_MACROBLOCKS = 1224000;
                } else if (platformName.equalsIgnoreCase("SM7250") || platformName.equalsIgnoreCase("SDM768")) {
                    MAX_SUPPORT_MACROBLOCKS = 1944000;
                } else if (platformName.equalsIgnoreCase("SM7150")) {
                    MAX_SUPPORT_MACROBLOCKS = 1216800;
                } else if (platformName.equalsIgnoreCase("SM7125")) {
                    MAX_SUPPORT_MACROBLOCKS = 1216800;
                } else if (platformName.equalsIgnoreCase("SM6375")) {
                    MAX_SUPPORT_MACROBLOCKS = 489600;
                } else if (platformName.equalsIgnoreCase("SM6225")) {
                    MAX_SUPPORT_MACROBLOCKS = 816000;
                } else if (platformName.equalsIgnoreCase("SM6150")) {
                    MAX_SUPPORT_MACROBLOCKS = 1216800;
                } else if (platformName.equalsIgnoreCase("SM6125")) {
                    MAX_SUPPORT_MACROBLOCKS = 1216800;
                } else if (platformName.equalsIgnoreCase("SM6115")) {
                    MAX_SUPPORT_MACROBLOCKS = 489600;
                } else if (platformName.equalsIgnoreCase("SM4350")) {
                    MAX_SUPPORT_MACROBLOCKS = 816000;
                } else if (platformName.equalsIgnoreCase("SM4250")) {
                    MAX_SUPPORT_MACROBLOCKS = 489600;
                } else if (platformName.equalsIgnoreCase("SDM845")) {
                    MAX_SUPPORT_MACROBLOCKS = 2073600;
                } else if (platformName.equalsIgnoreCase("SDM710") || platformName.equalsIgnoreCase("SDM712")
                        || platformName.equalsIgnoreCase("SDM670") || platformName.equalsIgnoreCase("SDM660")) {
                    MAX_SUPPORT_MACROBLOCKS = 972000;
                } else if (platformName.equalsIgnoreCase("SDM439")) {
                    MAX_SUPPORT_MACROBLOCKS = 244800;
                }
            }
        }
    }

    /**
     * The dump flags share one pattern: read a debug property with an empty default and report
     * true only for exactly "1". An unset property, any other value such as "true", or a thrown
     * exception all give false.
     */
    public static boolean dumpMovieEffectInput() {
        String property = "";
        try {
            property = (String) ReflectUtils.invokeStaticMethod("android.os.SystemProperties", "get",
                            "debug.videoeditor.enable.movieeffect.input", "");
        } catch (Exception e) {
            LogUtils.logErrorException("dumpMovieEffectInput error:", e, TAG);
        }
        boolean isEnable = false;
        if (!TextUtils.isEmpty(property)) {
            isEnable = property.equals("1");
        }
        return isEnable;
    }

    /**
     * Applies the same "1"-only rule as dumpMovieEffectInput, to the first-input dump property.
     */
    public static boolean dumpMovieEffectFirstInput() {
        String property = "";
        try {
            property = (String) ReflectUtils.invokeStaticMethod("android.os.SystemProperties", "get",
                    "debug.videoeditor.enable.movieeffect.first.input", "");
        } catch (Exception e) {
            LogUtils.logErrorException("dumpMovieEffectFirstInput error:", e, TAG);
        }
        boolean isEnable = false;
        if (!TextUtils.isEmpty(property)) {
            isEnable = property.equals("1");
        }
        return isEnable;
    }

    /**
     * Applies the same "1"-only rule, to the first-output dump property.
     */
    public static boolean dumpMovieEffectFirstOutput() {
        String property = "";
        try {
            property = (String) ReflectUtils.invokeStaticMethod("android.os.SystemProperties", "get",
                    "debug.videoeditor.enable.movieeffect.first.output", "");
        } catch (Exception e) {
            LogUtils.logErrorException("dumpMovieEffectFirstOutput error:", e, TAG);
        }
        boolean isEnable = false;
        if (!TextUtils.isEmpty(property)) {
            isEnable = property.equals("1");
        }
        return isEnable;
    }

    /**
     * Applies the same "1"-only rule, to the output dump property.
     */
    public static boolean dumpMovieEffectOutput() {
        String property = "";
        try {
            property = (String) ReflectUtils.invokeStaticMethod("android.os.SystemProperties", "get",
                    "debug.videoeditor.enable.movieeffect.output", "");
        } catch (Exception e) {
            LogUtils.logErrorException("dumpMovieEffectOutput error:", e, TAG);
        }
        boolean isEnable = false;
        if (!TextUtils.isEmpty(property)) {
            isEnable = property.equals("1");
        }
        return isEnable;
    }


    /**
     * Unlike the "1" flags, any non-empty value other than "false" enables this, so "0" or "no"
     * turn it on. The default "false" keeps it off when the property is unset, and a failed read
     * leaves "", which is also off.
     */
    public static boolean enableReprocessTagDump() {
        String property = "";
        try {
            property = (String) ReflectUtils.invokeStaticMethod("android.os.SystemProperties", "get",
                            "debug.videoeditor.enable.reprocess.tag.dump", "false");
        } catch (Exception e) {
            LogUtils.logErrorException("enableMovieEffectQueueRepeat error:", e, TAG);
        }
        boolean isEnable = false;
        if (!TextUtils.isEmpty(property)) {
            isEnable = !property.equals("false");
        }
        return isEnable;
    }

    /**
     * The default "true" keeps the repeat on when the property is unset. It turns off only for the
     * exact value "false", or when the reflective read throws, because the value then stays "" and
     * fails the isEmpty check.
     */
    public static boolean enableMovieEffectQueueRepeat() {
        String property = "";
        try {
            property = (String) ReflectUtils.invokeStaticMethod("android.os.SystemProperties", "get",
                    "debug.videoeditor.enable.queue.repeat", "true");
        } catch (Exception e) {
            LogUtils.logErrorException("enableMovieEffectQueueRepeat error:", e, TAG);
        }
        boolean isEnable = false;
        if (!TextUtils.isEmpty(property)) {
            isEnable = !property.equals("false");
        }
        return isEnable;
    }

    /**
     * There is no isEmpty guard, so an unset property makes parseInt("") throw. That case goes
     * through the catch, logs an error and returns 0, while "30" returns 30.
     */
    public static int getV3ExportFps() {
        int fps = 0;
        try {
            String property = (String) ReflectUtils.invokeStaticMethod("android.os.SystemProperties", "get",
                    "debug.videoeditor.v3.export.fps", "");
            fps = Integer.parseInt(property);
        } catch (Exception e) {
            LogUtils.logErrorException("getV3ExportFps error:", e, TAG);
        }
        // Logs the result on every call, including the 0 fallback.
        LogUtils.logInfoValue("getV3ExportFps fps:", fps, TAG);
        return fps;
    }

    /**
     * Applies the same "1"-only rule, to the V3 input dump property.
     */
    public static boolean getMovieEffectDumpV3Input() {
        String property = "";
        try {
            property = (String) ReflectUtils.invokeStaticMethod("android.os.SystemProperties", "get",
                    "debug.videoeditor.v3.dump.input", "");
        } catch (Exception e) {
            LogUtils.logErrorException("getMovieEffectDumpV3Input error:", e, TAG);
        }
        boolean isEnable = false;
        if (!TextUtils.isEmpty(property)) {
            isEnable = property.equals("1");
        }
        return isEnable;
    }

    /**
     * An empty value returns 0 without logging, "4" returns 4, and a non-numeric value is caught
     * and also gives 0; negative numbers pass through unchanged.
     */
    public static int getDebugMovieEffectOutPortCacheSize() {
        int size = 0;
        try {
            String property = (String) ReflectUtils.invokeStaticMethod("android.os.SystemProperties", "get",
                    "debug.videoeditor.movie.effect.output.size", "");
            if (!TextUtils.isEmpty(property)) {
                size = Integer.parseInt(property);
            }
        } catch (Exception e) {
            LogUtils.logErrorException("getDebugMovieEffectOutPortCacheSize error:", e, TAG);
        }
        return size;
    }

    /**
     * Parses the same way as getDebugMovieEffectOutPortCacheSize: empty or non-numeric values give
     * 0.
     */
    public static int getDebugQcomV3LoopInterval() {
        int interval = 0;
        try {
            String property = (String) ReflectUtils.invokeStaticMethod("android.os.SystemProperties", "get",
                    "debug.videoeditor.qcom.v3.loop.interval", "");
            if (!TextUtils.isEmpty(property)) {
                interval = Integer.parseInt(property);
            }
        } catch (Exception e) {
            LogUtils.logErrorException("getDebugQcomV3LoopInterval error:", e, TAG);
        }
        return interval;
    }

    /**
     * Parses the same way as the other integer debug getters: empty or non-numeric values give 0.
     */
    public static int getDebugMovieEffectBqSize() {
        int size = 0;
        try {
            String property = (String) ReflectUtils.invokeStaticMethod("android.os.SystemProperties", "get",
                    "debug.videoeditor.movie.effect.bq.size", "");
            if (!TextUtils.isEmpty(property)) {
                size = Integer.parseInt(property);
            }
        } catch (Exception e) {
            LogUtils.logErrorException("getDebugMovieEffectBqSize error:", e, TAG);
        }
        return size;
    }

    /**
     * Returns true, meaning downscale is disabled, only for exactly "1".
     */
    public static boolean getMovieEffectDisableDownscale() {
        String property = "";
        try {
            property = (String) ReflectUtils.invokeStaticMethod("android.os.SystemProperties", "get",
                    "debug.videoeditor.disable.downscale", "");
        } catch (Exception e) {
            LogUtils.logErrorException("getMovieEffectDisableDownscale error:", e, TAG);
        }
        boolean isEnable = false;
        if (!TextUtils.isEmpty(property)) {
            isEnable = property.equals("1");
        }
        return isEnable;
    }

    /**
     * Returns true, meaning the operating rate is disabled, only for exactly "1".
     */
    public static boolean getMovieEffectDisableOperatingRate() {
        String property = "";
        try {
            property = (String) ReflectUtils.invokeStaticMethod("android.os.SystemProperties", "get",
                    "debug.videoeditor.disable.operating.rate", "");
        } catch (Exception e) {
            LogUtils.logErrorException("getMovieEffectDisableOperatingRate error:", e, TAG);
        }
        boolean isEnable = false;
        if (!TextUtils.isEmpty(property)) {
            isEnable = property.equals("1");
        }
        return isEnable;
    }

    /**
     * Returns true, meaning lens flare is disabled, only for exactly "1".
     */
    public static boolean getMovieEffectDisableLensFlare() {
        String property = "";
        try {
            property = (String) ReflectUtils.invokeStaticMethod("android.os.SystemProperties", "get",
                    "debug.videoeditor.disable.lensflare", "");
        } catch (Exception e) {
            LogUtils.logErrorException("getMovieEffectDisableLensFlare error:", e, TAG);
        }
        boolean isEnable = false;
        if (!TextUtils.isEmpty(property)) {
            isEnable = property.equals("1");
        }
        return isEnable;
    }

    /**
     * Delegates to propertyEnable, which applies the same "1"-only rule but logs failures through
     * Logger rather than LogUtils.
     */
    public static boolean enableDebugLog() {
        return propertyEnable(PROPERTY_ENABLE_DEBUG_LOG);
    }

    /**
     * Reads "debug.data.block", which lies outside the debug.videoeditor prefix used by the other
     * flags; it is on only for "1".
     */
    public static boolean enableDataBlockDebug() {
        String property = "";
        try {
            property = (String) ReflectUtils.invokeStaticMethod("android.os.SystemProperties", "get",
                    "debug.data.block", "");
        } catch (Exception e) {
            LogUtils.logErrorException("dumpMovieEffectOutput error:", e, TAG);
        }
        boolean isEnable = false;
        if (!TextUtils.isEmpty(property)) {
            isEnable = property.equals("1");
        }
        return isEnable;
    }

    /**
     * On by default: an unset property reads "true", so only the exact value "false" disables it,
     * and a failed read leaves "", which is off.
     */
    public static boolean enableNvConvert() {
        String property = "";
        try {
            property = (String) ReflectUtils.invokeStaticMethod("android.os.SystemProperties", "get",
                            "debug.videoeditor.enable.movieeffect.convert", "true");
        } catch (Exception e) {
            LogUtils.logErrorException("enableNvConvert error:", e, TAG);
        }
        boolean isEnable = false;
        if (!TextUtils.isEmpty(property)) {
            isEnable = !property.equals("false");
        }
        return isEnable;
    }

    public static void init(Context context, String soPath) {
        Logger.i(TAG, "VideoEditorSDK Version:" + SDKVersion + ", BuildInfo:" + SDKBuildInfo
                + ", path:" + soPath);
        // Must run first, since getContext and getResource serve the context stored here; a null
        // context throws inside setContext before any other step.
        setContext(context);
        CodecUtils.init();

        String overseas = "";
        try {
            overseas = (String) ReflectUtils.invokeStaticMethod("android.os.SystemProperties", "get",
                    "ro.vivo.product.overseas", "");
        } catch (Exception e) {
            LogUtils.logErrorException("get ro.vivo.product.overseas error:", e, TAG);
        }
        // Only the exact value "no" changes anything, and it turns tracking off. Any other value,
        // or a failed read, leaves the flag as setEnableVCode last set it.
        if ("no".equals(overseas)) {
            VideoEditorConfig.setEnableVCode(false);
        }
        if (isEnableVCode()) {
            // Tracker configuration needs an Application. If both lookups in getCurApplication
            // fail, configuration is skipped, but the package-name event below is still sent.
            Application app = getCurApplication();
            String pkgName = context.getPackageName();
            if (app != null) {
                TrackerConfig.initByComponent(app, false,
                        new ModuleInfo("S739", "1000", "1.0.0.0", pkgName, 1));
            }
            // The package name replaces any earlier "app_name" entry in the shared map, and the
            // map becomes the event payload.
            VideoEditorConfig_PackageName.put("app_name", pkgName);
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10025,
                    VideoEditorConfig_PackageName));
        }

        // Until this runs, MAX_SUPPORT_MACROBLOCKS is 0, and isLowLevelPlatform can rely only on
        // the platform-name prefix.
        checkPlatformLimited();
        VBoostFrameworkManager.initContext(context);
    }

    public static void enableMoviePortrait(boolean mode) {
        LogUtils.logInfoFlag("MovieMode: ", mode, TAG);
        isEnableMoviePortrait = mode;
    }

    public static void enableImprecisePreview(boolean enable) {
        isEnableImprecisePreview = enable;
    }

    public static boolean isEnableImprecisePreview() {
        return isEnableImprecisePreview;
    }

    public static void enableBrokenDecoderOnly(boolean enable) {
        LogUtils.logInfoFlag("enableBrokenDecoderOnly: ", enable, TAG);
        enableBrokenDecoderOnly = enable;
    }

    public static boolean isEnableBrokenDecoderOnly() {
        return enableBrokenDecoderOnly;
    }

    public static boolean isEnableMoviePortrait() {
        return isEnableMoviePortrait;
    }

    /**
     * Accepts any value, including zero or a negative number, and returns true in every case.
     */
    public static boolean setVideoFrameRate(int frate) {

        nVideoFrameRate = frate;
        return true;
    }

    public static int getVideoFrameRate() {
        return nVideoFrameRate;
    }

    public static int getAudioEncodeBitrate() {
        return nAudioBitrate;
    }

    public static int getAudioSampleRate() {
        return nAudioSampleRate;
    }


    /**
     * Fixed modes recompute their ratio here, for example AspectRatio_9v16 gives 9/16 = 0.5625.
     * 16v9, user-defined and unknown codes return nRatio instead, and because the setters leave
     * the mode at AspectRatio_UserDefine, after any setter this returns nRatio.
     */
    public static float getAspectRatioInScreenMode() {
        float num = 1;
        float demo = 1;
        switch (mAspectRatioMode) {
            case AspectRatio_1v1:
                num = (float) 1;
                demo = (float) 1;
                break;
            case AspectRatio_9v16:
                num = (float) 9;
                demo = (float) 16;
                break;
            case AspectRatio_2v1:
                num = (float) 2;
                demo = (float) 1;
                break;
            case AspectRatio_1v2:
                num = (float) 1;
                demo = (float) 2;
                break;
            case AspectRatio_3v4:
                num = (float) 3;
                demo = (float) 4;
                break;
            case AspectRatio_4v3:
                num = (float) 4;
                demo = (float) 3;
                break;
            case AspectRatio_21v9:
                num = (float) 21;
                demo = (float) 9;
                break;
            case AspectRatio_9v21:
                num = (float) 9;
                demo = (float) 21;
                break;
            case AspectRatio_16v9:
            case AspectRatio_UserDefine:
            default:
                return nRatio;
        }
        return num / demo;
    }

    /**
     * Throws NullPointerException if called before setContext or init, since mContext starts null.
     */
    public static Resources getResource() {
        return mContext.getResources();
    }

    public static Context getContext() {
        return mContext;
    }

    public static void setContext(Context ctx) {
        // Storing getApplicationContext rather than ctx keeps this static field from holding a
        // caller's activity beyond its lifetime.
        mContext = ctx.getApplicationContext();
    }

    public static boolean isEnableFaceDetect() {
        return bEnableFaceDetect;
    }

    public static void setEnableFaceDetect(boolean bEnabled) {
        bEnableFaceDetect = bEnabled;
    }

    public static void setAssetThemePath(String path) {
        mAssetThemePath = path;
    }

    public static String getAssetThemePath() {
        return mAssetThemePath;
    }

    /**
     *  sets the relative path of asset theme store.
     *  @param path relative path in asset
     */
    public static final void setAssetStoreRootPath(String path) {
        ThemeLibrary.setAssetStoreRootPath(path);
    }

    public static final void setAssetInstallRootPath(String path) {
        ThemeLibrary.setAssetInstallRootPath(path);
    }

    /**
     * Accepts any ratio and marks the mode as user-defined. When tracking is on, it sends the
     * ratio as a float string, for example "1.7777778" for 16/9.
     */
    public static void setViewPortRatio(float ratio) {
        nRatio = ratio;
        // This overwrite also happens when setAspectMode calls in, so the specific mode code set
        // there does not survive.
        mAspectRatioMode = AspectRatio_UserDefine;
        if (isEnableVCode()) {
            VideoEditorConfig_AspectRatio.put("aspect_ratio", nRatio + "");
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10013, VideoEditorConfig_AspectRatio));
        }
        Logger.i(TAG, "setViewPortRatio " + ratio);
    }

    /**
     * Alias of getViewPortRatio; both return nRatio.
     */
    public static float getAspectRatio() {
        return getViewPortRatio();
    }

    public static float getViewPortRatio() {
        return nRatio;
    }

    /**
     * A null or empty property name returns false without any reflective call; a failed read is
     * logged together with the property name and gives false.
     */
    private static boolean propertyEnable(String property) {
        if (TextUtils.isEmpty(property)) {
            return false;
        }
        String value = "";
        try {
            value = (String) ReflectUtils.invokeStaticMethod("android.os.SystemProperties", "get",
                    property, "");
        } catch (Exception e) {
            Logger.e(TAG, "propertyEnable error:" + e + " property:" + property);
        }
        boolean isEnable = false;
        if (!TextUtils.isEmpty(value)) {
            isEnable = value.equals("1");
        }
        return isEnable;
    }

    /**
     * Returns the constant "16v9" regardless of mAspectRatioMode or nRatio.
     */
    public static String getAspectMode() {
        return "16v9";
    }

    /**
     * Maps a mode code to its ratio, and AspectRatio_UserDefine or any unknown code falls to 16/9.
     * For example, AspectRatio_21v9 (8) gives 21/9 ≈ 2.333, which goes to setViewPortRatio, and
     * that call then replaces the stored mode with AspectRatio_UserDefine.
     */
    public static void setAspectMode(int aspectMode) {
        mAspectRatioMode = aspectMode;
        float ratioNum = 1;
        float ratioDen = 1;
        switch (mAspectRatioMode) {
            case AspectRatio_16v9:
                ratioNum = (float) 16;
                ratioDen = (float) 9;
                break;
            case AspectRatio_1v1:
                ratioNum = (float) 1;
                ratioDen = (float) 1;
                break;
            case AspectRatio_9v16:
                ratioNum = (float) 9;
                ratioDen = (float) 16;
                break;
            case AspectRatio_2v1:
                ratioNum = (float) 2;
                ratioDen = (float) 1;
                break;
            case AspectRatio_1v2:
                ratioNum = (float) 1;
                ratioDen = (float) 2;
                break;
            case AspectRatio_3v4:
                ratioNum = (float) 3;
                ratioDen = (float) 4;
                break;
            case AspectRatio_4v3:
                ratioNum = (float) 4;
                ratioDen = (float) 3;
                break;
            case AspectRatio_21v9:
                ratioNum = (float) 21;
                ratioDen = (float) 9;
                break;
            case AspectRatio_9v21:
                ratioNum = (float) 9;
                ratioDen = (float) 21;
                break;
            default:
                ratioNum = (float) 16;
                ratioDen = (float) 9;
                break;

        }
        setViewPortRatio(ratioNum / ratioDen);
        // Logs the requested code, not the mode left stored after setViewPortRatio.
        LogUtils.logInfoValue("setAspectMode ", aspectMode, TAG);
    }

    public static void setEnableHDR(boolean enabled){
        isEnableHDR = enabled;
    }

    /**
     * Returns the flag as last set; it starts true.
     */
    public static boolean getEnableHDR(){
        return isEnableHDR;
    }

    public static void setFaceDetector(FaceDetector faceDetector){
        mFaceDetector = faceDetector;
    }

    public static FaceDetector getFaceDetector(){
        return mFaceDetector;
    }

    /**
     * 是否启用VCode，默认不启用
     */
    public static void setEnableVCode(boolean isEnableVCode){
        LogUtils.logInfoFlag("enableVCode ", isEnableVCode, TAG);
        mEnableVCode = isEnableVCode;
    }

    /**
     * 是否启用VCode，默认不启用
     */
    public static boolean isEnableVCode(){
        return mEnableVCode;
    }

    /**
     * 是否海外版，默认国内
     */
    public static void setUseForOversea(boolean isOverseaOS){
        LogUtils.logInfoFlag("setUseForOversea ", isOverseaOS, TAG);
        VideoEditorConfig.isOverseaOS = isOverseaOS;
    }

    /**
     * 是否海外版，默认国内
     */
    public static boolean isUseForOversea(){
        return isOverseaOS;
    }

    /**
     * Delegates to VideoOffscreen; nothing is cached here.
     */
    public static int getEffectLibVersion(){
        return VideoOffscreen.getAeLibVersion();
    }

    /**
     * Reads AspectRatio_UserDefine after any call to setAspectMode or setViewPortRatio, and the
     * initial AspectRatio_16v9 only if neither has been called.
     */
    public static int getmAspectRatioMode(){
        return mAspectRatioMode;
    }

    public static boolean getIsOnlyParseCurrentAspect() {
        return isOnlyParseCurrentAspect;
    }

    public static void setIsOnlyParseCurrentAspect(boolean isOnlyParseCurrentAspect) {
        VideoEditorConfig.isOnlyParseCurrentAspect = isOnlyParseCurrentAspect;
    }

    /**
     * Reads the device property once and caches it, and a thrown read caches "". If the read
     * returns null, the cache stays null and the next call reads again.
     */
    public static String getDeviceName() {
        if (mDeviceName == null) {
            try {
                mDeviceName = (String) ReflectUtils.invokeStaticMethod("android.os.SystemProperties",
                        "get", "ro.product.device", "");
            } catch (Exception e) {
                LogUtils.logErrorException("getDeviceName error:", e, TAG);
                mDeviceName = "";
            }
        }
        return mDeviceName;
    }

    public static String getPlatformName() {
        if (platFormName == null) {
            try {
                platFormName = (String) ReflectUtils.invokeStaticMethod("android.os.SystemProperties",
                            "get", "ro.vivo.product.platform", "");
                // Upper-casing gives checkPlatformLimited and the startsWith tests in
                // isLowLevelPlatform one case to match. A null result makes toUpperCase throw, and
                // the catch turns that into "".
                platFormName = platFormName.toUpperCase();
            } catch (Exception e) {
                LogUtils.logErrorException("getPlatformName error:", e, TAG);
                platFormName = "";
            }
        }
        return platFormName;
    }

    /**
     * -1 marks the level as unknown. An empty or unparsable property keeps -1, so the next call
     * reads again, and callers receive 0 instead; "30" is cached and returned as 30.
     */
    public static int getFirstAPILevel(){
        if (mFirstAPILevel == -1) {
            try {
                String level = (String) ReflectUtils.invokeStaticMethod("android.os.SystemProperties",
                        "get", "ro.board.first_api_level", "");
                mFirstAPILevel = Integer.parseInt(level);
            } catch (Exception e) {
                LogUtils.logErrorException("getPlatformName error:", e, TAG);
                mFirstAPILevel = -1;
            }
        }
        if (mFirstAPILevel != -1) {
            return mFirstAPILevel;
        } else {
            return 0;
        }
    }

    /**
     * Either of two tests is enough. A name starting with SM6 or SM4 (for example "SM6375") is low
     * level by prefix; otherwise a known budget of at most 1944000 counts, so "SM7250" at exactly
     * 1944000 is low level and "SM8450" at 7833600 is not. A device with an empty name and a
     * budget of 0 gets false.
     */
    public static boolean isLowLevelPlatform(){
        boolean islowLevel = false;
        String platformName = getPlatformName();
        if (!TextUtils.isEmpty(platformName)
                && (platformName.startsWith("SM6") || platformName.startsWith("SM4"))) {
            return true;
        } else if (MAX_SUPPORT_MACROBLOCKS > 0 && MAX_SUPPORT_MACROBLOCKS <= 1944000) {
            return true;
        }
        return islowLevel;
    }

    /**
     * A later put for the same name replaces the path. Storing null makes getLutPath return null,
     * the same as an unset name.
     */
    public static void setLutPath(String name, String path) {
        cubeLutPathMap.put(name, path);
    }

    public static String getLutPath(String name) {
        return cubeLutPathMap.get(name);
    }

    /**
     * Tries ActivityThread.currentApplication, then AppGlobals.getInitialApplication, and returns
     * null if both fail; each outcome is logged under the tag "fw_create".
     */
    public static Application getCurApplication() {

        // 获取 Application（方法一）
        Application app = null;
        try {
            Method method = Class.forName("android.app.ActivityThread").getDeclaredMethod("currentApplication");
            method.setAccessible(true);
            app = (Application) method.invoke(null);
            Log.d("fw_create","curApp class1:"+app);
        } catch (Exception e) {
            Log.d("fw_create","e:"+ e.toString());
        }

        // The second lookup runs only when the first returned null or threw.
        if (app != null) return app;

        // 获取 Application（方法二）
        try {
            Method method = Class.forName("android.app.AppGlobals").getDeclaredMethod("getInitialApplication");
            method.setAccessible(true);
            app = (Application) method.invoke(null);
            Log.d("fw_create","curApp class2:"+app);
        } catch (Exception e) {
            Log.d("fw_create","e:"+ e.toString());
        }
        return app;
    }
}
