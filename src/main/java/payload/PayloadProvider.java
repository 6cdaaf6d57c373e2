package payload;

/**
 * Marker for a provider of request payload data.
 */
public interface PayloadProvider {
}
