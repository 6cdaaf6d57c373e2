package com.vivo.analytics.core.config;

// Stands in for com.vivo.analytics.core.config.ConfigListener2 of the vendor SDK, which the build lacks.
public interface ConfigListener2 {
}
