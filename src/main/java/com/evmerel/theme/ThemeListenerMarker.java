/*
 * Empty marker interface; it declares no methods or constants.
 */
package com.evmerel.theme;

public interface ThemeListenerMarker {}
