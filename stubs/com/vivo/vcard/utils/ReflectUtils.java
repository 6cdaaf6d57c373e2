package com.vivo.vcard.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import java.lang.reflect.Method;

// Stands in for com.vivo.vcard.utils.ReflectUtils of the vendor SDK, which the build lacks.
public class ReflectUtils {
    public static Object invokeMethod(Object p0, Method p1) { return null; }
    public static Method getMethod(Class p0, String p1, Class<?> p2, Class<?> p3) { return null; }
    public static Method getMethod(Class p0, String p1, Class<?> p2, Class<?> p3, Class<?> p4) { return null; }
    public static Object getMethod(Object p0, String p1) { return null; }
    public static Object getMethod(Object p0, String p1, Object p2) { return null; }
    public static Object invokeMethod(Object p0, Method p1, Context p2, long p3) { return null; }
    public static Object invokeMethod(Object p0, Method p1, String p2, int p3, String p4) { return null; }
    public static Object invokeMethod(Object p0, Method p1, Object p2) { return null; }
}
