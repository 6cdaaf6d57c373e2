// Stands in for the UI core's ShapeUtils (vendor library that no registry serves): rounded shapes.
package com.torviria.core.utils;

import android.graphics.Path;
import android.graphics.RectF;

public class ShapeUtils {

    public static Path getRoundRectPath(int width, int height, float radius) {
        Path path = new Path();
        path.addRoundRect(new RectF(0, 0, width, height), radius, radius, Path.Direction.CW);
        return path;
    }

    /** Whether the radius rounds the short side fully (a pill or circle). */
    public static boolean isFullRound(int width, int height, float radius) {
        return radius * 2 >= Math.min(width, height);
    }
}
