/*
 * Static logging facade over VLog: most methods build their tag as a prefix fixed at class load
 * plus the caller's tag, and log at the level their name shows. The static block sets TAG_PREFIX,
 * LOG_ENABLED and SENSITIVE_KEYS during class initialisation, before any method can run.
 * Network-related methods route text through maskSensitive, and the plain level methods replace
 * null content with empty text. The long-named methods and rep forward to the short ones.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;

import com.evmerel.theme.os.utils.ReflectionUnit;
import com.evmerel.theme.services.commercialize.AccountExService;
import com.evmerel.theme.services.commercialize.AccountService;

import app.format.TextHelper;
import router.ServiceLocator;
import vivo.util.VLog;

public abstract class ThemeLog {
    public static final String TAG_PREFIX;
    public static final boolean LOG_ENABLED;
    public static final String[] SENSITIVE_KEYS;

    // Masks device identifiers and the account open id in logged text.
    public static String maskSensitive(String message) {
        // Null or empty input yields an empty string, so the http and dir variants never pass null
        // to VLog.
        if (TextUtils.isEmpty(message)) return "";
        String masked = message;
        for (String key : SENSITIVE_KEYS) {
            // Each key is used as a case-insensitive regular expression, so only the key word
            // itself is replaced: deviceId=42 becomes the fixed marker word followed by =42.
            masked = masked.replaceAll("(?i)" + key, "weiyibiaoshi");
        }
        String imei = "";
        String imei2 = "";
        if (!TextUtils.isEmpty(imei)) masked = masked.replace(imei, "12345678912345");
        if (!TextUtils.isEmpty(imei2)) masked = masked.replace(imei2, "123456789");
        // Lookup failures in the account services are swallowed, so masking still returns the
        // key-masked text.
        try {
            String openId = "";
            if (DeviceTypeUtils.isOverseas()) {
                AccountExService s = ServiceLocator.getService(AccountExService.class);
                if (s != null) openId = s.getAccountOpenId();
            } else {
                AccountService s = ServiceLocator.getService(AccountService.class);
                if (s != null) openId = s.getAccountOpenId();
            }
            if (!TextUtils.isEmpty(openId)) masked = masked.replace(openId, "12345678912345");
        } catch (Exception ignored) {
        }
        return masked;
    }

    public static void nof(String TAG, String content) {
        // nof logs exactly as d does, with the same prefix and null guard.
        VLog.d(TextHelper.appendTwoStrings(new StringBuilder(), TAG_PREFIX, TAG), null != content ? content : "");
    }

    public static void d(String TAG, String content) {
        VLog.d(TextHelper.appendTwoStrings(new StringBuilder(), TAG_PREFIX, TAG), null != content ? content : "");
    }

    public static void d(String TAG, String content, Throwable e) {
        VLog.d(TextHelper.appendTwoStrings(new StringBuilder(), TAG_PREFIX, TAG), null != content ? content : "", e);
    }

    public static void nofv(String TAG, String content) {
        // The tag is concatenated directly and content passes through as given, null included;
        // nofi and nofe do the same.
        VLog.v(TAG_PREFIX + TAG, content);
    }

    public static void v(String TAG, String content) {
        VLog.v(TextHelper.appendTwoStrings(new StringBuilder(), TAG_PREFIX, TAG), null != content ? content : "");
    }

    public static void i(String TAG, String content) {
        VLog.i(TextHelper.appendTwoStrings(new StringBuilder(), TAG_PREFIX, TAG), null != content ? content : "");
    }

    public static void w(String TAG, String content) {
        VLog.w(TextHelper.appendTwoStrings(new StringBuilder(), TAG_PREFIX, TAG), null != content ? content : "");
    }

    public static void w(String TAG, String content, Throwable e) {
        VLog.w(TextHelper.appendTwoStrings(new StringBuilder(), TAG_PREFIX, TAG), null != content ? content : "", e);
    }

    public static void http(String TAG, String content) {
        // http and httpe log at debug and error level respectively after masking, and their
        // Throwable overloads mask the same way.
        VLog.d(TextHelper.appendTwoStrings(new StringBuilder(), TAG_PREFIX, TAG), maskSensitive(content));
    }

    public static void http(String TAG, String content, Throwable e) {
        VLog.d(TextHelper.appendTwoStrings(new StringBuilder(), TAG_PREFIX, TAG), maskSensitive(content), e);
    }

    public static void e(String TAG, String content) {
        VLog.e(TextHelper.appendTwoStrings(new StringBuilder(), TAG_PREFIX, TAG), null != content ? content : "");
    }

    public static void e(String TAG, String content, Throwable e) {
        VLog.e(TextHelper.appendTwoStrings(new StringBuilder(), TAG_PREFIX, TAG), null != content ? content : "", e);
    }

    public static void httpe(String TAG, String content) {
        VLog.e(TextHelper.appendTwoStrings(new StringBuilder(), TAG_PREFIX, TAG), maskSensitive(content));
    }

    public static void httpe(String TAG, String content, Throwable e) {
        VLog.e(TextHelper.appendTwoStrings(new StringBuilder(), TAG_PREFIX, TAG), maskSensitive(content), e);
    }

    public static void nofi(String TAG, String content) {
        VLog.i(TAG_PREFIX + TAG, content);
    }

    public static void nofe(String TAG, String content) {
        VLog.e(TAG_PREFIX + TAG, content);
    }

    // Splits long content into chunks of 1000 characters.
    public static void longLog(String TAG, String content) {
        // Any exception, including one from null content, is swallowed and ends logging silently.
        try {
            // The loop runs length/1000 + 1 times: 2500 characters give chunks 0-1000, 1000-2000
            // and 2000-2500, each logged through d.
            for (int i = 0; i <= content.length() / 1000; i++) {
                int start = i * 1000;
                int end = (i + 1) * 1000;
                if (end > content.length()) end = content.length();
                d(TAG, content.substring(start, end));
            }
        } catch (Exception e) {
        }
    }

    public static void nofe(String TAG, String content, Throwable e) {
        VLog.e(TAG_PREFIX + TAG, content, e);
    }

    /**
     * The long-named variants log like their short forms: debug as d, info as i, verbose as v,
     * warn as w and error as e.
     */
    public static void debug(String TAG, String content) {
        d(TAG, content);
    }

    public static void debug(String TAG, String content, Throwable e) {
        d(TAG, content, e);
    }

    public static void debugNoFormat(String TAG, String content) {
        d(TAG, content);
    }

    public static void info(String TAG, String content) {
        i(TAG, content);
    }

    public static void verbose(String TAG, String content) {
        v(TAG, content);
    }

    public static void warn(String TAG, String content) {
        w(TAG, content);
    }

    public static void warn(String TAG, String content, Throwable e) {
        w(TAG, content, e);
    }

    public static void error(String TAG, String content) {
        e(TAG, content);
    }

    public static void error(String TAG, String content, Throwable e) {
        e(TAG, content, e);
    }

    public static void printStackTrace() {
        Throwable tr = new Throwable();
        // Logs the current call stack at verbose level, tagged with the prefix alone.
        VLog.v(TAG_PREFIX, VLog.getStackTraceString(tr));
    }
    public static void dir(String TAG, String content) {
        // dir logs masked content at verbose level.
        VLog.v(TextHelper.appendTwoStrings(new StringBuilder(), TAG_PREFIX, TAG), maskSensitive(content));
    }

    public static boolean isLoggable(String TAG, int level) {
        // Returns the flag read at class load for every tag and level; both arguments are ignored.
        return LOG_ENABLED;
    }

    static {
        // The prefix is the fixed text plus -ex- for overseas devices or -im- otherwise.
        String pop = DeviceTypeUtils.isOverseas() ? "-ex-" : "-im-";
        TAG_PREFIX = "BBKTheme1".concat(pop);

        // The property is read once, and only the exact value yes enables logging.
        String v = ReflectionUnit.getSystemProperties("persist.sys.log.ctrl", "no");
        LOG_ENABLED = v.equals("yes");

        // These are the keys used by maskSensitive; a key added here is matched case-insensitively
        // as a regular expression, so regex metacharacters in it take effect.
        SENSITIVE_KEYS = new String[]{"imei", "deviceid", "openId"};
    }

    // Report (statistics) events log like d.
    public static void rep(String TAG, String content) {
        d(TAG, content);
    }
}
