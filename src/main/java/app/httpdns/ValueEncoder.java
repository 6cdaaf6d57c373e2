package app.httpdns;

/**
 * Encodes a value into its string form.
 */
public interface ValueEncoder {
    String encode(Object value);
}
