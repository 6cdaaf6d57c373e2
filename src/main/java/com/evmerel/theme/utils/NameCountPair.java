package com.evmerel.theme.utils;

/**
 * A system font file and the string resource of its display name.
 */
public final class NameCountPair {
    public final String fontPath;
    public final int nameResId;

    public NameCountPair(String fontPath, int nameResId) {
        this.fontPath = fontPath;
        this.nameResId = nameResId;
    }
}
