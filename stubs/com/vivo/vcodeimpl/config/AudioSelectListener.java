package com.vivo.vcodeimpl.config;

// Stands in for the statistics SDK's built-in module defaults, which the build lacks: every module
// gets the SDK-wide defaults of ModuleConfig.GlobalConfig.
public final class AudioSelectListener {
    public static ModuleConfig.GlobalConfig loadDefaultConfig(String moduleId) {
        return new ModuleConfig.GlobalConfig();
    }
}
