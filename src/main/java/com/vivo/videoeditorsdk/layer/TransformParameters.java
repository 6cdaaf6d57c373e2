/*
 * Carries a 3D transform for a layer, position, scale and rotation on each axis, plus a 2D size
 * and three enable flags. Every field is public, so setters and direct writes are interchangeable
 * and nothing limits the values. Constructors chain into the nine-argument one, defaulting to the
 * origin, unit scale and no rotation, while size starts at 2.0 by 2.0 and the flags at true. The
 * static helpers derive a default size from a video's dimensions.
 */
package com.vivo.videoeditorsdk.layer;

public class TransformParameters {

    public boolean isEnableRotation() {
        return isEnableRotation;
    }

    public boolean isEnableScale() {
        return isEnableScale;
    }

    public boolean isEnableTranslate() {
        return isEnableTranslate;
    }

    public float getHeight() {
        return nHeight;
    }

    public void setEnableAll(boolean bEnable) {
        this.isEnableRotation = bEnable;
        this.isEnableScale = bEnable;
        this.isEnableTranslate = bEnable;
    }

    public void setEnableRotation(boolean isEnableRotation) {
        this.isEnableRotation = isEnableRotation;
    }

    public void setEnableScale(boolean isEnableScale) {
        this.isEnableScale = isEnableScale;
    }

    public void setEnableTranslate(boolean isEnableTranslate) {
        this.isEnableTranslate = isEnableTranslate;
    }

    /**
     * Sets X and Y only; centerZ keeps its value.
     */
    public void setPosition(float x, float y) {
        this.centerX = x;
        this.centerY = y;
    }

    public void setRotation(float rotationX, float rotationY, float rotationZ) {
        this.rotationX = rotationX;
        this.rotationY = rotationY;
        this.rotationZ = rotationZ;
    }

    public void setScale(float scaleX, float scaleY, float scaleZ) {
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.scaleZ = scaleZ;
    }

    public float getPositionX() {
        return centerX;
    }

    public float getPositionY() {
        return centerY;
    }

    public float getWidth() {
        return nWidth;
    }

    public void setSize(float nWidth, float nHeight) {
        this.nWidth = nWidth;
        this.nHeight = nHeight;
    }

    public float centerX;

    public float centerY;

    public float centerZ;

    /**
     * The same 2.0 that calculateDefaultWidth and calculateDefaultHeight return on one axis.
     */
    public float nWidth = 2.0f;

    public float nHeight = 2.0f;

    public float scaleX;

    public float scaleY;

    public float scaleZ;

    public float rotationX;

    public float rotationY;

    public float rotationZ;

    public boolean isEnableTranslate = true;

    public boolean isEnableScale = true;

    public boolean isEnableRotation = true;

    public TransformParameters() {
        this(0, 0, 0);
    }

    public TransformParameters(float posX, float posY, float posZ) {
        this(posX, posY, posZ, 1, 1, 1, 0, 0, 0);
    }

    public TransformParameters(float posX, float posY, float posZ, float scaleX, float scaleY,
            float scaleZ, float rotX, float rotY, float rotZ) {
        this.centerX = posX;
        this.centerY = posY;
        this.centerZ = posZ;

        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.scaleZ = scaleZ;

        this.rotationX = rotX;
        this.rotationY = rotY;
        this.rotationZ = rotZ;
    }

    /**
     * Copies the nine transform values and the size but not the enable flags, so the copy has all
     * three set to true whatever this object holds.
     */
    public TransformParameters cloneItem() {
        TransformParameters mCloneParam = new TransformParameters(centerX, centerY, centerZ,
                scaleX, scaleY, scaleZ, rotationX, rotationY, rotationZ);
        mCloneParam.setSize(nWidth, nHeight);
        return mCloneParam;
    }

    /**
     * Overloads rather than overrides Object.equals, so calls through an Object reference use
     * identity. Floats are compared with ==, so NaN never matches and 0.0 matches -0.0; the enable
     * flags are ignored and a null argument throws NullPointerException.
     */
    public boolean equals(TransformParameters transformParameters) {
        return (transformParameters.centerX == centerX) && (transformParameters.centerY == centerY)
                && (transformParameters.centerZ == centerZ)
                && (transformParameters.scaleX == scaleX)
                && (transformParameters.scaleY == scaleY)
                && (transformParameters.scaleZ == scaleZ)
                && (transformParameters.rotationX == rotationX)
                && (transformParameters.rotationY == rotationY)
                && (transformParameters.rotationZ == rotationZ)
                && (transformParameters.nWidth == nWidth)
                && (transformParameters.nHeight == nHeight);
    }

    @Override
    public String toString() {
        // Starts from Object.toString, so the text begins with the class name and identity hash.
        StringBuilder sb = new StringBuilder(super.toString());

        sb.append(" size: ").append(nWidth).append('x').append(nHeight);
        sb.append(" position : ").append(centerX).append(", ").append(centerY).append(", ")
                .append(centerZ);
        sb.append(" scale : ").append(scaleX).append(", ").append(scaleY).append(", ")
                .append(scaleZ);
        sb.append(" rotation : ").append(rotationX).append(", ").append(rotationY).append(", ")
                .append(rotationZ);
        return sb.toString();
    }

    /**
     * Width greater than height gives 2; otherwise 2 times width over height, so 1080 by 1920
     * gives 1.125 and a square gives 2.
     */
    public static float calculateDefaultHeight(float nVideoWidth, float nVideoHeight) {
        float nDistortionVideoHeight = 2;
        if (nVideoWidth > nVideoHeight) {
            nDistortionVideoHeight = 2;
        } else {
            float nScale = nVideoWidth / nVideoHeight;
            nDistortionVideoHeight = nScale * 2;
        }

        return nDistortionVideoHeight;
    }

    /**
     * Width greater than height gives 2 times height over width, so 1920 by 1080 gives 1.125;
     * otherwise 2.
     */
    public static float calculateDefaultWidth(float nVideoWidth, float nVideoHeight) {
        float nDistortionVideoWidth = 2;

        if (nVideoWidth > nVideoHeight) {
            float nScale = nVideoHeight / nVideoWidth;
            nDistortionVideoWidth = 2 * nScale;
        } else {
            nDistortionVideoWidth = 2;
        }
        return nDistortionVideoWidth;
    }
}
