// Stands in for the UI core's G2CornerUtil (vendor library that no registry serves): rounded-corner paths,
// outlines and canvas drawing. The continuous-curvature ("G2") corners are drawn as circular round rects.
// Corner flags and radii run clockwise from the top left: top left, top right, bottom right, bottom left.
package com.torviria.core.utils;

import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.View;
import android.view.ViewOutlineProvider;

public class G2CornerUtil {

    public static boolean isAlgorithmG2Support(int width, int height, float radius) {
        return width > 0 && height > 0 && radius > 0 && radius <= Math.min(width, height) / 2.0f;
    }

    public static float[] getRoundRectRadiiCW(float radius, boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        float tl = topLeft ? radius : 0;
        float tr = topRight ? radius : 0;
        float br = bottomRight ? radius : 0;
        float bl = bottomLeft ? radius : 0;
        return new float[]{tl, tl, tr, tr, br, br, bl, bl};
    }

    private static float[] radii8(float[] radii) {
        if (radii != null && radii.length == 4) {
            return new float[]{radii[0], radii[0], radii[1], radii[1], radii[2], radii[2], radii[3], radii[3]};
        }
        return radii != null && radii.length >= 8 ? radii : new float[8];
    }

    public static Path getG2RoundConerPath(float left, float top, float right, float bottom, float radius,
                                           boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        Path path = new Path();
        path.addRoundRect(new RectF(left, top, right, bottom),
                getRoundRectRadiiCW(radius, topLeft, topRight, bottomRight, bottomLeft), Path.Direction.CW);
        return path;
    }

    public static Path getG2RoundConerPath(Path path, int width, int height, float radius) {
        Path p = path != null ? path : new Path();
        p.reset();
        p.addRoundRect(new RectF(0, 0, width, height), radius, radius, Path.Direction.CW);
        return p;
    }

    public static Path getSuperEllipseAllCornerG2Path(float left, float top, float right, float bottom, float radius) {
        return getG2RoundConerPath(left, top, right, bottom, radius, true, true, true, true);
    }

    public static void canvasDrawG2RoundRect(Canvas canvas, float left, float top, float right, float bottom, float rx, float ry, Paint paint) {
        canvas.drawRoundRect(left, top, right, bottom, rx, ry, paint);
    }

    public static void canvasDrawG2RoundRectF(Canvas canvas, RectF rect, float rx, float ry, Paint paint) {
        canvas.drawRoundRect(rect, rx, ry, paint);
    }

    public static void canvasDrawG2RoundRectRadii(Canvas canvas, float left, float top, float right, float bottom, float[] radii, Paint paint) {
        Path path = new Path();
        path.addRoundRect(new RectF(left, top, right, bottom), radii8(radii), Path.Direction.CW);
        canvas.drawPath(path, paint);
    }

    /** Sets a round-rect outline; answers whether it was set. */
    public static boolean setOutLineG2RoundRect(Outline outline, int left, int top, int right, int bottom, float radius, View view) {
        if (outline == null || right <= left || bottom <= top) {
            return false;
        }
        outline.setRoundRect(left, top, right, bottom, radius);
        return true;
    }

    public static void setViewOutLineG2RoundRect(View view, float radius) {
        setViewG2Corner(view, radius);
    }

    public static void setViewG2Corner(View view, float radius) {
        setViewG2Corner(view, 0, 0, radius, true, true, true, true);
    }

    public static void setViewG2Corner(View view, float radius, boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        setViewG2Corner(view, 0, 0, radius, topLeft, topRight, bottomRight, bottomLeft);
    }

    /** Clips the view to rounded corners; width and height 0 take the view's own size. */
    public static void setViewG2Corner(View view, int width, int height, float radius,
                                       boolean topLeft, boolean topRight, boolean bottomRight, boolean bottomLeft) {
        if (view == null) {
            return;
        }
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                int w = width > 0 ? width : v.getWidth();
                int h = height > 0 ? height : v.getHeight();
                boolean all = topLeft && topRight && bottomRight && bottomLeft;
                if (all) {
                    outline.setRoundRect(0, 0, w, h, radius);
                } else {
                    // Extends the rect past the square sides so that only the flagged corners show rounded.
                    int top = topLeft || topRight ? 0 : (int) -radius;
                    int bottom = bottomLeft || bottomRight ? h : (int) (h + radius);
                    outline.setRoundRect(0, top, w, bottom, radius);
                }
            }
        });
        view.setClipToOutline(true);
        view.invalidateOutline();
    }
}
