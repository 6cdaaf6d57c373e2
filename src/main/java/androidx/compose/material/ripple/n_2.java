/*
 * Collects stateless static helpers that join strings, write them to android.util.Log at debug,
 * info or error level, and do small list, fragment and file steps. The methods that take a
 * StringBuilder append to the caller's builder and so change it, and several return its full text
 * afterwards. Concatenation writes a null part as the text "null" instead of failing.
 */
package androidx.compose.material.ripple;

import android.util.Log;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's own shared snippets (log lines, string joins, small list and file steps) that its
 * callers reach under this name. It is not a class of the Compose ripple library.
 */
public final class n_2 {
    private n_2() {
    }

    public static StringBuilder A(StringBuilder sb, Object key, String separator, Object value) {
        // Returns the same builder so calls can be chained; for example, A(sb, "k", "=", 1) leaves
        // sb ending in k=1.
        return sb.append(key).append(separator).append(value);
    }

    public static void B(StringBuilder sb, boolean value, String tag) {
        sb.append(value);
        Log.d(tag, sb.toString());
    }

    public static void C(Throwable e, StringBuilder sb, String tag) {
        sb.append(e.getMessage());
        Log.e(tag, sb.toString());
    }

    public static FragmentTransaction e(FragmentManager fragmentManager, FragmentManager owner) {
        // The transaction comes back uncommitted, so the caller must commit it before it takes
        // effect.
        return fragmentManager.beginTransaction();
    }

    /** The item that stands {@code fromEnd} places from the end of the list. */
    public static Object f(List<?> list, int fromEnd) {
        // fromEnd 1 gives the last item and fromEnd equal to size gives the first; 0 or a value
        // above size throws IndexOutOfBoundsException.
        return list.get(list.size() - fromEnd);
    }

    public static String g(long now, long start, StringBuilder sb) {
        // Appends the elapsed time now - start, so now 1500 and start 1200 append 300, then
        // returns the builder's whole text.
        sb.append(now - start);
        return sb.toString();
    }

    public static String h(String a, Object b, String c) {
        return a + b + c;
    }

    public static String j(String text, Object value) {
        return text + value;
    }

    public static String k(Object a, Object b, Object c) {
        return "" + a + b + c;
    }

    public static String l(StringBuilder sb, Object a, Object b) {
        sb.append(a).append(b);
        return sb.toString();
    }

    public static StringBuilder m(String a, Object b, String c) {
        return new StringBuilder(a).append(b).append(c);
    }

    public static <T> ArrayList<T> o(T item) {
        ArrayList<T> list = new ArrayList<>();
        list.add(item);
        return list;
    }

    public static void s(String text, Object value, String tag) {
        Log.d(tag, text + value);
    }

    public static void t(String text, Object value, String tag) {
        Log.i(tag, text + value);
    }

    public static void u(String a, Object b, String c, Object d, String tag) {
        Log.d(tag, a + b + c + d);
    }

    /** Copies source to the file at path; a failed copy is logged. */
    public static void v(String path, File source) {
        try {
            // REPLACE_EXISTING lets the copy overwrite a file already at path instead of failing;
            // a missing source or parent directory still fails, is only logged, and gives the
            // caller no signal.
            Files.copy(source.toPath(), new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException | RuntimeException e) {
            Log.e("n_2", "copy " + source + " to " + path + " failed: " + e.getMessage());
        }
    }

    public static void w(String text, Object error, String tag) {
        Log.e(tag, text + error);
    }

    public static void x(StringBuilder sb, Object value, String tag) {
        sb.append(value);
        Log.d(tag, sb.toString());
    }

    public static StringBuilder y(StringBuilder sb, Object a, String b, Object c, String d) {
        return sb.append(a).append(b).append(c).append(d);
    }
}
