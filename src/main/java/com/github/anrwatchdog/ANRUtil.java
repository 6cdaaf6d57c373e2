/*
 * Reads an Android system property through reflection and returns a default when it can't.
 * getSystemProperties uses getObjectMethod to load the hidden SystemProperties.get(String, String)
 * and invoke it statically.
 */
package com.github.anrwatchdog;

import java.lang.reflect.Method;

/**
 * anr相关的工具类
 */

public class ANRUtil {
    public static final String TAG = "ANRUtil";
    public static final String VERSION = "1.1.2";

    /*用于测试的key*/
    public static final String KEY_ANR_TEST = "vivo.anr.test";

    public static Method getObjectMethod(Class<?> cls, String methodName,
                                          Class<?>... parameterTypes) throws Exception {
        // getDeclaredMethod finds only methods declared on cls itself, not inherited ones, and
        // throws if none matches.
        Method method = cls.getDeclaredMethod(methodName, parameterTypes);
        method.setAccessible(true);
        return method;
    }

    /**
     * 获取系统属性，失败时返回默认值
     *
     * @param key 系统属性对应的key
     * @param def 获取系统属性的默认值
     */
    public static String getSystemProperties(String key, String def) {
        String result = def;
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Class<?>[] params = new Class<?>[]{String.class, String.class};
            Method method = getObjectMethod(cls, "get", params);
            // The receiver is null because get is static.
            result = (String) method.invoke(null, key, def);
        } catch (Exception e) {
            // Any failure, such as the class being absent off Android, yields def.
            result = def;
        }
        return result;
    }
}
