package app.format;

/**
 * Log and text helpers of the preview utilities; the same behaviour as TextHelper's.
 */
public final class ErrorLogger {
    private ErrorLogger() {
    }

    public static void logExceptionError(Exception e, StringBuilder sb, String tag) {
        TextHelper.logExceptionError(e, sb, tag);
    }

    /** Appends value and the closing character and returns the text. */
    public static String appendAndClose(StringBuilder sb, Object value, char close) {
        return TextHelper.appendAndBuild(sb, value, close);
    }
}
