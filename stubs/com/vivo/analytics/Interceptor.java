package com.vivo.analytics;

// Stands in for com.vivo.analytics.Interceptor of the vendor SDK, which the build lacks.
public class Interceptor {
}
