package com.vivo.upgradelibrary.common.modulebridge.bridge;

// Stands in for com.vivo.upgradelibrary.common.modulebridge.bridge.EventReporter of the vendor SDK, which the build lacks.
public interface EventReporter {
    default void reportDeleted(String p0, int p1, String[] p2) {}
}
