package com.evmerel.theme.utils;

/**
 * This has no methods; it only marks a type as a theme callback.
 */
public interface ThemeCallback {
}
