package com.vivo.analytics.config;

// Stands in for com.vivo.analytics.config.Config of the vendor SDK, which the build lacks.
public class Config {
    public boolean isAppOverseas() { return false; }
    public static class Builder {
    }

}
