/*
 * Single no-argument callback; implementers run their action when invoked.
 */
package com.evmerel.theme.utils;

/**
 * 回调2
 */
public interface Callback2 {
    void callback();
}
