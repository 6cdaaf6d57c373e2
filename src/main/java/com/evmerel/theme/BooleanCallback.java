/*
 * Contract for passing a single true-or-false result back to a caller.
 */
package com.evmerel.theme;

public interface BooleanCallback {
    void callback(boolean result);
}
