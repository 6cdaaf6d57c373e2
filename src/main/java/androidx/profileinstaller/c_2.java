/*
 * Gathers stateless static helpers that join strings, append to a caller's StringBuilder and log
 * its text at a chosen level, compute small float formulas, and fill String maps used as reports.
 * Many methods have the same shape at different Log levels, or differ only in logging getMessage()
 * rather than the whole Throwable. k, l and m forward to j and build the same five-part builder.
 */
package androidx.profileinstaller;

import android.text.TextUtils;
import android.util.Log;

import com.evmerel.theme.common.ThemeItem;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The app's own shared snippets (log lines, string joins, report maps) that its callers reach
 * under this name. It is not a class of the profileinstaller library.
 */
public final class c_2 {
    private c_2() {
    }

    /** Logs text + value under tag and tells whether str is empty. */
    public static boolean A(String text, Object value, String tag, String str) {
        Log.d(tag, text + value);
        // The log line is written first, whatever str holds; TextUtils.isEmpty counts both null
        // and "" as empty.
        return TextUtils.isEmpty(str);
    }

    /** Linear step: start + value * part / whole. */
    public static float B(float value, float whole, float part, float start) {
        // Division runs before multiplication: value 3, whole 4, part 200 and start 10 give 0.75,
        // then 150, then 160. In float arithmetic, whole 0 gives infinity or NaN, not an
        // exception.
        return value / whole * part + start;
    }

    public static void C(Throwable e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        Log.e(tag, sb.toString());
    }

    public static void D(StringBuilder sb, Object value, String tag) {
        sb.append(value);
        Log.d(tag, sb.toString());
    }

    public static float a(float a, float b, float c, float d) {
        return a * b + c * d;
    }

    /** a * b + c; used as density * dp + 0.5f when rounding dp to pixels. a must not be null. */
    public static float b(Float a, float b, float c) {
        return a * b + c;
    }

    public static String c(Object value, String suffix) {
        return value + suffix;
    }

    public static String d(int value, StringBuilder sb) {
        // Integer.toHexString writes unsigned lowercase hex with no prefix, so 255 appends ff and
        // -1 appends ffffffff.
        sb.append(Integer.toHexString(value));
        return sb.toString();
    }

    public static String e(long time, SimpleDateFormat format) {
        return format.format(new Date(time));
    }

    public static String g(ThemeItem item, StringBuilder sb) {
        sb.append(item.getResId());
        return sb.toString();
    }

    public static String h(String str, int start, StringBuilder sb) {
        // Keeps the text from index start to the end; a start above the length throws
        // StringIndexOutOfBoundsException.
        sb.append(str.substring(start));
        return sb.toString();
    }

    public static StringBuilder i(String str) {
        return new StringBuilder(str);
    }

    public static StringBuilder j(String a, Object b, String c, Object d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder k(String a, Object b, String c, Object d, String e) {
        return j(a, b, c, d, e);
    }

    public static StringBuilder l(String a, Object b, String c, Object d, String e) {
        return j(a, b, c, d, e);
    }

    public static StringBuilder m(String a, Object b, String c, Object d, String e) {
        return j(a, b, c, d, e);
    }

    public static HashMap<String, String> n(String key1, String value1, String key2, String value2) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key1, value1);
        // When key2 equals key1, the second put replaces the first and leaves one entry holding
        // value2.
        map.put(key2, value2);
        return map;
    }

    public static void o(Throwable e, StringBuilder sb, String tag) {
        // Appends the Throwable itself, whose toString includes the class name, while C appends
        // only getMessage().
        sb.append(e);
        Log.e(tag, sb.toString());
    }

    public static void p(String a, Object b, String c, Object d, String tag) {
        Log.d(tag, a + b + c + d);
    }

    public static void q(String text, Object value, String tag) {
        Log.d(tag, text + value);
    }

    public static void r(String a, Object b, String c, Object d, String tag) {
        Log.i(tag, a + b + c + d);
    }

    public static void s(StringBuilder sb, Object value, String tag) {
        sb.append(value);
        Log.d(tag, sb.toString());
    }

    public static StringBuilder t(StringBuilder sb, Object a, String b, Object c, String d) {
        return sb.append(a).append(b).append(c).append(d);
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void u(StringBuilder sb, String value, Map map, String key) {
        sb.append(value);
        // The map receives the builder's full text after value is appended, not value alone.
        map.put(key, sb.toString());
    }

    public static void v(StringBuilder sb, boolean value, String tag) {
        sb.append(value);
        Log.d(tag, sb.toString());
    }

    public static void w(List<?> list, StringBuilder sb, String tag) {
        // A null list logs as size 0, the same as an empty one.
        sb.append(list == null ? 0 : list.size());
        Log.d(tag, sb.toString());
    }

    @SuppressWarnings({"rawtypes", "unchecked"})
    public static void x(Map map, String key1, String value1, Object value2, String key2) {
        map.put(key1, value1);
        // String.valueOf gives "null" for a null value2, so both entries hold strings; when key2
        // equals key1, the second value wins.
        map.put(key2, String.valueOf(value2));
    }

    public static void y(Map<?, ?> map, StringBuilder sb, String tag) {
        sb.append(map);
        Log.d(tag, sb.toString());
    }

    public static void z(Throwable e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        Log.w(tag, sb.toString());
    }
}
