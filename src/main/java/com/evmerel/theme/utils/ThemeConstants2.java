/*
 * An interface holding one constant, DEFAULT_INDEX, equal to zero.
 */
package com.evmerel.theme.utils;

public interface ThemeConstants2 {
    int DEFAULT_INDEX = 0;
}
