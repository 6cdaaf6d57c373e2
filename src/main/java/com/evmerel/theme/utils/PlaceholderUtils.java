/*
 * An abstract class with no members, so it holds no state or behavior.
 */
package com.evmerel.theme.utils;

public abstract class PlaceholderUtils {
}
