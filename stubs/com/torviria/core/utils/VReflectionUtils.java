// Stands in for the UI core's VReflectionUtils (vendor library that no registry serves): reflection helpers through java.lang.reflect.
package com.torviria.core.utils;

import android.graphics.Canvas;
import android.view.View;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class VReflectionUtils {
    private static final String TAG = "VReflectionUtils";

    public static boolean isOverSeas() {
        return VRomVersionUtils.isOverSeas();
    }

    public static String getOsName() {
        return VRomVersionUtils.getCurrentOsName();
    }

    /** The field of that name declared by the object's class or one of its superclasses, made accessible. */
    public static Field getDeclaredField(Object target, String name) {
        for (Class<?> c = target != null ? target.getClass() : null; c != null; c = c.getSuperclass()) {
            try {
                Field field = c.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        VLogUtils.d(TAG, "getDeclaredField: no " + name);
        return null;
    }

    public static Object getDeclaredFieldValue(Object target, String name) {
        Field field = getDeclaredField(target, name);
        try {
            return field != null ? field.get(target) : null;
        } catch (IllegalAccessException e) {
            VLogUtils.e(TAG, "getDeclaredFieldValue " + name, e);
            return null;
        }
    }

    public static Method getDeclaredMethod(Object target, String name, Class<?>... parameterTypes) {
        for (Class<?> c = target != null ? target.getClass() : null; c != null; c = c.getSuperclass()) {
            try {
                Method method = c.getDeclaredMethod(name, parameterTypes);
                method.setAccessible(true);
                return method;
            } catch (NoSuchMethodException ignored) {
                // look in the superclass
            }
        }
        return null;
    }

    public static Object invokeMethod(Object target, String name, Class<?>[] parameterTypes, Object[] args) {
        Method method = getDeclaredMethod(target, name, parameterTypes);
        if (method == null) {
            VLogUtils.d(TAG, "invokeMethod: no " + name);
            return null;
        }
        try {
            return method.invoke(target, args);
        } catch (Exception e) {
            VLogUtils.e(TAG, "invokeMethod " + name, e);
            return null;
        }
    }

    /** Calls every public method of that name whose parameter count matches the arguments. */
    public static Object invokeMethodAll(Object target, String name, Object... args) {
        if (target == null) {
            return null;
        }
        Object result = null;
        for (Method method : target.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterTypes().length == args.length) {
                try {
                    result = method.invoke(target, args);
                } catch (Exception e) {
                    VLogUtils.d(TAG, "invokeMethodAll " + name + ": " + e);
                }
            }
        }
        return result;
    }

    public static Object newInstance(String className, Class<?>[] parameterTypes, Object[] args) {
        try {
            Constructor<?> constructor = Class.forName(className).getDeclaredConstructor(parameterTypes);
            constructor.setAccessible(true);
            return constructor.newInstance(args);
        } catch (Exception e) {
            VLogUtils.e(TAG, "newInstance " + className, e);
            return null;
        }
    }

    /** Sets the system night-mode treatment of a view (0 = none), where the framework offers it. */
    public static void setNightMode(View view, int mode) {
        invokeMethod(view, "setNightMode", new Class<?>[]{int.class}, new Object[]{mode});
    }

    public static void setCanvasNightMode(Canvas canvas, int mode) {
        invokeMethod(canvas, "setNightMode", new Class<?>[]{int.class}, new Object[]{mode});
    }
}
