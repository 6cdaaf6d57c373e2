package util;

import java.lang.reflect.Field;

/**
 * Reads fields through reflection.
 */
public final class ReflectUtils {

    private ReflectUtils() {
    }

    /**
     * The value of the field declared by clazz on target, or null where the field is missing or unreadable.
     */
    public static Object getFieldValue(Class<?> clazz, String fieldName, Object target) {
        try {
            Field field = clazz.getDeclaredField(fieldName);
            field.setAccessible(true);
            return field.get(target);
        } catch (NoSuchFieldException | IllegalAccessException e) {
            return null;
        }
    }
}
