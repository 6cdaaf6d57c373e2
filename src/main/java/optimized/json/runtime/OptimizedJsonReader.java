package optimized.json.runtime;

import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.google.gson.stream.JsonReader;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

/**
 * The name table that the generated fromJson$N methods read field names through. Every
 * generated type adapter is handed one shared instance with its Gson.
 */
public class OptimizedJsonReader {
    private static final Gson REFLECTIVE = new Gson();

    /**
     * Reads one JSON object into the given bean: every field takes the value of the object Gson
     * reads, which maps fields by their declared or @SerializedName names. The caller's Gson may
     * hold the generated adapter itself, so Gson's own field mapping is used.
     */
    public static void read(Gson gson, JsonReader in, Object bean) {
        Object parsed = REFLECTIVE.fromJson(in, bean.getClass());
        if (parsed == null) {
            return;
        }
        for (Class<?> c = bean.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers()) || Modifier.isTransient(field.getModifiers()) || field.isSynthetic()) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(bean, field.get(parsed));
                } catch (IllegalAccessException e) {
                    throw new JsonIOException(e);
                }
            }
        }
    }
}
