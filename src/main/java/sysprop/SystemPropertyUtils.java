package sysprop;

import java.lang.reflect.Method;

/** Reads a system property (android.os.SystemProperties, through reflection). */
public final class SystemPropertyUtils {
    private SystemPropertyUtils() {
    }

    /** The property's value, or def when it is unset or cannot be read. */
    public static String get(String key, String def) {
        try {
            Class<?> cls = Class.forName("android.os.SystemProperties");
            Method get = cls.getMethod("get", String.class, String.class);
            return (String) get.invoke(null, key, def);
        } catch (Exception e) {
            return def;
        }
    }
}
