package util;

/**
 * Small helpers that start or extend a message builder.
 */
public final class StringBuilderUtils {
    private StringBuilderUtils() {
    }

    public static StringBuilder create(String start) {
        return new StringBuilder(start);
    }

    /** A builder holding prefix, the number and suffix, to which the caller appends the rest. */
    public static StringBuilder withInt(String prefix, int value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    public static StringBuilder withBoolean(String prefix, boolean value, String suffix) {
        return new StringBuilder(prefix).append(value).append(suffix);
    }

    /**
     * Appends the four parts in order, so "a", "=", "1", "&" add "a=1&".
     */
    public static StringBuilder appendAll(StringBuilder sb, String a, String b, String c, String d) {
        return sb.append(a).append(b).append(c).append(d);
    }
}
