package com.vivo.unionpay.sdk;

/**
 * The SDK's own texts, looked up by name; a name it does not hold is returned as it is.
 */
public class VivoValues {
    private static final java.util.Map<String, String> STRINGS = new java.util.HashMap<>();

    static {
        STRINGS.put("vivo_common_loading_text", "Loading...");
    }

    public static String getString(String name) {
        String value = STRINGS.get(name);
        return value != null ? value : name;
    }
}
