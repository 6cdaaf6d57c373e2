package com.vivo.vcard.utils;

import java.lang.reflect.Method;

// Stands in for com.vivo.vcard.utils.ReflectUtils of the vendor SDK, which the build lacks.
// Reflection helpers that answer null where the class or method is missing or the call fails.
public class ReflectUtils {
    public static Class<?> getClass(String className) {
        try {
            return Class.forName(className);
        } catch (Throwable e) {
            return null;
        }
    }

    // A declared or inherited public method of the class, made accessible.
    public static Method getMethod(Class<?> cls, String name, Class<?>... parameterTypes) {
        if (cls == null) {
            return null;
        }
        try {
            Method method;
            try {
                method = cls.getDeclaredMethod(name, parameterTypes);
            } catch (NoSuchMethodException e) {
                method = cls.getMethod(name, parameterTypes);
            }
            method.setAccessible(true);
            return method;
        } catch (Throwable e) {
            return null;
        }
    }

    // The method's result on target (null for a static method), or null when it cannot be called.
    public static Object invokeMethod(Object target, Method method, Object... args) {
        if (method == null) {
            return null;
        }
        try {
            return method.invoke(target, args);
        } catch (Throwable e) {
            return null;
        }
    }
}
