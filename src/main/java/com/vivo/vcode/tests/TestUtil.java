/*
 * Reads test switches from system properties and caches each in a lazily created AtomicBoolean.
 * Each property-backed getter reads its property on its first call, treating only the exact value
 * "yes" as on and a missing property as "no". Later calls return the cached value, so a property
 * changed with setprop takes effect only in a new process. setLogDebug forces debug and
 * log-sensitive modes on, and ExceptionRunnable throws on purpose.
 */
package com.vivo.vcode.tests;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.Keep;

import com.vivo.vcodecommon.RuleUtil;
import com.vivo.vcodecommon.SystemUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import java.util.concurrent.atomic.AtomicBoolean;

/*
 * 用于内部测试
 */
@Keep
public final class TestUtil {
    private static final String TAG = RuleUtil.genTag(TestUtil.class);
    // 测试shell命令 setprop persist.vcode.test.excep yes
    private static final String PROP_VCODE_TEST_EXCEPTION = "persist.vcode.test.excep";
    // 测试shell命令 setprop persist.vcode.test.logsensi yes
    private static final String PROP_VCODE_TEST_LOG_SENSITIVE = "persist.vcode.test.logsensi";
    // 测试shell命令 setprop persist.vcode.test yes
    private static final String PROP_VCODE_TEST = "persist.vcode.test";
    // 测试shell命令 setprop persist.vcode.inner.test yes
    private static final String PROP_VCODE_INNER_TEST = "persist.vcode.inner.test";

    /**
     * The three public action strings are built by appending a suffix to this prefix.
     */
    private static final String ACTION_PREFIX = "com.vivo.vcode.intent.action";
    public static final String ACTION_TEST_LOG_SENSITIVE = ACTION_PREFIX + ".TEST_LOG_SENSITIVE"; // 测试日志敏感度
    public static final String ACTION_CRASH_CORE_THREAD = ACTION_PREFIX + ".CRASH_CORE_THREAD"; // 让core线程异常崩溃
    public static final String ACTION_CRASH_NEW_THREAD = ACTION_PREFIX + ".CRASH_NEW_THREAD"; // 让新开启的线程异常崩溃

    /**
     * A null field means its value has not been read yet, and the matching getter creates it on
     * first use.
     */
    private static AtomicBoolean isExceptionTestMode;
    private static AtomicBoolean isTestMode;
    private static AtomicBoolean isLogSensitiveTestMode;
    private static AtomicBoolean isInnerTestMode;
    private static AtomicBoolean isDebugMode;

    public static boolean isDebugMode() {
        // Debug mode has no property behind it, so it stays false unless setLogDebug turns it on.
        if (isDebugMode == null) {
            isDebugMode = new AtomicBoolean(false);
        }
        return isDebugMode.get();
    }

    public static boolean isExceptionTestMode() {
        if (isExceptionTestMode == null) {
            isExceptionTestMode = new AtomicBoolean();
            // Only the exact string "yes" turns the mode on; "Yes" or "true" both read as off.
            isExceptionTestMode.set("yes".equals(SystemUtil.getSystemProperties(PROP_VCODE_TEST_EXCEPTION, "no")));
        }
        return isExceptionTestMode.get();
    }

    public static boolean isExceptionTestModeVerbose(Context context) {
        // When context is null this returns false without reading the property, because the Toast
        // below needs a context.
        boolean isExceptionTestMode = false;
        if (context != null) {
            isExceptionTestMode = TestUtil.isExceptionTestMode();
            if (!isExceptionTestMode) {
                LogUtil.i(TAG, "setprop persist.vcode.test.excep yes if need test exception event");
                // The hint is logged and shown only when the mode is off.
                Toast.makeText(context, "need to setprop yes:" + PROP_VCODE_TEST_EXCEPTION, Toast.LENGTH_LONG).show();
            }
        }
        return isExceptionTestMode;
    }

    public static boolean isInnerTestMode() {
        if (isInnerTestMode == null) {
            isInnerTestMode = new AtomicBoolean();
            isInnerTestMode.set("yes".equals(SystemUtil.getSystemProperties(PROP_VCODE_INNER_TEST, "no")));
        }
        return isInnerTestMode.get();
    }

    public static boolean isLogSensitiveTestMode() {
        if (isLogSensitiveTestMode == null) {
            isLogSensitiveTestMode = new AtomicBoolean();
            isLogSensitiveTestMode.set("yes".equals(SystemUtil.getSystemProperties(PROP_VCODE_TEST_LOG_SENSITIVE, "no")));
        }
        return isLogSensitiveTestMode.get();
    }

    public static boolean isTestMode() {
        if (isTestMode == null) {
            isTestMode = new AtomicBoolean();
            isTestMode.set("yes".equals(SystemUtil.getSystemProperties(PROP_VCODE_TEST, "no")));
        }
        return isTestMode.get();
    }

    /**
     * If this runs before isLogSensitiveTestMode is first called, the flag is already non-null, so
     * its property is never read and the mode stays true.
     */
    public static void setLogDebug() {
        if (isDebugMode == null) {
            isDebugMode = new AtomicBoolean();
        }
        if (isLogSensitiveTestMode == null) {
            isLogSensitiveTestMode = new AtomicBoolean();
        }
        isLogSensitiveTestMode.set(true);
        isDebugMode.set(true);
    }

    /**
     * Running it always ends in a RuntimeException that carries the reason; for example, reason
     * "core" gives the message "Exception Test:core".
     */
    @Keep
    public static class ExceptionRunnable implements Runnable {
        private final String mReason;

        public ExceptionRunnable(String reason) {
            mReason = reason;
        }

        @Override
        public void run() {
            LogUtil.i(TAG, "ExceptionRunnable run: " + mReason);
            throw new RuntimeException("Exception Test:" + mReason);
        }
    }
}
