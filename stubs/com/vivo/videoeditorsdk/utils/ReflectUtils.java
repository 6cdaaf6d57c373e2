// Stands in for the vendor video editor SDK's com.vivo.videoeditorsdk.utils.ReflectUtils: calls a
// static method found by class name, method name and the classes of the arguments. Any failure
// is logged and gives null.
package com.vivo.videoeditorsdk.utils;

import android.util.Log;

import java.lang.reflect.Method;

public final class ReflectUtils {
    private static final String TAG = "ReflectUtils";

    private ReflectUtils() {
    }

    public static Object invokeStaticMethod(String className, String methodName, Object... args) {
        try {
            Class<?>[] types = new Class<?>[args.length];
            for (int i = 0; i < args.length; i++) {
                types[i] = args[i] == null ? Object.class : args[i].getClass();
            }
            Method method = Class.forName(className).getDeclaredMethod(methodName, types);
            method.setAccessible(true);
            return method.invoke(null, args);
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.w(TAG, "invokeStaticMethod " + className + "." + methodName + ": " + e);
            return null;
        }
    }
}
