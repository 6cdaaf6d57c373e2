/*
 * Calls the android.os.Trace begin and end methods through reflection to mark synchronous and
 * async trace sections. Each Method is looked up on first use and cached in a static field. A
 * lookup that yields null is retried on the next call. Any exception is logged and swallowed, so
 * tracing never throws into the caller. The overloads without a tag argument use the fixed tag 8L.
 */
package com.evmerel.theme.utils;

import android.text.TextUtils;

import com.evmerel.theme.os.utils.ReflectionUnit;

import java.lang.reflect.Method;

public abstract class TraceUtils2 {

    /**
     * Cached reflective handles that stay null until a lookup returns a method. They are static
     * and shared by all callers.
     */
    public static Method traceBeginMethod;
    public static Method traceEndMethod;
    public static Method asyncTraceBeginMethod;
    public static Method asyncTraceEndMethod;

    /**
     * Async sections are matched by name and cookie, so asyncTraceEnd must receive the same
     * values.
     */
    public static void asyncTraceBegin(String str, int cookie) {
        asyncTraceBegin(8L, str, cookie);
    }

    public static void asyncTraceEnd(String str, int cookie) {
        asyncTraceEnd(8L, str, cookie);
    }

    public static void traceBegin(String str) {
        traceBegin(8L, str);
    }

    /**
     * Closes the section most recently opened by traceBegin on this thread, so begin and end calls
     * must nest in pairs.
     */
    public static void traceEnd() {
        traceEnd(8L);
    }

    public static void asyncTraceBegin(long j, String str, int cookie) {
        // An empty or null name returns before any reflection or invocation.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            if (asyncTraceBeginMethod == null) {
                Class<?> cls = Class.forName("android.os.Trace");
                // The long, String, int parameter types select this overload. If maybeGetMethod
                // returns null, the field stays null and this call does nothing.
                asyncTraceBeginMethod = ReflectionUnit.maybeGetMethod(cls, "asyncTraceBegin", Long.TYPE, String.class, Integer.TYPE);
            }
            if (asyncTraceBeginMethod != null) {
                // The method is static, so the receiver is null. The primitive arguments are boxed
                // to fit the reflective invoke.
                asyncTraceBeginMethod.invoke(null, j, str, cookie);
            }
        } catch (Exception e) {
            ThemeLog.error("TraceUtils", "asyncTraceBegin Exception ", e);
        }
    }

    public static void asyncTraceEnd(long j, String str, int cookie) {
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            if (asyncTraceEndMethod == null) {
                Class<?> cls = Class.forName("android.os.Trace");
                asyncTraceEndMethod = ReflectionUnit.maybeGetMethod(cls, "asyncTraceEnd", Long.TYPE, String.class, Integer.TYPE);
            }
            if (asyncTraceEndMethod != null) {
                asyncTraceEndMethod.invoke(null, j, str, cookie);
            }
        } catch (Exception e) {
            ThemeLog.error("TraceUtils", "asyncTraceEnd Exception ", e);
        }
    }

    public static void traceBegin(long j, String str) {
        // An empty or null name returns before any lookup, so no section is opened.
        if (TextUtils.isEmpty(str)) {
            return;
        }
        try {
            if (traceBeginMethod == null) {
                Class<?> cls = Class.forName("android.os.Trace");
                traceBeginMethod = ReflectionUnit.maybeGetMethod(cls, "traceBegin", Long.TYPE, String.class);
            }
            if (traceBeginMethod != null) {
                traceBeginMethod.invoke(null, j, str);
            }
        } catch (Exception e) {
            ThemeLog.error("TraceUtils", "traceBegin Exception ", e);
        }
    }

    /**
     * Unlike the begin methods, there is no name to check, so the reflective end call is always
     * attempted.
     */
    public static void traceEnd(long j) {
        try {
            if (traceEndMethod == null) {
                Class<?> cls = Class.forName("android.os.Trace");
                traceEndMethod = ReflectionUnit.maybeGetMethod(cls, "traceEnd", Long.TYPE);
            }
            if (traceEndMethod != null) {
                traceEndMethod.invoke(null, j);
            }
        } catch (Exception e) {
            ThemeLog.error("TraceUtils", "traceEnd Exception ", e);
        }
    }
}
