/*
 * Gathers static helpers: reflective calls into non-public platform methods that switch a spring
 * over-scroll effect on list, scroll, RecyclerView and NestedScrollView widgets, class-name checks
 * for toolbar and title views, system-property and device-name lookups, string masking, gzip-aware
 * text reading, debug-gated logging, and saturating request counters in the reactive-streams
 * style. The spring path enters at setSpringEffect, which either invokes a per-widget method
 * directly or calls initSpringMethods and then setOverScrollerSpring on a scroller read from the
 * widget's private fields. Those steps share the static setSpringEffectMethod field, whose
 * signature depends on which branch last filled it, so initSpringMethods must run before
 * setOverScrollerSpring reads it. The reflective helpers catch exceptions instead of throwing;
 * where they return a value, failure shows as false, null or a default.
 */
package app.settings.scroll;

import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.HorizontalScrollView;
import android.widget.OverScroller;
import android.widget.ScrollView;

import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import com.vivo.v5.webkit.DebugFlags;
import com.vivo.v5.webkit.WebView;
import com.vivo.vcode.tests.TestUtil;
import com.vivo.vcodecommon.logcat.LogUtil;

import io.reactivex.internal.queue.SpscArrayQueue;
import io.reactivex.internal.queue.SpscLinkedArrayQueue;
import io.reactivex.internal.util.AtomicThrowable;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Queue;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;
import java.util.zip.GZIPInputStream;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CompletedExceptionally;
import kotlinx.coroutines.CompletedWithCancellation;
import kotlinx.coroutines.CoroutineContextKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import kotlinx.coroutines.internal.DispatchedContinuation;
import kotlinx.coroutines.internal.Symbol;



import vivo.util.VLog;



import torratra.LogThrottler;

import reactive.Subscriber;

import evroren.RxPlugins;

import app.sybenix.SybeNixLog;

import text2.ConcatUtils;

public class SpringEffectHelper2 {
    public static ExecutorService executorService;
    public static final int ZERO = 0;
    /**
     * Shared by every spring path and overwritten on each call: it holds a one-boolean widget
     * method after the list and scroll branch, or the OverScroller variant taking a Context and a
     * boolean after initSpringMethods.
     */
    public static Method setSpringEffectMethod;
    public static boolean springEnabled;
    /**
     * OverScroller method taking a Context and six doubles; stays null until initSpringMethods
     * finds it while paramsInitPending is true.
     */
    public static Method setSpringEffectParamMethod;
    /**
     * While true, the next initSpringMethods call looks up the parameter method; a successful
     * lookup clears it, so that lookup happens once.
     */
    public static boolean paramsInitPending;
    /**
     * Null means the brand has not been checked yet; after the first isVivoBrand call it holds
     * that result.
     */
    public static Boolean vivoBrandCache;
    

    /**
     * Matches the exact runtime class name, so a subclass of that toolbar returns false;
     * non-ViewGroup views, including null, fail the instanceof test first.
     */
    public static boolean isNavigationToolbar(View view) {
                if (view instanceof ViewGroup) {
            return "com.vivo.widget.navigation.widget.VToolbar".equals(view.getClass().getName());
        }
        return false;
    }

    /**
     * Concurrent first calls may each compute the value, but they store the same result, so later
     * reads agree.
     */
    public static boolean isVivoBrand() {
                Boolean cached = vivoBrandCache;
        if (cached != null) return cached;

        // Lower-casing lets upper- or mixed-case brand strings match the two lower-case names
        // below.
        String brand = Build.BRAND.toLowerCase();
        vivoBrandCache = "vivo".equals(brand) || "iqoo".equals(brand);
        return vivoBrandCache;
    }

    /**
     * Same exact-name test as isNavigationToolbar, against a different toolbar class.
     */
    public static boolean isVivoTitleToolbar(View view) {
                if (view instanceof ViewGroup) {
            view.getClass();
            return "com.vivo.widget.title.widget.VivoToolbar".equals(view.getClass().getName());
        }
        return false;
    }

