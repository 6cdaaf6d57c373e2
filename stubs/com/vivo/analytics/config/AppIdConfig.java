package com.vivo.analytics.config;

// Stands in for com.vivo.analytics.config.AppIdConfig of the vendor SDK, which the build lacks.
public class AppIdConfig {
    public static class Builder {
    }

}
