// Stands in for the vendor video editor SDK's com.vivo.videoeditorsdk.render.RenderMatrix: the
// matrix stack of the layer renderer. The final matrix is projection x view x absolute x model,
// where model transforms accumulate in call order, absolute ones are applied around the whole
// model transform, and a separate matrix moves mask texture coordinates.
package com.vivo.videoeditorsdk.render;

import android.opengl.Matrix;

import com.vivo.videoeditorsdk.layer.TransformParameters;

import java.util.ArrayDeque;
import java.util.Deque;

public class RenderMatrix {
    private final float[] mProjection = new float[16];
    private final float[] mView = new float[16];
    private float[] mModel = new float[16];
    private float[] mAbsolute = new float[16];
    private float[] mMask = new float[16];
    private final Deque<float[][]> mStack = new ArrayDeque<>();

    public RenderMatrix() {
        Matrix.setIdentityM(mProjection, 0);
        Matrix.setIdentityM(mView, 0);
        setInitStack();
    }

    /** Clears the stack and the model, absolute and mask transforms. */
    public void setInitStack() {
        mStack.clear();
        Matrix.setIdentityM(mModel, 0);
        Matrix.setIdentityM(mAbsolute, 0);
        Matrix.setIdentityM(mMask, 0);
    }

    public void pushMatrix() {
        mStack.push(new float[][]{mModel.clone(), mAbsolute.clone(), mMask.clone()});
    }

    public void popMatrix() {
        float[][] saved = mStack.poll();
        if (saved != null) {
            mModel = saved[0];
            mAbsolute = saved[1];
            mMask = saved[2];
        }
    }

    public void translate(float x, float y, float z) {
        Matrix.translateM(mModel, 0, x, y, z);
    }

    public void scale(float x, float y, float z) {
        Matrix.scaleM(mModel, 0, x, y, z);
    }

    public void rotate(float angle, float x, float y, float z) {
        Matrix.rotateM(mModel, 0, angle, x, y, z);
    }

    private void preMultiply(float[] transform) {
        float[] result = new float[16];
        Matrix.multiplyMM(result, 0, transform, 0, mAbsolute, 0);
        mAbsolute = result;
    }

    public void translateAbsoluteMatrix(float x, float y, float z) {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        Matrix.translateM(m, 0, x, y, z);
        preMultiply(m);
    }

    public void scaleAbsoluteMatrix(float x, float y, float z) {
        float[] m = new float[16];
        Matrix.setIdentityM(m, 0);
        Matrix.scaleM(m, 0, x, y, z);
        preMultiply(m);
    }

    public void rotateAbsoluteMatrix(float angle, float x, float y, float z) {
        float[] m = new float[16];
        Matrix.setRotateM(m, 0, angle, x, y, z);
        preMultiply(m);
    }

    public void translateMask(float x, float y, float z) {
        Matrix.translateM(mMask, 0, x, y, z);
    }

    public float[] getMaskMatrix() {
        return mMask;
    }

    /** Applies the parameters' translation, rotation and scale, each when asked for and enabled. */
    public void applyTransform(TransformParameters parameters, boolean applyTranslate, boolean applyRotation, boolean applyScale) {
        if (applyTranslate && parameters.isEnableTranslate()) {
            translate(parameters.centerX, parameters.centerY, parameters.centerZ);
        }
        if (applyRotation && parameters.isEnableRotation()) {
            rotate(parameters.rotationX, 1, 0, 0);
            rotate(parameters.rotationY, 0, 1, 0);
            rotate(parameters.rotationZ, 0, 0, 1);
        }
        if (applyScale && parameters.isEnableScale()) {
            scale(parameters.scaleX, parameters.scaleY, parameters.scaleZ);
        }
    }

    public void setCamera(float eyeX, float eyeY, float eyeZ, float centerX, float centerY, float centerZ, float upX, float upY, float upZ) {
        Matrix.setLookAtM(mView, 0, eyeX, eyeY, eyeZ, centerX, centerY, centerZ, upX, upY, upZ);
    }

    public void resetViewMatrix() {
        Matrix.setIdentityM(mView, 0);
    }

    public void setProjectFrustum(float left, float right, float bottom, float top, float near, float far) {
        Matrix.frustumM(mProjection, 0, left, right, bottom, top, near, far);
    }

    public void setPerspectiveM(float fovy, float aspect, float zNear, float zFar) {
        Matrix.perspectiveM(mProjection, 0, fovy, aspect, zNear, zFar);
    }

    /** projection x view x absolute x model. */
    public float[] getFinalMatrix() {
        float[] modelWorld = new float[16];
        Matrix.multiplyMM(modelWorld, 0, mAbsolute, 0, mModel, 0);
        float[] viewModel = new float[16];
        Matrix.multiplyMM(viewModel, 0, mView, 0, modelWorld, 0);
        float[] result = new float[16];
        Matrix.multiplyMM(result, 0, mProjection, 0, viewModel, 0);
        return result;
    }
}