    /**
     * The library WebView type is tested before the platform one; any other view, a null view or
     * an empty url makes this a no-op.
     */
    public static void loadUrlIfWebView(View view, String url) {
                if (view == null || TextUtils.isEmpty(url)) return;

        if (view instanceof WebView) {
            ((WebView) view).loadUrl(url);
        } else if (view instanceof android.webkit.WebView) {
            ((android.webkit.WebView) view).loadUrl(url);
        }
    }

    /**
     * Returns the product, or Long.MAX_VALUE when it overflows.
     */
    public static long multiplyCapped(long a, long b) {
        long c = a * b;
        // When both operands are below 2^31 the shift yields zero and the division is skipped,
        // since such a product is below 2^62. Example: 3,000,000,000 × 4,000,000,000 wraps, so c /
        // a differs from b and MAX_VALUE comes back.
        if ((a | b) >>> 31 != 0 && c / a != b) {
            return Long.MAX_VALUE;
        }
        return c;
    }

    /**
     * Rounds up to a power of two by shifting 1 past the highest set bit of value - 1. Example: 5
     * gives 4, which has 29 leading zeros, so 1 << 3 = 8; 8 gives 7, also 8; 1 gives 0, so 1 << 0
     * = 1.
     */
    public static int nextPowerOfTwo(int value) {
        return 1 << (32 - Integer.numberOfLeadingZeros(value - 1));
    }

    /**
     * A sum that goes negative is taken as overflow and pinned at Long.MAX_VALUE, e.g. MAX_VALUE -
     * 1 plus 5.
     */
    public static long addCapped(long a, long b) {
        long c = a + b;
        return c < 0 ? Long.MAX_VALUE : c;
    }

    /**
     * Returns false when a lookup or invoke fails and true for view types this method does not
     * handle. The three branches are list and scroll widgets, RecyclerView, and NestedScrollView.
     */
    public static boolean setSpringEffect(Context context, View view, boolean enable) {
        Field field;
        // These widgets are driven through a one-boolean setSpringEffect looked up on the matching
        // platform class, not through their scroller.
        if (view instanceof AbsListView || view instanceof ScrollView || view instanceof HorizontalScrollView) {
            boolean initialized = true;
            try {
                if (view instanceof AbsListView) {
                    setSpringEffectMethod = Class.forName("android.widget.AbsListView").getMethod("setSpringEffect", Boolean.TYPE);
                } else if (view instanceof ScrollView) {
                    setSpringEffectMethod = Class.forName("android.widget.ScrollView").getMethod("setSpringEffect", Boolean.TYPE);
                } else if (view instanceof HorizontalScrollView) {
                    setSpringEffectMethod = Class.forName("android.widget.HorizontalScrollView").getMethod("setSpringEffect", Boolean.TYPE);
                }
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder();
                sb.append("initMethod fail e: ");
                sb.append(e.getMessage());
                SybeNixLog.error("SpringEffectHelper", sb.toString());
                // A failed lookup makes the final result false even when the invoke below does not
                // throw.
                initialized = false;
            }
            if (setSpringEffectMethod != null) {
                try {
                    setSpringEffectMethod.invoke(view, Boolean.valueOf(enable));
                } catch (Exception e) {
                    StringBuilder sb = new StringBuilder();
                    sb.append("setSpringEffect e: ");
                    sb.append(e.getMessage());
                    SybeNixLog.error("SpringEffectHelper", sb.toString());
                    return false;
                }
            }
            // True only when the lookup succeeded and the invoke did not throw.
            return initialized;
        } else if (view instanceof RecyclerView) {
            boolean result = false;
            boolean methodsReady;
            // The instanceof test above guarantees a non-null RecyclerView here.
            RecyclerView recyclerView = view != null ? (RecyclerView) view : null;
            try {
                // Must run before setOverScrollerSpring so the shared method field holds the
                // OverScroller signature instead of a widget one.
                methodsReady = initSpringMethods();
                // The scroller lives two private levels down: the view's mViewFlinger object, then
                // that object's scroller field.
                Field declaredField = recyclerView.getClass().getDeclaredField("mViewFlinger");
                declaredField.setAccessible(true);
                Object flinger = declaredField.get(recyclerView);
                try {
                    // Tries mScroller first and falls back to mOverScroller when the first field
                    // is absent; if both are missing the outer catch logs and returns false.
                    field = flinger.getClass().getDeclaredField("mScroller");
                } catch (NoSuchFieldException e) {
                    field = flinger.getClass().getDeclaredField("mOverScroller");
                }
                field.setAccessible(true);
                Object scroller = field.get(flinger);
                if (scroller instanceof OverScroller) {
                    result = setOverScrollerSpring(context, (OverScroller) scroller, enable);
                } else {
                    // A scroller that is not an OverScroller cannot take the effect, so the result
                    // is whether initSpringMethods reported success.
                    result = methodsReady;
                }
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder();
                sb.append("flinger exception : ");
                sb.append(e.getMessage());
                SybeNixLog.error("SpringEffectHelper", sb.toString());
            }
            return result;
        } else if (!(view instanceof NestedScrollView)) {
            return true;
        } else {
            boolean result = false;
            boolean methodsReady;
            NestedScrollView nestedScrollView = view != null ? (NestedScrollView) view : null;
            try {
                // Same order as the RecyclerView branch, but the scroller field sits directly on
                // the NestedScrollView.
                methodsReady = initSpringMethods();
                Field declaredField;
                try {
                    declaredField = nestedScrollView.getClass().getDeclaredField("mScroller");
                } catch (NoSuchFieldException e) {
                    declaredField = nestedScrollView.getClass().getDeclaredField("mOverScroller");
                }
                declaredField.setAccessible(true);
                Object scroller = declaredField.get(nestedScrollView);
                if (scroller instanceof OverScroller) {
                    result = setOverScrollerSpring(context, (OverScroller) scroller, enable);
                } else {
                    result = methodsReady;
                }
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder();
                sb.append("nestedScrollView exception : ");
                sb.append(e.getMessage());
                SybeNixLog.error("SpringEffectHelper", sb.toString());
            }
            return result;
        }
    }

