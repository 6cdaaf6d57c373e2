/*
 * Fills a path built from an ordered array of integer points and draws it into a new ARGB bitmap
 * of the requested canvas size. The result is returned wrapped with isNewBitmap always set to
 * true. The first point starts the path. Each later plain point adds a straight segment. Each
 * later arc point adds a line, a quarter circle of arcRadius and another line, and arcOrientation
 * picks which corner the arc rounds. The Paint keeps Android's default FILL style, so the path is
 * drawn as a closed, filled shape.
 */
package com.vivo.themeprocess.vag.common;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.vivo.themeprocess.vag.layer.VAGLayer;

import vivo.util.VLog;

public class VAGPathManager {
    private static final String TAG = "VAGPathManager";
    public static OutputPathParam pathAsBitmap(VAGLayer vagLayer, InputPathParam inputPathParam) {
        VLog.d(TAG, "pathAsBitmap");
        OutputPathParam outputPathParam = new OutputPathParam();
        // Every call allocates a fresh bitmap, and nothing is reused between calls. Both canvas
        // dimensions must be positive, or Bitmap.createBitmap throws IllegalArgumentException.
        Bitmap pathBitmap = Bitmap.createBitmap(inputPathParam.canvasWidth, inputPathParam.canvasHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(pathBitmap);
        Paint paint = new Paint();
        // 0xFF0000FF is opaque blue in ARGB, and the shape's interior is painted in this color.
        paint.setColor(0xFF0000FF);
        Path path = new Path();
        CanvasPoint[] canvasPath = inputPathParam.canvasPath;

        // An empty point array leaves the bitmap fully transparent. A null array throws
        // NullPointerException when its length is read.
        for(int i = 0; i < canvasPath.length; ++i) {
            CanvasPoint canvasPoint = canvasPath[i];
            if (i == 0) {
                if (canvasPoint.isArc) {
                    // An arc point that opens the path starts radius pixels below its y, at (x, y
                    // + r), which is where the case 1 and case 7 arcs begin their approach.
                    path.moveTo((float)canvasPoint.x, (float)(canvasPoint.y + canvasPoint.arcRadius));
                } else {
                    path.moveTo((float)canvasPoint.x, (float)canvasPoint.y);
                }
            } else if (canvasPoint.isArc) {
                // Angles are in degrees, measured clockwise because y grows downward. arcTo joins
                // the current point to the arc's start with a straight line. Orientation values
                // other than 1 to 8 add nothing for that point.
                switch (canvasPoint.arcOrientation) {
                    case 1:
                        path.lineTo((float) canvasPoint.x, (float) (canvasPoint.y + canvasPoint.arcRadius));
                        // The box is the 2r square whose top-left is (x, y). The arc runs from (x,
                        // y + r) at 180 to (x + r, y) at 270, rounding the top-left corner. For
                        // example, x=10, y=20, r=5 gives box 10,20,20,30, and the arc goes from
                        // (10,25) to (15,20).
                        path.arcTo(new RectF((float) canvasPoint.x, (float) canvasPoint.y,
                                        (float) (canvasPoint.x + 2 * canvasPoint.arcRadius),
                                        (float) (canvasPoint.y + 2 * canvasPoint.arcRadius)),
                                180, 90);
                        // This ends at the arc's own end point, so it adds no visible length and
                        // leaves the current point at (x + r, y).
                        path.lineTo((float) (canvasPoint.x + canvasPoint.arcRadius), (float) canvasPoint.y);
                        break;
                    case 2:
                        path.lineTo((float) canvasPoint.x, (float) (canvasPoint.y - canvasPoint.arcRadius));
                        // The box is the 2r square whose bottom-left is (x, y). The arc starts at
                        // its bottom middle (x + r, y) at 90 and ends at its left middle (x, y -
                        // r) at 180.
                        path.arcTo(new RectF((float) canvasPoint.x, (float) (canvasPoint.y - 2 * canvasPoint.arcRadius),
                                        (float) (canvasPoint.x + 2 * canvasPoint.arcRadius), (float) canvasPoint.y),
                                90, 90);
                        path.lineTo((float) (canvasPoint.x + canvasPoint.arcRadius), (float) (canvasPoint.y));
                        break;
                    case 3:
                        path.lineTo((float)canvasPoint.x, (float)(canvasPoint.y + canvasPoint.arcRadius));

                        // The box is the 2r square whose top-right is (x, y). The arc starts at
                        // its top middle (x - r, y) at 270 and ends at its right middle (x, y + r)
                        // at 0.
                        path.arcTo(new RectF((float)(canvasPoint.x - 2 * canvasPoint.arcRadius), (float)canvasPoint.y, (float)canvasPoint.x, (float)(canvasPoint.y + 2 * canvasPoint.arcRadius)), 270, 90);
                        path.lineTo((float)(canvasPoint.x - canvasPoint.arcRadius), (float)canvasPoint.y);
                        break;
                    case 4:
                        path.lineTo((float)canvasPoint.x, (float)(canvasPoint.y - canvasPoint.arcRadius));
                        // The box is the 2r square whose bottom-right is (x, y). The arc starts at
                        // (x, y - r) at 0, the end of the preceding line, and ends at (x - r, y)
                        // at 90.
                        path.arcTo(new RectF((float)(canvasPoint.x - 2 * canvasPoint.arcRadius), (float)(canvasPoint.y - 2 * canvasPoint.arcRadius), (float)canvasPoint.x, (float)canvasPoint.y), 0, 90);
                        path.lineTo((float)(canvasPoint.x - canvasPoint.arcRadius), (float)canvasPoint.y);
                        break;
                    case 5:
                        // The arc is the same as in case 1, but the path approaches along the top
                        // edge at (x + r, y) and finishes back on the left side at (x, y + r).
                        path.lineTo((float)(canvasPoint.x + canvasPoint.arcRadius), (float)canvasPoint.y);
                        path.arcTo(new RectF((float)canvasPoint.x, (float)canvasPoint.y, (float)(canvasPoint.x + 2 * canvasPoint.arcRadius), (float)(canvasPoint.y + 2 * canvasPoint.arcRadius)), 180, 90);
                        path.lineTo((float)canvasPoint.x, (float)(canvasPoint.y + canvasPoint.arcRadius));
                        break;
                    case 6:
                        // Cases 6 and 7 issue exactly the same calls as cases 2 and 3.
                        path.lineTo((float)canvasPoint.x, (float)(canvasPoint.y - canvasPoint.arcRadius));
                        path.arcTo(new RectF((float)canvasPoint.x, (float)(canvasPoint.y - 2 * canvasPoint.arcRadius), (float)(canvasPoint.x + 2 * canvasPoint.arcRadius), (float)canvasPoint.y), 90, 90);
                        path.lineTo((float)(canvasPoint.x + canvasPoint.arcRadius), (float)(canvasPoint.y));
                        break;
                    case 7:
                        path.lineTo((float)canvasPoint.x, (float)(canvasPoint.y + canvasPoint.arcRadius));
                        path.arcTo(new RectF((float)(canvasPoint.x - 2 * canvasPoint.arcRadius), (float)canvasPoint.y, (float)canvasPoint.x, (float)(canvasPoint.y + 2 * canvasPoint.arcRadius)), 270, 90);
                        path.lineTo((float)(canvasPoint.x - canvasPoint.arcRadius), (float)canvasPoint.y);
                        break;
                    case 8:
                        // The arc is the same as in case 4, but the path approaches from (x - r,
                        // y) and finishes at the arc's start (x, y - r).
                        path.lineTo((float)(canvasPoint.x - canvasPoint.arcRadius), (float)canvasPoint.y);
                        path.arcTo(new RectF((float)(canvasPoint.x - 2 * canvasPoint.arcRadius), (float)(canvasPoint.y - 2 * canvasPoint.arcRadius), (float)canvasPoint.x, (float)canvasPoint.y), 0, 90);
                        path.lineTo((float)canvasPoint.x, (float)(canvasPoint.y - canvasPoint.arcRadius));
                        break;
                }
            } else {
                VLog.i(TAG, "pathAsBitmap i:" + i +", x:" + canvasPoint.x + ", y:" + canvasPoint.y);
                path.lineTo((float)canvasPoint.x, (float)canvasPoint.y);
            }
        }
        // The whole path is drawn only once, after every point has been added.
        canvas.drawPath(path, paint);

        VLog.i(TAG, "pathAsBitmap canvasPath.size:" + inputPathParam.canvasPath.length);
        outputPathParam.pathBitmap = pathBitmap;
        outputPathParam.isNewBitmap = true;
        return outputPathParam;
    }

    /**
     * Coordinates in canvasPath are bitmap pixels, and the fields are read directly with no
     * validation.
     */
    public static class InputPathParam {
        public CanvasPoint[] canvasPath;
        public int canvasWidth;
        public int canvasHeight;
    }

    public static class OutputPathParam {
        public boolean isNewBitmap;
        public Bitmap pathBitmap;
    }

    /**
     * For an arc point, (x, y) is the outer corner of a 2r square, not the arc's center.
     */
    public static class CanvasPoint {
        public boolean isArc;
        public int x;
        public int y;
        public int arcRadius;
        /**
         * A value from 1 to 8 that selects the corner and direction of travel in the switch above.
         */
        public int arcOrientation;
    }
}
