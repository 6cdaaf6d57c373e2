package optimized.json.runtime;

/**
 * Marks the generated Gson type adapters of the JSON optimizer: each one writes and reads its
 * bean through the bean's generated toJson$N/fromJson$N pair.
 */
public interface OptimizedJsonBean {
}
