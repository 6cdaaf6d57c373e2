package com.vivo.utils;

import java.lang.reflect.Field;

// Stands in for com.vivo.utils.ReflectionHelper of the vendor SDK, which the build lacks.
public class ReflectionHelper {
    /** The value of a static field of the named class, read by reflection; null when absent. */
    public static Object getStaticProperty(String className, String fieldName) {
        try {
            Field field = Class.forName(className).getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(null);
        } catch (Throwable e) {
            return null;
        }
    }
}
