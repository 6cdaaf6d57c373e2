/*
 * Holds one CommonUtils2 instance, created when the class initializes and shared.
 */
package com.evmerel.theme.utils;

public abstract class SharedInstances {
    public static final CommonUtils2 INSTANCE = new CommonUtils2();
}
