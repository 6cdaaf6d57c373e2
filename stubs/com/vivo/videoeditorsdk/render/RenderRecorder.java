// Stands in for the video editor SDK's render recorder: it records the transforms a clip's frame
// goes through on its way to the surface (downscale, aspect fit, rotation, model-view-projection,
// flips), so that points of the source frame can be mapped to the screen and screen touches back.
// Screen coordinates are normalised device coordinates: -1..1 with y pointing up.
package com.vivo.videoeditorsdk.render;

import android.graphics.RectF;
import android.opengl.Matrix;

public class RenderRecorder {
    private final float[] mChain = new float[16];
    private boolean mHasStep;
    private boolean mActive;
    private boolean mNeedUpdate;
    private long mTimeTag;
    private int mInputWidth;
    private int mInputHeight;
    private int mFinalWidth;
    private int mFinalHeight;
    private float mFinalRatio;
    private RectF mScreenArea;

    public RenderRecorder() {
        reset();
    }

    public void reset() {
        Matrix.setIdentityM(mChain, 0);
        mHasStep = false;
        mActive = false;
        mScreenArea = null;
    }

    public boolean isActive() {
        return mActive;
    }

    public void setActive(boolean active) {
        mActive = active;
    }

    public void startUpdate() {
        mNeedUpdate = true;
    }

    public boolean needUpdate() {
        return mNeedUpdate;
    }

    /** Closes a round of pushes: the screen area is recomputed and the time tag moves on. */
    public void updateDone() {
        mNeedUpdate = false;
        mScreenArea = mHasStep ? computeArea() : null;
        mTimeTag++;
    }

    /** Changes whenever the recorded transform changes, so cached display positions can be redone. */
    public long getTimeTag() {
        return mTimeTag;
    }

    /**
     * One draw step: a frame of inWidth x inHeight pixels drawn as a quad of rx x ry clip-space
     * units (2 is the full viewport), rotated and transformed, onto an output of outWidth x
     * outHeight pixels with aspect ratio ratio.
     */
    public void pushMatrix(int type, int inWidth, int inHeight, int outWidth, int outHeight, float rx, float ry,
                           float ratio, Object extra, float[] rotateMatrix, float[] matrix) {
        float[] step = new float[16];
        Matrix.setIdentityM(step, 0);
        if (mHasStep) {
            // the last output goes from clip space back to its pixels, the input of this step
            float[] toPixels = new float[16];
            Matrix.setIdentityM(toPixels, 0);
            Matrix.scaleM(toPixels, 0, mFinalWidth / 2.0f, -mFinalHeight / 2.0f, 1.0f);
            Matrix.translateM(toPixels, 0, 1.0f, -1.0f, 0.0f);
            multiplyLeft(toPixels);
        } else {
            mInputWidth = inWidth;
            mInputHeight = inHeight;
        }
        float[] toQuad = new float[16];
        Matrix.setIdentityM(toQuad, 0);
        Matrix.scaleM(toQuad, 0, rx / inWidth, -ry / inHeight, 1.0f);
        Matrix.translateM(toQuad, 0, -inWidth / 2.0f, -inHeight / 2.0f, 0.0f);
        multiplyLeft(toQuad);
        if (rotateMatrix != null) {
            multiplyLeft(rotateMatrix);
        }
        if (matrix != null) {
            multiplyLeft(matrix);
        }
        mHasStep = true;
        mFinalWidth = outWidth;
        mFinalHeight = outHeight;
        mFinalRatio = ratio;
    }

    /** The source frame was turned by degree before drawing; width and height are its drawn size. */
    public void setInputRotate(int degree, int width, int height) {
        float[] rotate = new float[16];
        Matrix.setIdentityM(rotate, 0);
        Matrix.translateM(rotate, 0, width / 2.0f, height / 2.0f, 0.0f);
        Matrix.rotateM(rotate, 0, degree, 0.0f, 0.0f, 1.0f);
        boolean swap = degree % 180 != 0;
        Matrix.translateM(rotate, 0, -(swap ? height : width) / 2.0f, -(swap ? width : height) / 2.0f, 0.0f);
        float[] result = new float[16];
        Matrix.multiplyMM(result, 0, mChain, 0, rotate, 0);
        System.arraycopy(result, 0, mChain, 0, 16);
    }

