package util;

/**
 * Small string-building and cast steps that several classes share.
 */
public final class Outlines {
    private Outlines() {
    }

    public static StringBuilder newBuilder(String str) {
        return new StringBuilder(str);
    }

    /** sb followed by value and c. */
    public static String appendIntCharToString(StringBuilder sb, int value, char c) {
        return sb.append(value).append(c).toString();
    }

    /** sb followed by value and str. */
    public static String appendIntStringToString(StringBuilder sb, int value, String str) {
        return sb.append(value).append(str).toString();
    }

    /** The item as the type the caller expects. */
    @SuppressWarnings("unchecked")
    public static <T> T castItem(Object item) {
        return (T) item;
    }
}
