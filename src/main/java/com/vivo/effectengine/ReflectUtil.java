/*
 * Wraps Java reflection for a few platform calls: reading system properties through the hidden
 * android.os.SystemProperties.get, reading a static int field, invoking a named method on an
 * object, and calling setNightMode on a view. Each helper catches any exception, logs it through
 * LogUtil and falls back to the default value, -1 or null instead of throwing.
 */
package com.vivo.effectengine;

import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ReflectUtil {
    private static final String TAG = "ReflectUtil";

    public static String getSystemProperties(String key) {
        return getSystemProperties(key, "");
    }

    /**
     * The static get is invoked with a null receiver; any failure, such as the class not existing,
     * returns defValue.
     */
    public static String getSystemProperties(String key, String defValue) {
        try {
            return (String) getObjectMethod(Class.forName("android.os.SystemProperties"), "get", String.class,
                    String.class).invoke(null, key, defValue);
        } catch (Exception e) {
            LogUtil.w(TAG, "getSystemProperties exception, e = " + e);
            return defValue;
        }
    }

    /**
     * 获取类的变量值
     * @param className 类全路径
     * @param fieldName 变量名
     * @return 获取变量值
     */
    public static int getField(String className, String fieldName) {
        try {
            // The field must be static, since get takes null, and must hold an Integer; -1 is
            // returned on any failure.
            Field declaredField = Class.forName(className).getDeclaredField(fieldName);
            declaredField.setAccessible(true);
            return (Integer) declaredField.get(null);
        } catch (Exception e) {
            LogUtil.e(TAG, "getField Error : ", e);
            return -1;
        }
    }

    /**
     * Only methods declared on clazz itself are found, and setAccessible allows non-public ones;
     * NoSuchMethodException propagates to each caller's catch.
     */
    private static Method getObjectMethod(Class<?> clazz, String methodName, Class<?>... parameterTypes)
            throws NoSuchMethodException {
        Method declaredMethod = clazz.getDeclaredMethod(methodName, parameterTypes);
        declaredMethod.setAccessible(true);
        return declaredMethod;
    }

    /**
     * Parameter types come from each argument's runtime class, so a primitive parameter never
     * matches: passing 5 searches for Integer rather than int, and the call returns null. An empty
     * or null args selects the no-argument method.
     */
    public static Object processFun(Object obj, String name, Object... args) {
        try {
            Class<?> cls = obj.getClass();
            if (args == null) {
                return cls.getDeclaredMethod(name).invoke(obj);
            }
            Class<?>[] clsArr = new Class[args.length];
            for (int i = 0; i < clsArr.length; i++) {
                clsArr[i] = args[i].getClass();
            }
            Method method;
            try {
                method = cls.getDeclaredMethod(name, clsArr);
            } catch (NoSuchMethodException e) {
                cls.getSuperclass();
                method = null;
            }
            return method != null ? method.invoke(obj, args) : null;
        } catch (Exception e2) {
            LogUtil.e(TAG, "processFun", e2);
            return null;
        }
    }

    /**
     * Integer.TYPE selects the int overload of setNightMode; 0 is passed as is, and a view that is
     * not an instance of that class raises an exception that is caught and logged.
     */
    public static void reflectSetNightMode(View view) {
        if (view != null) {
            try {
                getObjectMethod(Class.forName("android.view.VivoBaseView"), "setNightMode", Integer.TYPE)
                        .invoke(view, 0);
            } catch (Exception e) {
                LogUtil.e(TAG, "reflectSetNightMode", e);
            }
        }
    }
}
