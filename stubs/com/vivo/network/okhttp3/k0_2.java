package com.vivo.network.okhttp3;

// Stands in for com.vivo.network.okhttp3.k0_2 of the vendor SDK, which the build lacks.
public class k0_2 extends Request.Builder {
    public Object e;
    public void e(String p0) {}
    public l0_2 a() { return null; }
    public void c(String p0, Object p1) {}

    /** Header builder of a request: b(name, value) adds one header. */
    public static class Headers {
        public final java.util.LinkedHashMap<String, String> values = new java.util.LinkedHashMap<>();
        public void b(String name, String value) { values.put(name, value); }
        /** Sets the header name to value, replacing any earlier one. */
        public void j(String name, String value) { values.put(name, value); }
        public String get(String name) { return values.get(name); }
    }
}
