package optimized.json.runtime;

/**
 * The name table that the generated toJson$N methods write field names through. Every generated
 * type adapter is handed one shared instance with its Gson.
 */
public class OptimizedJsonWriter {
}
