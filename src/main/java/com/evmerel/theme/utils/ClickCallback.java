/*
 * Receives a click at a list position together with its checked state.
 */
package com.evmerel.theme.utils;

public interface ClickCallback {
    void onClick(int position, boolean checked);
}
