package androidx.collection;

/**
 * The app's own shared snippets (interpolation, hash and message steps) that its callers reach
 * under this name. It is not a class of the collection library.
 */
public final class x_2 {
    private x_2() {
    }

    /** Linear step from b toward a: (a - b) * fraction + start. */
    public static float a(float a, float b, float fraction, float start) {
        return (a - b) * fraction + start;
    }

    public static float b(float fraction, float range, float start) {
        return fraction * range + start;
    }

    /** Centres a length inside a larger one: start + (outer - inner) / divisor. */
    public static float B(float inner, float outer, float divisor, float start) {
        return start + (outer - inner) / divisor;
    }

    /** Critically damped spring: (coefficient * time + displacement) * decay. */
    public static float D(float coefficient, float time, float displacement, float decay) {
        return (coefficient * time + displacement) * decay;
    }

    public static int e(int a, int b, int c, int d) {
        return (a - b) * c + d;
    }

    public static int h(Object value, int hash, int multiplier) {
        return (hash + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static String l(String a, Object b, String c) {
        return a + b + c;
    }

    public static String n(String a, Object b, String c, Object d, String e) {
        return a + b + c + d + e;
    }

    public static String o(String prefix, long id) {
        return prefix + id;
    }

    public static String p(StringBuilder sb, Object value, char end) {
        sb.append(value).append(end);
        return sb.toString();
    }

    public static StringBuilder r(String a, Object b, String c, Object d, String e) {
        return new StringBuilder(a).append(b).append(c).append(d).append(e);
    }

    public static StringBuilder s(String a, Object b, String c, Object d, String e) {
        return r(a, b, c, d, e);
    }
}
