/*
 * Mutable key and value holder; both fields start as null.
 */
package com.evmerel.theme.utils;

public final class StringPair {
    public String key;
    public String value;
}
