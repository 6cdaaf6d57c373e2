package com.vivo.analytics.config;

// Stands in for com.vivo.analytics.config.GlobalConfig of the vendor SDK, which the build lacks.
public class GlobalConfig {
    public static class Builder {
    }

}