    /**
     * Applies the on/off switch, then, only when enabling and the parameter method is known, the
     * fixed spring parameters.
     */
    public static boolean setOverScrollerSpring(Context context, OverScroller overScroller, boolean enable) {
        boolean result = false;
        if (overScroller == (OverScroller) null) {
            return false;
        }
        boolean effectSet;
        Method method = setSpringEffectMethod;
        if (method != null) {
            try {
                // Uses the shared field, so the call fails if it still holds a one-boolean widget
                // method rather than the Context-and-boolean one.
                method.invoke(overScroller, context, Boolean.valueOf(enable));
                effectSet = true;
            } catch (Exception e) {
                SybeNixLog.error("SpringEffectHelper", "setSpringEffect e: " + e);
                effectSet = false;
            }
        } else {
            effectSet = false;
        }
        Method paramMethod = setSpringEffectParamMethod;
        if (paramMethod != null && enable) {
            try {
                // When this call runs, the result depends only on it, so a failure of the on/off
                // call above is not reported. Example: on/off throws, this succeeds, the method
                // returns true.
                paramMethod.invoke(overScroller, context, Double.valueOf(2.2d), Double.valueOf(1.0d), Double.valueOf(26.0d), Double.valueOf(176.0d), Double.valueOf(28.0d), Double.valueOf(176.0d));
                result = true;
            } catch (Exception e) {
                StringBuilder sb = new StringBuilder();
                sb.append("setSpringEffect e: ");
                sb.append(e.getMessage());
                SybeNixLog.error("SpringEffectHelper", sb.toString());
            }
        } else {
            // Disabling, or enabling without a parameter method, returns the outcome of the on/off
            // call alone.
            result = effectSet;
        }
        return result;
    }

