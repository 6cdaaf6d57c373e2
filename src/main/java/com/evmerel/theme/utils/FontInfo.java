/*
 * Immutable holder pairing a font name with an integer count.
 */
package com.evmerel.theme.utils;

public final class FontInfo {
    public final String name;
    public final int count;

    public FontInfo(String name, int count) {
        this.name = name;
        this.count = count;
    }

}
