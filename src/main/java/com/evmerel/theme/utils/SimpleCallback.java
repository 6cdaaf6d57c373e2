/*
 * Single-method callback with no arguments and no result.
 */
package com.evmerel.theme.utils;

public interface SimpleCallback {
    void callback();
}
