package optimized.json.runtime;

import com.google.gson.Gson;
import com.google.gson.stream.JsonWriter;

/**
 * The name table that the generated toJson$N methods write field names through. Every generated
 * type adapter is handed one shared instance with its Gson.
 */
public class OptimizedJsonWriter {
    private static final Gson REFLECTIVE = new Gson();

    /**
     * Writes the bean's fields as one JSON object, by their declared or @SerializedName names.
     * The caller's Gson may hold the generated adapter itself, so Gson's own field mapping is used.
     */
    public static void write(Gson gson, JsonWriter out, Object bean) {
        REFLECTIVE.toJson(bean, bean.getClass(), out);
    }
}
