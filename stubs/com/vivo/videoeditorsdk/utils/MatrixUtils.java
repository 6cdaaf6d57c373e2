// Stands in for the vendor video editor SDK's com.vivo.videoeditorsdk.utils.MatrixUtils: 4x4
// column-major texture-coordinate matrices (as android.opengl.Matrix uses) over the unit square.
package com.vivo.videoeditorsdk.utils;

import android.opengl.Matrix;

public final class MatrixUtils {
    public static final float[] MatrixIdentify = {
            1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 0f, 0f, 1f};

    /** Turns texture coordinates upside down: t becomes 1 - t. */
    public static final float[] MatrixFlipV = {
            1f, 0f, 0f, 0f,
            0f, -1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            0f, 1f, 0f, 1f};

    /** Mirrors texture coordinates left to right: s becomes 1 - s. */
    public static final float[] MatrixFlipH = {
            -1f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1f, 0f,
            1f, 0f, 0f, 1f};

    private MatrixUtils() {
    }

    /** Rotates texture coordinates by degrees about the centre of the unit square. */
    public static float[] getTextureRotateMatrix(int degrees) {
        float[] matrix = new float[16];
        Matrix.setIdentityM(matrix, 0);
        Matrix.translateM(matrix, 0, 0.5f, 0.5f, 0f);
        Matrix.rotateM(matrix, 0, degrees, 0f, 0f, 1f);
        Matrix.translateM(matrix, 0, -0.5f, -0.5f, 0f);
        return matrix;
    }
}
