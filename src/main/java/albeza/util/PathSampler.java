/*
 * Turns an android.graphics.Path into sampled coordinates. samplePathPoints walks every contour
 * with one PathMeasure, stepping 10 units along each contour. It records each position where the
 * tangent changes, the last position of a run with an unchanged tangent, and the contour's end.
 * The result holds one Float array of alternating x and y per contour, in contour order.
 */
package albeza.util;

import android.graphics.Path;
import android.graphics.PathMeasure;

import java.util.ArrayList;

public abstract class PathSampler {
    public static final int NO_FLAGS;

    static {
        NO_FLAGS = 0;
        Math.cos(0.4363323129985824);
        Math.sin(0.4363323129985824);
    }


    /**
     * Samples each contour of the path every 10 units, skipping points whose tangent
     * does not change, and returns one array of x/y pairs per contour.
     */
    public static ArrayList samplePathPoints(Path path) {
        // forceClosed is false, so open contours are measured as drawn, with no closing segment
        // added.
        PathMeasure pathMeasure = new PathMeasure(path, false);
        ArrayList<Float[]> pathPoints = new ArrayList<>();

        // The do-while samples the current contour before nextContour is called, so the result
        // always holds at least one array.
        do {
            ArrayList<Float> contourPoints = new ArrayList<>();
            float len = pathMeasure.getLength();
            float[] pointsArray = new float[2];
            float[] tanVector = new float[2];
            float[] lastPoint = new float[2];
            // This starts at (0,0), so the first sample is recorded unless its tangent is exactly
            // (0,0).
            float[] lastTanVector = new float[2];
            float distance = 0.0F;
            boolean pointSkipped = false;

            for (; distance < len; distance += 10.0F) {
                pathMeasure.getPosTan(distance, pointsArray, tanVector);
                if (lastTanVector[0] == tanVector[0] && lastTanVector[1] == tanVector[1]) {
                    lastPoint[0] = pointsArray[0];
                    lastPoint[1] = pointsArray[1];
                    pointSkipped = true;
                } else {
                    lastTanVector[0] = tanVector[0];
                    lastTanVector[1] = tanVector[1];

                    // The last skipped point is emitted before the new one, so a straight run
                    // keeps its end. For example, on a straight 35-unit line followed by a curve,
                    // 10, 20 and 30 are skipped, then 30 and 40 are added.
                    if (pointSkipped) {
                        contourPoints.add(lastPoint[0]);
                        contourPoints.add(lastPoint[1]);
                        pointSkipped = false;
                    }

                    contourPoints.add(pointsArray[0]);
                    contourPoints.add(pointsArray[1]);
                }
            }

            // distance - 10 is the last sampled distance, and the exact end point is appended
            // after it. For a length of 25, the loop samples 0, 10 and 20, and then 25 is added.
            if (distance - 10.0F < len) {
                pathMeasure.getPosTan(len, pointsArray, tanVector);
                contourPoints.add(pointsArray[0]);
                contourPoints.add(pointsArray[1]);
            }

            pathPoints.add(contourPoints.toArray(new Float[contourPoints.size()]));
        } while (pathMeasure.nextContour());

        return pathPoints;
    }
}
