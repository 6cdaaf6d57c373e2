/*
 * Central logging and device-info helpers. Every log method checks isLogEnabled against a nested
 * bit mask, then forwards to VLog under the shared tag or under "tag-subTag". The class also
 * caches screen metrics and the overseas property in static fields. It checks whether a network is
 * available, maps init result codes to messages, and extracts a dataParseVer entry from a
 * parameter map. The caches are plain statics, filled on first use.
 */
package app.daltetra;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import sdk.init.TalviNia;

import com.vivo.daltetra.fbe.FbeCompat;

import java.util.Map;

import app.format.TextHelper;
import vivo.util.VLog;

/**
 * 日志工具类（含日志级别控制、海外判断等功能）
 * 说明：统一SDK日志输出格式，支持按级别控制
 */
public abstract class AiLog {
    // 日志标签（前缀）
    public static String tag = "DalteTra";

    // 日志级别常量（按二进制位定义，可通过位运算组合）
    private static final int ERROR_FLAG = 3; // 错误：0b00000011
    /**
     * The masks nest, each adding one bit to the one before, so isLogEnabled can test a level with
     * a single AND.
     */
    private static final int WARN_FLAG = 7; // 警告：0b00000111
    private static final int INFO_FLAG = 15; // 信息：0b00001111
    private static final int DEBUG_FLAG = 31; // 调试：0b00011111
    private static final int VERBOSE_FLAG = 63; // 详细：0b00111111

    // 日志级别（默认开启到调试级别）
    public static int logLevel = DEBUG_FLAG;

    // 海外标识（系统属性缓存，yes表示海外）
    public static String overseasFlag;

    // 屏幕分辨率缓存
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    public static final char[] emptyCharsFirst = new char[0];
    public static final char[] emptyCharsSecond = new char[0];

    /**
     * 初始化屏幕分辨率（首次使用时调用，避免重复获取）
     */
    public static void initScreenMetrics() {
        // A zero width marks the cache as unfilled; if no window manager is returned, the new
        // DisplayMetrics keeps 0 and the lookup repeats on the next call.
        if (screenWidth == 0){
            // 通过WindowManager获取屏幕参数
            TalviNia.getInstance();
            WindowManager windowManager = (WindowManager) FbeCompat.getGlobalContext().getSystemService("window");
            DisplayMetrics displayMetrics = new DisplayMetrics();
            if (windowManager != null) {
                windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            }
            screenHeight = displayMetrics.heightPixels;
            screenWidth = displayMetrics.widthPixels;
        }
    }

    /**
     * 检查网络是否可用
     *
     * @return true-可用；false-不可用
     */
    public static boolean isNetworkAvailable() {
        // 获取全局Context
        TalviNia.getInstance();
        Context context = FbeCompat.getGlobalContext();
        if (context != null) {
            // 检查网络状态权限
            if (context.checkSelfPermission("android.permission.ACCESS_NETWORK_STATE") != 0) {
                // A result other than 0 (PackageManager.PERMISSION_GRANTED) means the network
                // state cannot be read, so the method falls through to false.
                warn( "has no permission, can not judge network access");
            } else {
                ConnectivityManager manager = (ConnectivityManager) context.getSystemService("connectivity");
                NetworkInfo info = manager.getActiveNetworkInfo();
                // No active network gives null, which also ends in false, as does a null context.
                if (info != null) {
                    return info.isAvailable();
                }
            }

        }
        return false;
    }

    /**
     * 输出调试日志（Debug级别）
     *
     * @param paramMap 日志内容
     */
    public static void debug(String paramMap) {
        if (isLogEnabled(DEBUG_FLAG)) {
            VLog.d(tag, paramMap);
        }
    }

    /**
     * 处理初始化错误码，返回对应的错误提示
     *
     * @param errorCode 错误码
     * @return 错误提示
     */
    public static String describeInitCode(int errorCode) {
        // Any code not listed, such as 0 or 500, maps to the generic "init sdk failed".
        return switch (errorCode) {
            case 200 -> "success";
            case 10002 -> "init params illegal, userId is null";
            case 10001 -> "init params illegal, context is null";
            case 10003 -> "init params illegal, appId is null";
            case 10101 -> "init verity loadLibrary  error";
            case 10102 -> "init verity nativeVerify Exception";
            case 10103 -> "init verity no success";
            default -> "init sdk failed";
        };
    }

    /**
     * 输出信息日志（Info级别）
     *
     * @param paramMap 日志内容
     */
    public static void info(String paramMap) {
        if (isLogEnabled(INFO_FLAG)) {
            VLog.i(tag, paramMap);
        }
    }

    /**
     * 判断当前是否为海外应用
     *
     * @return true-海外；false-非海外
     */
    public static boolean isOverseas() {
        // The property is read once and cached; an unset or empty value stays empty, so it is
        // queried again on the next call.
        if (TextUtils.isEmpty(overseasFlag)){
            overseasFlag = SystemPropertyHelper.getSystemProperty("ro.vivo.product.overseas", "");
        }
        // Only the exact value "yes" counts as overseas.
        return "yes".equals(overseasFlag);
    }

