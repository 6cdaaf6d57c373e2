/*
 * Offers stateless static helpers for string joins, log lines from verbose to error level, one-
 * and two-entry String maps, date formatting and one preferences read. The log helpers join their
 * parts before logging, and the helpers that take a StringBuilder append to the caller's builder
 * and log its full text. d gets its context from ThemeApp.getInstance(), so the caller passes
 * none.
 */
package androidx.recyclerview.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.evmerel.theme.ThemeApp;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * The app's own shared snippets (log lines, string joins, report maps) that its callers reach
 * under this name. It is not a class of the RecyclerView library.
 */
public final class a_2 {
    private a_2() {
    }

    public static void A(String text, Object value, String tag) {
        Log.d(tag, text + value);
    }

    public static void B(String text, Object value, String tag) {
        Log.w(tag, text + value);
    }

    public static void C(String text, Object value, String tag) {
        Log.i(tag, text + value);
    }

    public static void D(Object a, Object b, String tag) {
        // The leading empty string makes + join the two Object operands as text; a null part
        // appears as "null".
        Log.e(tag, "" + a + b);
    }

    public static String b(long time, SimpleDateFormat format) {
        return format.format(new Date(time));
    }

    /** Reads a string from the app's preferences file name. */
    public static String d(String name, int mode, String key, String defValue) {
        Context context = ThemeApp.getInstance();
        // mode is passed to getSharedPreferences as given, and defValue comes back when key is
        // absent. A value of another type stored under key throws ClassCastException.
        return context.getSharedPreferences(name, mode).getString(key, defValue);
    }

    public static String e(String text, Object value) {
        return text + value;
    }

    public static String f(Object a, String b, Object c) {
        return "" + a + b + c;
    }

    public static StringBuilder h(String a, Object b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static StringBuilder i(String a, Object b, String c, Object d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder j(String a, Object b, String c, Object d, String e) {
        // Forwards to i, so both build the same five-part builder.
        return i(a, b, c, d, e);
    }

    public static HashMap<String, String> k(String key, String value) {
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    public static HashMap<String, String> l(String key1, String value1, String key2, String value2) {
        // Builds on k, so a key2 equal to key1 overwrites value1 and leaves one entry.
        HashMap<String, String> map = k(key1, value1);
        map.put(key2, value2);
        return map;
    }

    public static void m(Throwable e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        Log.e(tag, sb.toString());
    }

    public static void n(Throwable e, StringBuilder sb, String tag) {
        sb.append(e);
        // Appends the whole Throwable, class name included. m, x and z append only getMessage(),
        // which logs as "null" when the Throwable has no message.
        Log.e(tag, sb.toString());
    }

    public static void p(String text, Object value, String tag) {
        // Logs at verbose level, below the debug level that s uses; otherwise it works the same as
        // s.
        Log.v(tag, text + value);
    }

    public static void q(String a, Object b, String c, Object d, String tag) {
        Log.d(tag, a + b + c + d);
    }

    public static void r(String text, Object value, String tag) {
        Log.i(tag, text + value);
    }

    public static void s(String text, Object value, String tag) {
        Log.d(tag, text + value);
    }

    public static void t(StringBuilder sb, Object value, String tag) {
        sb.append(value);
        Log.d(tag, sb.toString());
    }

    public static void v(StringBuilder sb, boolean value, String tag) {
        sb.append(value);
        Log.d(tag, sb.toString());
    }

    public static void w(List<?> list, StringBuilder sb, String tag) {
        // A null list logs as 0, the same as an empty list.
        sb.append(list == null ? 0 : list.size());
        Log.d(tag, sb.toString());
    }

    public static void x(Throwable e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        Log.w(tag, sb.toString());
    }

    /** Logs text + value under tag and tells whether str is empty. */
    public static boolean y(String text, Object value, String tag, String str) {
        Log.d(tag, text + value);
        // The log line is written before the emptiness test, so it appears whatever str holds.
        return TextUtils.isEmpty(str);
    }

    public static void z(Throwable e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        Log.e(tag, sb.toString());
    }
}
