/*
 * Single-method callback, retryClick, for a retry action.
 */
package com.evmerel.theme.utils;

public interface RetryClickListener {
    void retryClick();
}
