/*
 * Keeps one TimeFormatter, created at class initialization, for shared use.
 */
package com.evmerel.theme.utils;

public abstract class InstanceHolder {
    public static final TimeFormatter instance = new TimeFormatter();
}
