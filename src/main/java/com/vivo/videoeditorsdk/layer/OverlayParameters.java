/*
 * Overlay transform with an added view size, so view pixel positions can be converted to and from
 * the normalized center. In the normalized center, x runs from -1 at the left to 1 at the right,
 * and y from 1 at the top to -1 at the bottom. The Overlay* methods delegate to inherited
 * TransformParameters methods.
 */
package com.vivo.videoeditorsdk.layer;

public class OverlayParameters extends TransformParameters {
    /**
     * With the default size of 2 by 2, view coordinates are the normalized ones shifted by 1, with
     * y flipped.
     */
    public float nViewWidth = 2.0f;
    public float nViewHeight = 2.0f;
    @Override
    public OverlayParameters cloneItem() {
        OverlayParameters overlayParameters = new OverlayParameters(centerX, centerY, centerZ,
                scaleX, scaleY, scaleZ, rotationX, rotationY, rotationZ);
        overlayParameters.nViewWidth = nViewWidth;
        overlayParameters.nViewHeight = nViewHeight;
        overlayParameters.setOverlaySize(nWidth, nHeight);
        overlayParameters.setEnableTranslate(isEnableTranslate);
        overlayParameters.setEnableScale(isEnableScale);
        overlayParameters.setEnableRotation(isEnableRotation);
        return overlayParameters;
    }

    public OverlayParameters() { this(0, 0, 0); }

    public OverlayParameters(float x, float y, float z) {
        this(x, y, z, 1, 1, 1, 0, 0, 0);
    }

    public OverlayParameters(float centerX, float centerY, float centerZ,
                             float scaleX, float scaleY, float scaleZ,
                             float rotationX, float rotationY, float rotationZ) {

        this.centerX = centerX;
        this.centerY = centerY;
        this.centerZ = centerZ;
        this.scaleX = scaleX;
        this.scaleY = scaleY;
        this.scaleZ = scaleZ;
        this.rotationX = rotationX;
        this.rotationY = rotationY;
        this.rotationZ = rotationZ;
    }

    public float getOverlayHeight() {
        return getHeight();
    }

    public float getOverlayPositionX() {
        return getPositionX();
    }

    public float getOverlayPositionY() {
        return getPositionY();
    }

    public float getOverlayWidth() {
        return getWidth();
    }

    public float getViewCenterX() {
        return (1.0f + centerX) * nViewWidth / 2.0f;
    }

    public float getViewCenterY() {
        return (1.0f - centerY) * nViewHeight / 2.0f;
    }

    /**
     * Multiplies only x and y scale; scaleZ stays as it was.
     */
    public void scale(float ratio) {
        scaleX *= ratio;
        scaleY *= ratio;
    }

    public void setOverlayPosition(float positionX, float positionY) {
        setPosition(positionX, positionY);
    }

    public void setOverlayRotation(float degreeX, float degreeY, float degreeZ) {
        setRotation(degreeX, degreeY, degreeZ);
    }

    public void setOverlayScale(float scaleX, float scaleY, float scaleZ) {
        setScale(scaleX, scaleY, scaleZ);
    }

    public void setOverlaySize(float width, float height) {
        setSize(width, height);
    }

    /**
     * Inverse of getViewCenterX and getViewCenterY. For width 1080, x = 270 gives 2·270/1080 - 1 =
     * -0.5, and getViewCenterX then returns (1 - 0.5)·540 = 270. Set the view size before calling
     * this.
     */
    public void setViewPosition(float x, float y) {
        centerX = 2.0f * x / nViewWidth - 1.0f;
        centerY = 1.0f - 2.0f * y / nViewHeight;
    }

    public void setViewSize(float width, float height) {
        nViewWidth = width;
        nViewHeight = height;
    }

    @Override
    public String toString() {
        return super.toString() + (" view size: " + nViewWidth + " x " + nViewHeight);
    }
}
