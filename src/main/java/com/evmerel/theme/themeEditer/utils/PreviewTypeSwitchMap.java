/*
 * Abstract class with no members, holding no state or behavior.
 */
package com.evmerel.theme.themeEditer.utils;

public abstract class PreviewTypeSwitchMap {
}
