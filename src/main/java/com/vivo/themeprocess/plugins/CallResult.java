/*
 * Carries the value, error and cancel flag between a waiting caller and its worker thread.
 */
package com.vivo.themeprocess.plugins;

/**
 * 存储回调执行结果
 */
public final class CallResult {
    public volatile Object value;
    public volatile Exception error;
    public volatile boolean cancelled = false;
}
