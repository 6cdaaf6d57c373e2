package app.text;

/**
 * Builds a log message: the builder's text followed by each part in turn.
 */
public final class StringBuilderHelper {
    private StringBuilderHelper() {
    }

    public static String appendAll(StringBuilder builder, Object... parts) {
        for (Object part : parts) {
            builder.append(part);
        }
        return builder.toString();
    }
}
