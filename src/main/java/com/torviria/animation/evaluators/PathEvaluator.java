/*
 * Samples a point along a Path at a fraction of its length and returns its x, its y or the tangent
 * angle in degrees, as chosen by PathMode. evaluate stores the results in the public fields and
 * getValue reads them back, so a repeated fraction skips remeasuring.
 */
package com.torviria.animation.evaluators;

import android.graphics.Path;
import android.graphics.PathMeasure;

/**
 * 对路径求特定方向的值
 *
 */
public class PathEvaluator {
    public float lastFraction = -1.0f;
    public float posTan[] = new float[2];
    public float rotationDegrees = 0.0f;

    public enum PathMode {
        X, Y, ROTATION;

        /**
         * Maps 1 to Y and 2 to ROTATION; 0 and every other value give X.
         */
        public static PathMode from(int mode) {
            switch (mode) {
                case 1:
                    return Y;
                case 2:
                    return ROTATION;
                case 0:
                default:
                    return X;
            }
        }
    }

    /**
     * 对给定的Path，求其经过fraction比例后的点，并返回对应方向的坐标
     */
    public float evaluate(float fraction, PathMode mode, Path path) {
        if (fraction == lastFraction) {
            return getValue(mode);
        }

        float[] pos = new float[2];
        PathMeasure measure = new PathMeasure(path, true);
        // posTan receives the position and the local array receives the tangent, whose angle
        // becomes rotationDegrees; a tangent of (0, 1) gives 90. The path is measured as closed.
        measure.getPosTan(measure.getLength() * fraction, posTan, pos);
        rotationDegrees = (float) (Math.atan2(pos[1], pos[0]) * 180.0 / Math.PI);

        lastFraction = fraction;
        return getValue(mode);
    }

    public final float getValue(PathMode mode) {
        switch (mode) {
            case X:
                return posTan[0];
            case Y:
                return posTan[1];
            case ROTATION:
                return rotationDegrees;
        }
        return 0;
    }
}