    /**
     * Returns true only on the call that also finds the parameter method; once paramsInitPending
     * is cleared, later calls still refresh the shared field but return false.
     */
    public static boolean initSpringMethods() {
        Class cls;
        try {
            cls = Class.forName("android.widget.OverScroller");
            setSpringEffectMethod = cls.getMethod("setSpringEffect", Context.class, Boolean.TYPE);
            // If getDeclaredMethod throws here, paramsInitPending stays true and the next call
            // retries.
            if (paramsInitPending) {
                setSpringEffectParamMethod = cls.getDeclaredMethod("setSpringEffectParam", Context.class, Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE, Double.TYPE);
                paramsInitPending = false;
                return true;
            }
            return false;
        } catch (Exception e) {
            SybeNixLog.error("SpringEffectHelper", "initMethod fail e: " + e);
            return false;
        }
    }

    /**
     * Checks both title-view class names against the view's own class and then its direct
     * superclass only; a deeper ancestor does not match.
     */
    public static boolean isTitleView(View view) {
                if (view instanceof ViewGroup) {
            if ("com.vivo.common.BbkTitleView".equals(view.getClass().getName()) || "com.vivo.vivotitleview.BbkTitleView".equals(view.getClass().getName())) return true;
            String superName = null;
            Class superclass = view.getClass().getSuperclass();
            if (superclass != null) {
                superName = superclass.getName();
            }
            return "com.vivo.common.BbkTitleView".equals(superName) || "com.vivo.vivotitleview.BbkTitleView".equals(superName);
        }
        return false;
    }

    /**
     * Scales value - base by amount over the range width and never returns more than the unscaled
     * delta. Example: value 110, base 100, range 0 to 200, amount 50: delta 10, 10 × 50 / 200 =
     * 2.5, rounded to 3, below 10, so 3.
     */
    public static int scaleDelta(int value, int base, int rangeStart, int rangeEnd, int amount) {
        int delta = value - base;
        int round = Math.round((float) delta * amount / (rangeEnd - rangeStart));
        return round > delta ? delta : round;
    }

    /**
     * All three setters go through invokeDeclaredMethod with a primitive parameter class so the
     * lookup matches the primitive signature; failures are silently ignored.
     */
    public static void setPointerIcon(InputManager instance, int value) {
        invokeDeclaredMethod("android.hardware.input.InputManager", "setPointerIconType", int.class, instance, value);
    }
    public static void setInputTimeout(InputManager instance, int value) {
        invokeDeclaredMethod("android.hardware.input.InputManager", "setInputTimeout", int.class, instance, value);
    }
    public static void setInterceptPointerIcon(ViewGroup vg, boolean value) {
        invokeDeclaredMethod("android.view.ViewGroup", "interceptPointerIcon", boolean.class, vg, value);
    }
    /**
     * Null when the class or method is unavailable, or when the method itself returns null.
     */
    public static String getDeviceType() {
        Object result =  invokeNoArgMethod("android.util.FtDeviceInfo", "getDeviceType", null);
        if(result != null) {
            return (String)result;
        }else {
            return null;
        }
    }