    /**
     * 输出详细日志（Verbose级别）
     *
     * @param subTag 日志子标签
     * @param msg 日志内容
     */
    public static void verboseTagged(String subTag, String msg) {
        if (isLogEnabled(VERBOSE_FLAG)) {
            // Tagged variants join the shared tag and the subtag with "-", e.g. subTag
            // "HttpParamsUtils" logs under "DalteTra-HttpParamsUtils"; changing the public tag
            // changes every later log.
            VLog.v(tag + "-" + subTag, msg);
        }
    }

    /**
     * 输出警告日志（Warn级别）
     *
     * @param paramMap 日志内容
     */
    public static void warn(String paramMap) {
        if (isLogEnabled(WARN_FLAG)) {
            VLog.w(tag, paramMap);
        }
    }

    /**
     * 输出带子标签的警告日志（Warn级别）
     *
     * @param subTag 日志子标签
     * @param paramMap 日志内容
     */
    public static void warnTagged(String subTag, String paramMap) {
        if (isLogEnabled(WARN_FLAG)) {
            VLog.w(tag + "-" + subTag, paramMap);
        }
    }

    /**
     * 输出带子标签的调试日志（Debug级别）
     *
     * @param subTag 日志子标签
     * @param paramMap 日志内容
     */
    public static void debugTagged(String subTag, String paramMap) {
        if (isLogEnabled(DEBUG_FLAG)) {
            VLog.d(tag + "-" + subTag, paramMap);
        }
    }

    /**
     * 输出带子标签的信息日志（Info级别）
     *
     * @param subTag 日志子标签
     * @param paramMap 日志内容
     */
    public static void infoTagged(String subTag, String paramMap) {
        if (isLogEnabled(INFO_FLAG)) {
            VLog.i(tag + "-" + subTag, paramMap);
        }
    }

    /**
     * 输出错误日志（Error级别）
     *
     * @param paramMap 日志内容
     */
    public static void error(String paramMap) {
        if (isLogEnabled(ERROR_FLAG)) {
            VLog.e(tag, paramMap);
        }
    }

    /**
     * 输出带子标签的错误日志（Error级别）
     *
     * @param subTag 日志子标签
     * @param paramMap 日志内容
     */
    public static void errorTagged(String subTag, String paramMap) {
        if (isLogEnabled(ERROR_FLAG)) {
            VLog.e(tag + "-" + subTag, paramMap);
        }
    }

    /**
     * 输出带子标签和异常的错误日志（Error级别）
     *
     * @param subTag 日志子标签
     * @param paramMap 日志内容
     * @param throwable 异常对象
     */
    public static void errorWithThrowable(String subTag, String paramMap, Exception throwable) {
        if (isLogEnabled(ERROR_FLAG)) {
            // The tag is built from tag, "-" and subTag through TextHelper.appendThreeStrings, and
            // the exception is passed to VLog with the message.
            VLog.e(TextHelper.appendThreeStrings(new StringBuilder(), tag, "-", subTag), paramMap, throwable);
        }
    }

    /**
     * 判断指定级别的日志是否需要输出
     *
     * @param enabledFlag 目标日志级别
     * @return true-需要输出；false-不需要输出
     */
    public static boolean isLogEnabled(int enabledFlag) {
        // 按配置的日志级别判断
        if ((logLevel & enabledFlag) == enabledFlag){
            // Reached when every bit of enabledFlag is set in logLevel: with the default 31, ERROR
            // passes (31 & 3 = 3) but VERBOSE does not (31 & 63 = 31, not 63).
            return true;
        }

        // Otherwise logging is still on when persist.daltetra.debug is "true" and
        // persist.sys.is_root is "1"; a missing property reads as "unknow" and fails the match.
        // These properties are read on every call that fails the mask test.
        if (TextUtils.equals("true", SystemPropertyHelper.getSystemProperty("persist.daltetra.debug", "unknow"))){
            if (TextUtils.equals("1", SystemPropertyHelper.getSystemProperty("persist.sys.is_root", "unknow"))){
                return true;
            }
        }

        return false;
    }

    /**
     * 解析数据解析版本号（从参数中提取并移除）
     *
     * @param paramMap 接口参数（包含dataParseVer字段）
     * @return 数据解析版本号（默认1）
     */
    public static int getDataParseVersion(Map paramMap) {
        // Without the key the map is left untouched and 1 is returned.
        if (paramMap.containsKey("dataParseVer")) {
            int version = 1;
            try {
                // "2" gives 2; a null, non-numeric or non-String value throws inside the try, and
                // the default 1 is kept.
                version = Integer.parseInt((String) paramMap.get("dataParseVer"));
                debug("getDataParseVer, version:" + version);
            } catch (Exception e) {
                warn("getDataParseVer parse error!");
            }
            // The key is removed even when parsing failed, so the caller's map is changed in both
            // cases.
            paramMap.remove("dataParseVer"); // 移除参数避免影响后续请求
            return version;
        }
        return 1;
    }
}
