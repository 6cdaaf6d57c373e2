package com.evmerel.theme.utils;

/**
 * Told when a task is complete.
 */
public interface CompleteCallback {
    void callback();
}
