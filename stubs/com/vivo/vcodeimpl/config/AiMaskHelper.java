package com.vivo.vcodeimpl.config;

// Stands in for the statistics SDK's override of its server domains, which the build lacks: a key
// may name another domain for a package; with no overrides every key keeps its region default.
public final class AiMaskHelper {
    private static final AiMaskHelper INSTANCE = new AiMaskHelper();

    public static AiMaskHelper getInstance() {
        return INSTANCE;
    }

    public String getValue(String key, String defaultValue, String packageName) {
        return defaultValue;
    }
}
