/*
 * Provides level-gated logging, dynamic-proxy creation and a lazily cached ConnectivityManager,
 * plus empty blur engine methods. Each log method builds its tag from the shared tag, adding '-'
 * and a caller tag when one is given, and writes through VLog only when isDebugEnabled allows that
 * level. createProxy funnels into createProxyWithHandler, which accepts interfaces only. The
 * ConnectivityManager sits in a static field, so a lookup by any instance serves all instances.
 * The lookup runs in the no-argument constructor or in getConnectivityManager.
 */
package ai.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.text.TextUtils;

import com.vivo.v5.common.service.InvokerBase;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Proxy;
import java.util.concurrent.CancellationException;

import app.settings.scroll.SpringEffectHelper2;
import app.share.ShareUtils;
import device.info.SystemPropertiesReader;
import text2.ConcatUtils;




import vivo.util.VLog;

/**
 * The overridden methods from the implemented interface do nothing, and prepare always returns false.
 */
public class SdkHelper implements com.vivo.vivoblurview.BlurEngine {

    /**
     * Log tag prefix. With a caller tag the parts are joined by '-', e.g. logVerbose("Net", m)
     * logs under "DalteTra-Net". The field is public and mutable, so reassigning it changes every
     * later log line.
     */
    public static String tag = "DalteTra";

    /**
     * Levels are low-bit masks, and a level is on only when all of its bits are set in debugFlags.
     * Verbose needs six bits (63), while error needs only two (3).
     */
    private static final int DEBUG_LEVEL_VERBOSE = 63;
    private static final int DEBUG_LEVEL_DEBUG = 31;
    private static final int DEBUG_LEVEL_INFO = 15;
    private static final int DEBUG_LEVEL_WARN = 7;
    private static final int DEBUG_LEVEL_ERROR = 3;
    /**
     * The default of 31 turns on debug, info, warn and error but not verbose: 31 & 63 = 31, which
     * is not 63.
     */
    public static int debugFlags = 31;

    public static ConnectivityManager connectivityManager;

    public static void logVerbose(String msgTag, String msg) {
        if (isDebugEnabled(DEBUG_LEVEL_VERBOSE)) {
            VLog.v(tag + '-' + msgTag, msg);
        }
    }

    public static void logDebug(String msg) {
        if (isDebugEnabled(DEBUG_LEVEL_DEBUG)) {
            VLog.d(tag, msg);
        }
    }

    public static void logDebugWithTag(String msgTag, String msg) {
        if (isDebugEnabled(DEBUG_LEVEL_DEBUG)) {
            VLog.d(tag + '-' + msgTag, msg);
        }
    }

    public static void logInfo(String msg) {
        if (isDebugEnabled(DEBUG_LEVEL_INFO)) {
            VLog.i(tag, msg);
        }
    }

    public static void logInfoWithTag(String msgTag, String msg) {
        if (isDebugEnabled(DEBUG_LEVEL_INFO)) {
            VLog.i(tag + '-' + msgTag, msg);
        }
    }


    public static void logError(String msg) {
        if (isDebugEnabled(DEBUG_LEVEL_ERROR)) {
            VLog.e(tag, msg);
        }
    }

    public static void logErrorWithTag(String msgTag, String msg) {
        if (isDebugEnabled(DEBUG_LEVEL_ERROR)) {
            VLog.e(tag + '-' + msgTag, msg);
        }
    }

    public static void logErrorWithThrowable(String msgTag, String msg, Throwable throwable) {
        if (isDebugEnabled(DEBUG_LEVEL_ERROR)) {
            VLog.e(tag + '-' + msgTag, msg, throwable);
        }
    }

    public static void logWarn(String msg) {
        if (isDebugEnabled(DEBUG_LEVEL_WARN)) {
            VLog.w(tag, msg);
        }
    }

    public static void logWarnWithTag(String msgTag, String msg) {
        if (isDebugEnabled(DEBUG_LEVEL_WARN)) {
            VLog.w(tag + '-' + msgTag, msg);
        }
    }

    /**
     * The mask is checked first. Failing that, the two system properties must read exactly "true"
     * and "1", and the "unknow" default for a missing property fails either test.
     */
    public static boolean isDebugEnabled(int requiredLevel) {
        if ((debugFlags & requiredLevel) == requiredLevel) {
            return true;
        }

        // also allowed when the debug property is set on a rooted device
        return TextUtils.equals("true",
                SystemPropertiesReader.getProperty("persist.daltetra.debug", "unknow"))
                && (TextUtils.equals("1",
                SystemPropertiesReader.getProperty("persist.sys.is_root", "unknow")));
    }


    /**
     * Reads the context from ShareUtils.getInstance() on every call; it can be null, which the
     * callers below check before use.
     */
    public Context getAppContext(){
        return ShareUtils.getInstance().context;
    }

    /**
     * Wraps impl in an InvokerBase handler. An impl that already is an InvocationHandler is
     * rejected with IllegalArgumentException. A null impl only logs a warning, and the proxy is
     * still created.
     */
    public static Object createProxy(Class cls, Object impl) {
        Object obj = null;
        if (null != impl && InvocationHandler.class.isInstance(impl)) {
            throw new IllegalArgumentException("invocation handler use createDetail");
        }
        if (null == impl) {
            SpringEffectHelper2.logWarning("ProxyService", cls + " create proxy with null obj");
        }
        obj = createProxyWithHandler(cls, new InvokerBase(impl));
        return obj;
    }

    /**
     * Uses SdkHelper's class loader. cls must be an interface because java.lang.reflect.Proxy
     * proxies only interfaces; any other class gets IllegalArgumentException.
     */
    public static Object createProxyWithHandler(Class cls, InvocationHandler handler) {
        if (cls.isInterface()) {
            return Proxy.newProxyInstance(SdkHelper.class.getClassLoader(), new Class[]{cls},
                    handler);
        }
        throw new IllegalArgumentException("class must be interface!");
    }

    /**
     * Leaves the shared connectivityManager as it is; getConnectivityManager fills it on first
     * use.
     */
    public SdkHelper(ConcatUtils concatUtils) {}

    /**
     * Overwrites the static connectivityManager whenever a context is available, so the newest
     * instance's lookup is the one all instances see.
     */
    public SdkHelper(){
        if (getAppContext() != null) {
            connectivityManager = (ConnectivityManager) getAppContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
        }
    }
    public static SdkHelper sInstance;

    public static boolean hasInitialized;
    public static boolean supportReport;
    public static boolean reportEnabled;
    public static long lastReportTime;


    /**
     * Lazy lookup: returns the cached manager if set, otherwise tries once more to fetch it. It
     * returns null while no context is available.
     */
    public ConnectivityManager getConnectivityManager() {
        if (null != connectivityManager) {
            return connectivityManager;
        }
        if (getAppContext() != null) {
            connectivityManager = (ConnectivityManager) getAppContext().getSystemService(
                    Context.CONNECTIVITY_SERVICE);
        }
        return connectivityManager;
    }

    @Override
    public void release() {

    }

    @Override
    public void blur(Bitmap bitmap, Bitmap bitmap2) {

    }

    @Override
    public boolean prepare(Context context, Bitmap bitmap, float v) {
        return false;
    }

}
