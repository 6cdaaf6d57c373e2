// Stands in for the UI core's G2PathCache (vendor library that no registry serves): reuses the rounded
// path while its size, radius and corners stay the same.
package com.torviria.core.utils;

import android.graphics.Path;

public class G2PathCache {
    private Path path;
    private String key;

    /** The path of a rect with the flagged corners rounded; corners run top left, top right, bottom left, bottom right. */
    public Path getG2RoundConerPath(int radius, int left, int top, int right, int bottom,
                                    boolean topLeft, boolean topRight, boolean bottomLeft, boolean bottomRight) {
        String k = radius + "," + left + "," + top + "," + right + "," + bottom + "," + topLeft + topRight + bottomLeft + bottomRight;
        if (path == null || !k.equals(key)) {
            path = G2CornerUtil.getG2RoundConerPath(left, top, right, bottom, radius, topLeft, topRight, bottomRight, bottomLeft);
            key = k;
        }
        return path;
    }
}