    public static String maskEmailAddress(String str) {
                if (TextUtils.isEmpty(str) || !str.contains("@")) {
            return str;
        }
        try {
            String[] split = str.split("@");
            int length = split[0].length();
            if (length <= 3) {
                return str;
            }
            int keep = length - 3;
            return split[0].substring(0, keep > 4 ? 4 : keep) + "**" + split[0].substring(split[0].length() - 1) + "@" + split[1];
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * Replaces a centered run of up to four characters, at most half the length, with stars.
     * Example: "abcdefghij" has length 10, run min(5, 4) = 4 starting at (10 - 4) / 2 = 3, giving
     * "abc****hij"; "abc" becomes "a*c". Strings containing '@' go to maskEmailAddress instead.
     */
    public static String maskMiddle(String str) {
                if (TextUtils.isEmpty(str) || str.contains("@")) {
            return str;
        }
        try {
            int length = str.length();
            int min = Math.min(length / 2, 4);
            if (length < min + 1) {
                return "";
            }
            int start = (length - min) / 2;
            StringBuilder sb = new StringBuilder();
            sb.append(str.substring(0, start));
            for (int i = 0; i < min; i++) {
                sb.append("*");
            }
            sb.append(str.substring(start + min));
            return sb.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return str;
        }
    }

    /**
     * Peeks at the first two bytes to choose plain or gzip decoding, then reads the whole stream
     * as UTF-8 text; returns null if anything throws.
     */
    public static String readMaybeGzipText(InputStream inputStream) {
        String temp = null;
        try {
            BufferedInputStream bis = new BufferedInputStream(inputStream);
            // The mark lets reset() rewind past the peeked bytes, so the chosen reader still sees
            // the stream from its start.
            bis.mark(2);
            byte[] bytes = new byte[2];
            int read = bis.read(bytes);
            bis.reset();

            // bytes[1] is masked so a negative signed byte does not spread sign bits over the high
            // byte; a stream with one byte leaves bytes[1] at 0.
            int head = (bytes[0] << 8) | (bytes[1] & 0xFF);
            // gzip streams start with the bytes 1f 8b
            if (read != -1 && head == 0x1F8B) {
                inputStream = new GZIPInputStream(bis);
            } else {
                inputStream = bis;
            }

            InputStreamReader inputStreamReader = new InputStreamReader(inputStream, "utf-8");
            char[] chars = new char[100];
            StringBuffer stringBuffer = new StringBuffer();
            // Reads in 100-char chunks until read returns -1 at end of stream.
            while (true) {
                int len = inputStreamReader.read(chars);
                if (len <= 0) {
                    break;
                }
                stringBuffer.append(chars, 0, len);
            }
            temp = stringBuffer.toString();
            bis.close();
            inputStreamReader.close();
            inputStream.close();
            return temp;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Prefers the first property, then the second, then Build.MODEL; a property value not already
     * containing the brand word, in any case, gets it prepended.
     */
    public static String getDeviceModelName() {
        String deviceProductName = getSystemPropertyOrDefault("ro.vivo.internet.name", "unknown");
        if (TextUtils.isEmpty(deviceProductName) || "unknown".equals(deviceProductName)) {
            String deviceModel = getSystemPropertyOrDefault("ro.vivo.market.name", "unknown");
            if (!"unknown".equals(deviceModel) && !TextUtils.isEmpty(deviceModel)) {
                if (!deviceModel.toLowerCase().contains("vivo")) {
                    return ConcatUtils.concatTwo("vivo ", deviceModel);
                }
                return deviceModel;
            }
            return Build.MODEL;
        } else if (!deviceProductName.toLowerCase().contains("vivo")) {
            return ConcatUtils.concatTwo("vivo ", deviceProductName);
        } else {
            return deviceProductName;
        }
    }

    /**
     * Calls the hidden SystemProperties.get(String) by reflection; the default is returned both on
     * failure and when the property comes back null or empty.
     */
    public static String getSystemPropertyOrDefault(String prop, String defaultValue) {
        String result = defaultValue; // 将初始值赋为默认值
        try {
            Class<?> systemPropertiesClass = Class.forName("android.os.SystemProperties");
            Method getMethod = systemPropertiesClass.getMethod("get", String.class);
            result = (String) getMethod.invoke(null, prop);
        } catch(Exception e) {
            e.printStackTrace();
            // 不需要额外的 return 语句，因为 result 已经被赋为 defaultValue
        }
        // 如果 result 是 null 或者空字符串，则使用 defaultValue
        return (result == null || result.length() == 0) ? defaultValue : result;
    }

    /**
     * Puts alpha, scale, translation and rotation back to identity and centers the pivot.
     */
    public static void resetViewTransform(View view) {
        ViewCompat.setAlpha(view, 1.0f);
        ViewCompat.setScaleY(view, 1.0f);
        ViewCompat.setScaleX(view, 1.0f);
        ViewCompat.setTranslationY(view, 0.0f);
        ViewCompat.setTranslationX(view, 0.0f);
        ViewCompat.setRotation(view, 0.0f);
        ViewCompat.setRotationY(view, 0.0f);
        ViewCompat.setRotationX(view, 0.0f);
        // Integer division: a measured width of 101 puts the pivot at 50.
        ViewCompat.setPivotY(view, view.getMeasuredHeight() / 2);
        ViewCompat.setPivotX(view, view.getMeasuredWidth() / 2);
        // Only clears the interpolator and start delay on the view's animator.
        ViewCompat.animate(view).setInterpolator(null).setStartDelay(0L);
    }

    /**
     * All output goes under the fixed tag "WebV5", with the caller's tag folded into the text,
     * e.g. "Net >>> msg"; the outer check skips building that string when debug is off.
     */
    public static void logDebug(String tag, String msg) {
        String killerTag = "WebV5";
        if (DebugFlags.isDebug()) {
            msg = ConcatUtils.concatThree(tag, " >>> ", msg);
            if (DebugFlags.isDebug()) {
                VLog.d(killerTag, msg);
            }
        }
    }

    public static void logWarning(String tag, String msg) {
        String killerTag = "WebV5";
        if (DebugFlags.isDebug()) {
            msg = ConcatUtils.concatThree(tag, " >>> ", msg);
            if (DebugFlags.isDebug()) {
                VLog.w(killerTag, msg);
            }
        }
    }

    public static void logError(String tag, String msg) {
        String killerTag = "WebV5";
        if (DebugFlags.isDebug()) {
            msg = ConcatUtils.concatThree(tag, " >>> ", msg);
            if (DebugFlags.isDebug()) {
                VLog.e(killerTag, msg);
            }
        }
    }

    /**
     * Looks up a single-parameter method declared on the named class itself, not an inherited one,
     * forces access, and invokes it; any exception is dropped.
     */
    public static void invokeDeclaredMethod(String className, String methodName, Class parameterTypes, Object receiver, Object value) {
        try {
            Class clazz = Class.forName(className);
            Method method = clazz.getDeclaredMethod(methodName, parameterTypes);
            method.setAccessible(true);
            method.invoke(receiver, value);
        } catch (Exception e) {
            e.toString();
        }
    }

    /**
     * A null receiver suits static methods; failures and a null return both give null.
     */
    public static Object invokeNoArgMethod(String className, String methodName, Object receiver) {
        try {
            Class clazz = Class.forName(className);
            Method method = clazz.getDeclaredMethod(methodName);
            method.setAccessible(true);
            return method.invoke(receiver);
        } catch (Exception e) {
            e.toString();
        }
        return null;
    }

    /**
     * Logs when the shared LogThrottler instance allows the tag, or in the sensitive-log test mode
     * otherwise.
     */
    public static void logDebugIfAllowed(String tag, String msg) {
        LogThrottler instance = LogThrottler.SingletonHolder.INSTANCE;
        if (instance.shouldLog(tag)) {
            LogUtil.d(tag, msg);
        } else if (TestUtil.isLogSensitiveTestMode()) {
            LogUtil.d(tag, msg);
        }
    }

    public static void logInfo(String tag, String msg) {
        LogThrottler instance = LogThrottler.SingletonHolder.INSTANCE;
        if (instance.shouldLog(tag)) {
            LogUtil.i(tag, msg);
        } else if (TestUtil.isLogSensitiveTestMode()) {
            LogUtil.i(tag, msg);
        }
    }

    /**
     * Returns the value before the addition. Example: 5 plus 3 stores 8 and returns 5.
     * Long.MAX_VALUE is sticky: once stored, the loop exits without changing it, and a sum that
     * overflows is pinned there.
     */
    public static long addRequested(AtomicLong requested, long n) {
        long current;
        do {
            current = requested.get();
            if (current == Long.MAX_VALUE) {
                break;
            }
        } while (!requested.compareAndSet(current, addCapped(current, n)));
        return current;
    }

    /**
     * Like addRequested, but Long.MIN_VALUE is also left untouched and returned as is.
     */
    public static long addRequestedSigned(AtomicLong requested, long n) {
        long current;
        do {
            current = requested.get();
            if (current == Long.MIN_VALUE) {
                return Long.MIN_VALUE;
            }
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
        } while (!requested.compareAndSet(current, addCapped(current, n)));
        return current;
    }

    public static String getSystemPropertySafe(String key, String def) {
                String result = null;
        try {
            Class<?> clz = Class.forName("android.os.SystemProperties");
            Method method = clz.getMethod("get", String.class);
            result = (String) method.invoke(null, key);
        } catch (ClassNotFoundException e) {
            logError("ProxySystemUtils", "ClassNotFoundException, e is " + e);
        } catch (Exception e) {
            logError("ProxySystemUtils", "Exception, e is " + e);
        }

        if (!TextUtils.isEmpty(result)) {
            return result;
        }
        return def;
    }

    /**
     * Subtracts n and returns the new value. Example: 10 minus 4 stores and returns 6.
     * Long.MIN_VALUE and Long.MAX_VALUE are left unchanged.
     */
    public static long producedSigned(AtomicLong requested, long n) {
        long current;
        long updated;
        do {
            current = requested.get();
            if (current == Long.MIN_VALUE) {
                return Long.MIN_VALUE;
            } else if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            } else {
                long remaining = current - n;
                if (remaining >= 0) {
                    updated = remaining;
                } else {
                    // Producing more than requested is reported through RxPlugins rather than
                    // thrown, and the counter is clamped to 0. Example: 3 minus 5 gives -2,
                    // reported, and 0 is stored.
                    RxPlugins.reportUncaught(new IllegalStateException(androidx.recyclerview.widget.a_2.e("More produced than requested: ", remaining)));
                    updated = 0;
                }
            }
        } while (!requested.compareAndSet(current, updated));
        return updated;
    }
    /**
     * Same as producedSigned without the Long.MIN_VALUE case.
     */
    public static long produced(AtomicLong requested, long n) {
        long current;
        long updated;
        do {
            current = requested.get();
            if (current == Long.MAX_VALUE) {
                return Long.MAX_VALUE;
            }
            long remaining = current - n;
            if (remaining >= 0) {
                updated = remaining;
            } else {
                RxPlugins.reportUncaught(new IllegalStateException(androidx.recyclerview.widget.a_2.e("More produced than requested: ", remaining)));
                updated = 0;
            }
        } while (!requested.compareAndSet(current, updated));
        return updated;
    }

    /**
     * A single zero-length array that callers can reuse in place of allocating a new empty one.
     */
    public static final Continuation[] EMPTY_CONTINUATIONS = new Continuation[0];

    /**
     * Each Symbol is a distinct instance, so a reference comparison tells these markers apart from
     * ordinary values.
     */
    public static final Symbol REMOVED_TASK = new Symbol("REMOVED_TASK");

    public static final Symbol CLOSED_EMPTY = new Symbol("CLOSED_EMPTY");

    /**
     * Rethrows only these fatal error kinds and returns normally for anything else, leaving the
     * caller to handle it.
     */
    public static void rethrowFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw (VirtualMachineError) t;
        }
        if (t instanceof ThreadDeath) {
            throw (ThreadDeath) t;
        }
        if (t instanceof LinkageError) {
            throw (LinkageError) t;
        }
    }
    public static final Object CONDITION_FALSE = new Symbol("CONDITION_FALSE");

    public static final Object LIST_EMPTY = new Symbol("LIST_EMPTY");

    /**
     * Zero or negative input gives 0. The threshold is Long.MAX_VALUE / 1,000,000 truncated, so
     * inputs from it upward saturate to Long.MAX_VALUE instead of wrapping; 1,000 gives
     * 1,000,000,000.
     */
    public static final long millisToNanos(long millis) {
        if (millis <= 0L) {
            return 0L;
        }
        return millis >= 9223372036854L ? Long.MAX_VALUE : millis * 1000000;
    }

}
