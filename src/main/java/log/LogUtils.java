package log;

import android.util.Log;

/**
 * The app's log lines, written through android.util.Log under the caller's tag.
 */
public final class LogUtils {
    private LogUtils() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }

    /** Network lines go out at info level. */
    public static void http(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    /** Appends a, b, c to the builder and logs it under tag. */
    public static void i(StringBuilder sb, Object a, String b, Object c, String tag) {
        sb.append(a).append(b).append(c);
        Log.i(tag, sb.toString());
    }

    public static void v(String tag, String msg) {
        Log.v(tag, msg);
    }

    public static StringBuilder appendStrings(StringBuilder sb, Object a, String b, Object c, String d) {
        return sb.append(a).append(b).append(c).append(d);
    }
}
