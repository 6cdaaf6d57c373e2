/*
 * FileFilter whose kind picks the test. Kind 0 uses ThemePreviewFinder.isPreviewImage and any
 * other value uses ThumbPathFinder.isMatchingThumbFile, both with the stored deep flag;
 * collectNestedThumbPaths builds it with kind 1.
 */
package com.evmerel.theme.common;

import java.io.File;
import java.io.FileFilter;

public final class ThumbFileFilter implements FileFilter {
    public final int kind;
    public final boolean deep;

    public ThumbFileFilter(boolean deep, int i) {
        this.kind = i;
        this.deep = deep;
    }

    @Override
    public final boolean accept(File file) {
        int i = this.kind;
        boolean deep = this.deep;
        switch (i) {
            case 0:
                return ThemePreviewFinder.isPreviewImage(file, deep);
            default:
                return ThumbPathFinder.isMatchingThumbFile(file, deep);
        }
    }
}