    /** Mirrors the output: axis 0 flips horizontally, 1 vertically. */
    public void setFlip(int axis, int width, int height) {
        float[] flip = new float[16];
        Matrix.setIdentityM(flip, 0);
        Matrix.scaleM(flip, 0, axis == 0 ? -1.0f : 1.0f, axis == 1 ? -1.0f : 1.0f, 1.0f);
        multiplyLeft(flip);
    }

    /**
     * Maps x, y pairs of the source frame to the screen. With toScreen false the result is in
     * pixels of the final output instead of normalised coordinates.
     */
    public float[] transform(float[] positions, boolean toScreen) {
        float[] out = apply(mChain, positions, 0);
        if (!toScreen) {
            for (int i = 0; i + 1 < out.length; i += 2) {
                out[i] = (out[i] + 1.0f) * mFinalWidth / 2.0f;
                out[i + 1] = (1.0f - out[i + 1]) * mFinalHeight / 2.0f;
            }
        }
        return out;
    }

    /**
     * Maps x, y pairs on the screen, from offset on, back to the source frame. With fromPixels
     * true they are read as pixels of the final output.
     */
    public float[] reverse(float[] positions, int offset, boolean fromPixels) {
        float[] in = positions.clone();
        if (fromPixels) {
            for (int i = offset; i + 1 < in.length; i += 2) {
                in[i] = in[i] * 2.0f / mFinalWidth - 1.0f;
                in[i + 1] = 1.0f - in[i + 1] * 2.0f / mFinalHeight;
            }
        }
        float[] inverse = new float[16];
        if (!Matrix.invertM(inverse, 0, mChain, 0)) {
            Matrix.setIdentityM(inverse, 0);
        }
        return apply(inverse, in, offset);
    }

    /** The source frame's rectangle on the screen, top above bottom; null before the first update. */
    public RectF getScreenArea() {
        return mScreenArea;
    }

    public int getFinalWidth() {
        return mFinalWidth;
    }

    public int getFinalHeight() {
        return mFinalHeight;
    }

    public float getFinalRatio() {
        return mFinalRatio;
    }

    private RectF computeArea() {
        float[] corners = transform(new float[]{0, 0, mInputWidth, 0, 0, mInputHeight, mInputWidth, mInputHeight}, true);
        RectF area = new RectF(Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE, Float.MAX_VALUE);
        for (int i = 0; i < corners.length; i += 2) {
            area.left = Math.min(area.left, corners[i]);
            area.right = Math.max(area.right, corners[i]);
            area.top = Math.max(area.top, corners[i + 1]);
            area.bottom = Math.min(area.bottom, corners[i + 1]);
        }
        return area;
    }

    private void multiplyLeft(float[] m) {
        float[] result = new float[16];
        Matrix.multiplyMM(result, 0, m, 0, mChain, 0);
        System.arraycopy(result, 0, mChain, 0, 16);
    }

    private static float[] apply(float[] m, float[] positions, int offset) {
        float[] out = positions.clone();
        float[] v = new float[4];
        float[] r = new float[4];
        for (int i = offset; i + 1 < positions.length; i += 2) {
            v[0] = positions[i];
            v[1] = positions[i + 1];
            v[2] = 0.0f;
            v[3] = 1.0f;
            Matrix.multiplyMV(r, 0, m, 0, v, 0);
            float w = r[3] != 0.0f ? r[3] : 1.0f;
            out[i] = r[0] / w;
            out[i + 1] = r[1] / w;
        }
        return out;
    }
}
