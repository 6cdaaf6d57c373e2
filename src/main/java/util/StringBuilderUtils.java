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

    /**
     * Appends the four parts in order, so "a", "=", "1", "&" add "a=1&".
     */
    public static StringBuilder appendAll(StringBuilder sb, String a, String b, String c, String d) {
        return sb.append(a).append(b).append(c).append(d);
    }
}
